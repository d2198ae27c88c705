/*
 * Holds three version strings and converts them to and from the JCE tagged binary format. writeTo
 * emits each non-null string under tags 0 to 2, and readFrom reads the same tags back as optional
 * fields. display and displaySimple render the values as text. Every field starts as an empty
 * string, so a default-constructed instance writes all three tags.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfo extends JceStruct implements Cloneable
{
	/**
	 * Written and read as tag 0; writeTo and readFrom must keep the same tag number, or data
	 * encoded elsewhere lands in the wrong field.
	 */
	public String strAppVersion="";
	public String strOfflineMapVer="";
	public String strStreetViewVer="";

	public String className()
	{
		return "msgprotocol.AppInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.AppInfo";
	}

	public AppInfo()
	{
	}
	
	/**
	 * Stores the arguments as given; a null argument leaves that field out of writeTo's output.
	 */
	public AppInfo(String strAppVersion,String strOfflineMapVer,String strStreetViewVer)
	{
		this.strAppVersion = strAppVersion;
		this.strOfflineMapVer = strOfflineMapVer;
		this.strStreetViewVer = strStreetViewVer;
	}

	public String getStrAppVersion()
	{
		return strAppVersion;
	}

	public void setStrAppVersion(String strAppVersion)
	{
		this.strAppVersion = strAppVersion;
	}

	public String getStrOfflineMapVer()
	{
		return strOfflineMapVer;
	}

	public void setStrOfflineMapVer(String strOfflineMapVer)
	{
		this.strOfflineMapVer = strOfflineMapVer;
	}

	public String getStrStreetViewVer()
	{
		return strStreetViewVer;
	}

	public void setStrStreetViewVer(String strStreetViewVer)
	{
		this.strStreetViewVer = strStreetViewVer;
	}

	/**
	 * Compares the three strings one by one with JceUtil.equals, so two instances are equal only
	 * when every version string matches.
	 */
	public boolean equals(Object o) 
	{
		if (o == null) return false;
		AppInfo t = (AppInfo) o;
		return (JceUtil.equals(this.strAppVersion, t.strAppVersion) 
				&& JceUtil.equals(this.strOfflineMapVer, t.strOfflineMapVer)
				&& JceUtil.equals(this.strStreetViewVer, t.strStreetViewVer));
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
		// A null field is skipped rather than written, so a reader finds that tag absent.
		if (null != this.strAppVersion) 
		{
		    _os.write(strAppVersion, 0);
		}
		if (null != this.strOfflineMapVer) 
		{
		    _os.write(strOfflineMapVer, 1);
		}
		if (null != this.strStreetViewVer) 
		{
		    _os.write(strStreetViewVer, 2);
		}
	}
	
	/**
	 * The false argument marks each tag as not required, so a stream lacking a tag does not fail
	 * the read.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.strAppVersion = _is.readString(0, false);
		this.strOfflineMapVer = _is.readString(1, false);
		this.strStreetViewVer = _is.readString(2, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strAppVersion, "strAppVersion");
		_ds.display(this.strOfflineMapVer, "strOfflineMapVer");
		_ds.display(this.strStreetViewVer, "strStreetViewVer");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strAppVersion, true);
		_ds.displaySimple(this.strOfflineMapVer, true);
		// Only the last field passes false while the others pass true, so the separator goes
		// between values and not after the final one.
		_ds.displaySimple(this.strStreetViewVer, false);
	}
}
