/*
 * Request struct that pairs a UserInfo at tag 0 with an AppInfo at tag 1 for JCE encoding. writeTo
 * emits each only when it is non-null, and readFrom reads both as optional. readFrom uses static
 * template instances, built on first use, to tell the reader which struct type to decode for each
 * tag. display and displaySimple print both fields.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSReportInfoReq extends JceStruct implements Cloneable
{
	/**
	 * Both fields start null, so a default-constructed request writes nothing until they are set.
	 */
	public UserInfo stUserInfo=null;
	public AppInfo stAppInfo=null;

	public String className()
	{
		return "msgprotocol.CSReportInfoReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.CSReportInfoReq";
	}

	public CSReportInfoReq()
	{
	}
	
	public CSReportInfoReq(UserInfo stUserInfo,AppInfo stAppInfo)
	{
		this.stUserInfo = stUserInfo;
		this.stAppInfo = stAppInfo;
	}

	public UserInfo getStUserInfo()
	{
		return stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo = stUserInfo;
	}

	public AppInfo getStAppInfo()
	{
		return stAppInfo;
	}

	public void setStAppInfo(AppInfo stAppInfo)
	{
		this.stAppInfo = stAppInfo;
	}

	public boolean equals(Object o) 
	{
		if (o == null) return false;
		CSReportInfoReq t = (CSReportInfoReq) o;
		// Delegates through JceUtil.equals to the equals methods of UserInfo and AppInfo.
		return (JceUtil.equals(this.stUserInfo, t.stUserInfo) 
				&& JceUtil.equals(this.stAppInfo, t.stAppInfo));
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
		if (null != this.stUserInfo) 
		{
		    _os.write(stUserInfo, 0);
		}
		if (null != this.stAppInfo) 
		{
		    _os.write(stAppInfo, 1);
		}
	}
	
	/**
	 * Shared by every instance and created lazily in readFrom; the reader needs only the type, not
	 * the contents.
	 */
	static UserInfo userInfoTemplate = null;
	static AppInfo appInfoTemplate = null;
	public void readFrom(JceInputStream _is) 
	{
		if(userInfoTemplate == null)
			userInfoTemplate = new UserInfo();
		this.stUserInfo = (UserInfo) _is.read(this.userInfoTemplate, 0, false);
		if(appInfoTemplate == null)
			appInfoTemplate = new AppInfo();
		this.stAppInfo = (AppInfo) _is.read(this.appInfoTemplate, 1, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.stAppInfo, "stAppInfo");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stUserInfo, true);
		// The second field is the last one printed, so it passes false and no separator follows
		// it.
		_ds.displaySimple(this.stAppInfo, false);
	}
}
