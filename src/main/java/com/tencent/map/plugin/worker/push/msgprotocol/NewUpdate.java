/*
 * Carries two int fields encoded as JCE tags 0 and 1; writeTo always writes both, and readFrom
 * reads them back as optional tags.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewUpdate extends JceStruct implements Cloneable
{

	/**
	 * Both values start at 0, which is also what readFrom keeps on a fresh instance when a tag is
	 * absent.
	 */
	public NewUpdate()
	{
		uiId = 0;
		uiNew = 0;
	}

	public String className()
	{
		return "msgprotocol.NewUpdate";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.NewUpdate";
	}

	public NewUpdate(int uiId, int uiNew)
	{
		this.uiId = uiId;
		this.uiNew = uiNew;
	}

	public int getUiId()
	{
		return uiId;
	}

	public void setUiId(int uiId)
	{
		this.uiId = uiId;
	}

	public int getUiNew()
	{
		return uiNew;
	}

	public void setUiNew(int uiNew)
	{
		this.uiNew = uiNew;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		} else
		{
			NewUpdate t = (NewUpdate) o;
			return JceUtil.equals(uiId, t.uiId) && JceUtil.equals(uiNew, t.uiNew);
		}
	}

	/**
	 * Returns a constant 0 for all instances, and each call also prints a stack trace.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(uiId, 0);
		_os.write(uiNew, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each read passes the field's current value as the fallback, so a payload lacking tag 1
		// leaves uiNew unchanged.
		uiId = _is.read(uiId, 0, false);
		uiNew = _is.read(uiNew, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uiId, "uiId");
		_ds.display(uiNew, "uiNew");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(uiId, true);
		// uiNew is the last field, so it alone passes false.
		_ds.displaySimple(uiNew, false);
	}

	public int	uiId;	
	public int	uiNew;
	
}
