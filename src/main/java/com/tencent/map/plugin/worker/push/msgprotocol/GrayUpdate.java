/*
 * Carries five strings as a JCE struct, encoded under tags 0 to 4 in declaration order. writeTo
 * emits each non-null string under its tag, and readFrom reads the same five tags back as optional
 * strings. The two methods must therefore change together if a field is added or reordered. Every
 * field starts as an empty string, so a default instance writes all five tags.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GrayUpdate extends JceStruct implements Cloneable
{
	/**
	 * Tag 0; the other fields take tags 1 to 4 in the order they are declared.
	 */
	public String strVersion="";
	public String strName="";
	/**
	 * Held as a string both in memory and on the wire, not as a number.
	 */
	public String strAmount="";
	public String strLocation="";
	public String strFeature="";

	public String className()
	{
		return "msgprotocol.GrayUpdate";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.GrayUpdate";
	}

	public GrayUpdate()
	{
	}
	
	/**
	 * Assigns the arguments directly; a null argument makes writeTo skip that field's tag.
	 */
	public GrayUpdate(String strVersion,String strName,String strAmount,String strLocation,String strFeature)
	{
		this.strVersion = strVersion;
		this.strName = strName;
		this.strAmount = strAmount;
		this.strLocation = strLocation;
		this.strFeature = strFeature;
	}

	public String getStrVersion()
	{
		return strVersion;
	}

	public void setStrVersion(String strVersion)
	{
		this.strVersion = strVersion;
	}

	public String getStrName()
	{
		return strName;
	}

	public void setStrName(String strName)
	{
		this.strName = strName;
	}

	public String getStrAmount()
	{
		return strAmount;
	}

	public void setStrAmount(String strAmount)
	{
		this.strAmount = strAmount;
	}

	public String getStrLocation()
	{
		return strLocation;
	}

	public void setStrLocation(String strLocation)
	{
		this.strLocation = strLocation;
	}

	public String getStrFeature()
	{
		return strFeature;
	}

	public void setStrFeature(String strFeature)
	{
		this.strFeature = strFeature;
	}

	public boolean equals(Object o) 
	{
		if (o == null) return false;
		GrayUpdate t = (GrayUpdate) o;
		// Two instances are equal only when all five strings match under JceUtil.equals.
		return (JceUtil.equals(this.strVersion, t.strVersion) 
				&& JceUtil.equals(this.strName, t.strName)
				&& JceUtil.equals(this.strAmount, t.strAmount)
				&& JceUtil.equals(this.strLocation, t.strLocation)
				&& JceUtil.equals(this.strFeature, t.strFeature));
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
		// Each field has its own null check, so a null in the middle drops only its own tag and
		// the later tags are still written.
		if (null != this.strVersion) 
		{
		    _os.write(strVersion, 0);
		}
		if (null != this.strName) 
		{
		    _os.write(strName, 1);
		}
		if (null != this.strAmount) 
		{
		    _os.write(strAmount, 2);
		}
		if (null != this.strLocation) 
		{
		    _os.write(strLocation, 3);
		}
		if (null != this.strFeature) 
		{
		    _os.write(strFeature, 4);
		}
	}
	
	public void readFrom(JceInputStream _is) 
	{
		// Reads in ascending tag order, the same order in which writeTo writes.
		this.strVersion = _is.readString(0, false);
		this.strName = _is.readString(1, false);
		this.strAmount = _is.readString(2, false);
		this.strLocation = _is.readString(3, false);
		this.strFeature = _is.readString(4, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strVersion, "strVersion");
		_ds.display(this.strName, "strName");
		_ds.display(this.strAmount, "strAmount");
		_ds.display(this.strLocation, "strLocation");
		_ds.display(this.strFeature, "strFeature");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strVersion, true);
		_ds.displaySimple(this.strName, true);
		_ds.displaySimple(this.strAmount, true);
		_ds.displaySimple(this.strLocation, true);
		// Only the last field passes false, so no separator trails the final value.
		_ds.displaySimple(this.strFeature, false);
	}
}
