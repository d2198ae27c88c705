/*
 * Wraps a single configuration-name string as a JCE struct that is written and read under tag 0
 * and printed by the display methods.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfInfo extends JceStruct implements Cloneable
{
	/**
	 * Starts as an empty string, so a default instance still writes tag 0; the tag is left out
	 * only when the field is null.
	 */
	public String strConfName="";

	public String className()
	{
		return "msgprotocol.ConfInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.ConfInfo";
	}

	public ConfInfo()
	{
	}
	
	public ConfInfo(String strConfName)
	{
		this.strConfName = strConfName;
	}

	public String getStrConfName()
	{
		return strConfName;
	}

	public void setStrConfName(String strConfName)
	{
		this.strConfName = strConfName;
	}

	public boolean equals(Object o) 
	{
		if (o == null) return false;
		ConfInfo t = (ConfInfo) o;
		// Equality depends on this one string alone.
		return (JceUtil.equals(this.strConfName, t.strConfName));
	}
	
	public int hashCode() 
	{
		try 
		{
			throw new Exception("Need define key first!");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public Object clone()
	{
		Object o = null;
		
		try 
		{
			o = super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			assert false;
		}  
		
		return o;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.strConfName) 
		{
		    _os.write(strConfName, 0);
		}
	}
	
	public void readFrom(JceInputStream _is) 
	{
		// Read as optional, so a stream without tag 0 does not fail.
		this.strConfName = _is.readString(0, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strConfName, "strConfName");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passes false because this is the only field and therefore the last one printed.
		_ds.displaySimple(this.strConfName, false);
	}
}
