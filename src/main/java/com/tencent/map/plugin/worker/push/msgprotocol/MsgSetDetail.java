/*
 * Holds an id string, a push-time string and a one-byte flag, and encodes them as JCE tags 0, 1
 * and 2. writeTo skips either string when it is null but always writes the flag, and readFrom
 * reads the same tags back, so both methods must keep the same numbering.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MsgSetDetail extends JceStruct implements Cloneable
{

	/**
	 * The defaults are empty strings and a zero flag, so a fresh instance writes all three tags.
	 */
	public MsgSetDetail()
	{
		strId = "";
		strPushTime = "";
		bNeedPushFlag = 0;
	}

	public String className()
	{
		return "msgprotocol.MsgSetDetail";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.MsgSetDetail";
	}

	public MsgSetDetail(String strId, String strPushTime, byte bNeedPushFlag)
	{
		this.strId = strId;
		this.strPushTime = strPushTime;
		this.bNeedPushFlag = bNeedPushFlag;
	}

	public String getStrId()
	{
		return strId;
	}

	public void setStrId(String strId)
	{
		this.strId = strId;
	}

	public String getStrPushTime()
	{
		return strPushTime;
	}

	public void setStrPushTime(String strPushTime)
	{
		this.strPushTime = strPushTime;
	}

	public byte getBNeedPushFlag()
	{
		return bNeedPushFlag;
	}

	public void setBNeedPushFlag(byte bNeedPushFlag)
	{
		this.bNeedPushFlag = bNeedPushFlag;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		} else
		{
			MsgSetDetail t = (MsgSetDetail) o;
			// Matches only when the id, push time and flag all compare equal under JceUtil.equals.
			return JceUtil.equals(strId, t.strId) && JceUtil.equals(strPushTime, t.strPushTime) && JceUtil.equals(bNeedPushFlag, t.bNeedPushFlag);
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it throws and
	 * catches itself.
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
		if (strId != null)
		{
			_os.write(strId, 0);
		}
		if (strPushTime != null)
		{
			_os.write(strPushTime, 1);
		}
		_os.write(bNeedPushFlag, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		strId = _is.readString(0, false);
		strPushTime = _is.readString(1, false);
		// The current flag is the fallback, so a missing tag 2 keeps the previous value, for
		// example 0 on a fresh instance.
		bNeedPushFlag = _is.read(bNeedPushFlag, 2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strId, "strId");
		_ds.display(strPushTime, "strPushTime");
		_ds.display(bNeedPushFlag, "bNeedPushFlag");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strId, true);
		_ds.displaySimple(strPushTime, true);
		// The flag is the last field, so it alone passes false.
		_ds.displaySimple(bNeedPushFlag, false);
	}
	
	public String	strId;	
	public String	strPushTime;	
	public byte	bNeedPushFlag;	
}
