/*
 * Bundles a UserInfo, an AppInfo, a numeric flag and two lists into one JCE request struct.
 * writeTo writes the nested structs and lists under tags 0 to 4 only when they are non-null, while
 * uiIsAll at tag 2 is always written. readFrom decodes the same tags in the same order. It uses
 * static template objects, created on the first call, to tell the JCE reader which struct or
 * element type to build for each tag. All instances of the class share these templates.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSGetMsgReq extends JceStruct implements Cloneable
{
	/**
	 * Null by default, unlike AppInfo's string fields, so a default request writes only tag 2
	 * until these are set.
	 */
	public UserInfo stUserInfo=null;
	public AppInfo stAppInfo=null;
	public long uiIsAll=0l;
	/**
	 * Raw list; readFrom fills it with long elements, the type given by getTypeTemplate.
	 */
	public ArrayList vGetType=null;
	/**
	 * Raw list; readFrom decodes its elements as strings, the type given by msgIdsTemplate.
	 */
	public ArrayList vMsgIds=null;

	public String className()
	{
		return "msgprotocol.CSGetMsgReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.CSGetMsgReq";
	}

	public CSGetMsgReq()
	{
	}
	
	public CSGetMsgReq(UserInfo stUserInfo,AppInfo stAppInfo,long uiIsAll,ArrayList vGetType,ArrayList vMsgIds)
	{
		this.stUserInfo = stUserInfo;
		this.stAppInfo = stAppInfo;
		this.uiIsAll = uiIsAll;
		this.vGetType = vGetType;
		this.vMsgIds = vMsgIds;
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

	public long getUiIsAll()
	{
		return uiIsAll;
	}

	public void setUiIsAll(long uiIsAll)
	{
		this.uiIsAll = uiIsAll;
	}

	public ArrayList getVGetType()
	{
		return vGetType;
	}

	public void setVGetType(ArrayList vGetType)
	{
		this.vGetType = vGetType;
	}

	public ArrayList getVMsgIds()
	{
		return vMsgIds;
	}

	public void setVMsgIds(ArrayList vMsgIds)
	{
		this.vMsgIds = vMsgIds;
	}

	public boolean equals(Object o) 
	{
		if (o == null) return false;
		CSGetMsgReq t = (CSGetMsgReq) o;
		// uiIsAll is boxed for JceUtil.equals, and the nested structs compare through their own
		// equals methods.
		return (JceUtil.equals(this.stUserInfo, t.stUserInfo) 
				&& JceUtil.equals(this.stAppInfo, t.stAppInfo)
				&& JceUtil.equals(this.uiIsAll, t.uiIsAll)
				&& JceUtil.equals(this.vGetType, t.vGetType)
				&& JceUtil.equals(this.vMsgIds, t.vMsgIds));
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
		// A primitive has no null state, so this tag is written even when the value is 0.
		_os.write(uiIsAll, 2);
		if (null != this.vGetType) 
		{
		    _os.write(vGetType, 3);
		}
		if (null != this.vMsgIds) 
		{
		    _os.write(vMsgIds, 4);
		}
	}
	
	/**
	 * Created lazily on the first readFrom and reused afterwards; the reader uses it only to learn
	 * the expected type, so its field values do not matter.
	 */
	static UserInfo userInfoTemplate = null;
	static AppInfo appInfoTemplate = null;
	static ArrayList getTypeTemplate = null;
	static ArrayList msgIdsTemplate = null;
	public void readFrom(JceInputStream _is) 
	{
		if(userInfoTemplate == null)
			userInfoTemplate = new UserInfo();
		this.stUserInfo = (UserInfo) _is.read(this.userInfoTemplate, 0, false);
		if(appInfoTemplate == null)
			appInfoTemplate = new AppInfo();
		this.stAppInfo = (AppInfo) _is.read(this.appInfoTemplate, 1, false);
		// The current field value is passed as the default the reader falls back on when tag 2 is
		// absent.
		this.uiIsAll = _is.read(this.uiIsAll, 2, false);
		if( getTypeTemplate == null)
		{
			getTypeTemplate = new ArrayList();
			// A single element of 0 tells the reader that tag 3 holds a list of longs; the list is
			// built once and then kept.
			long _tmpTemplate0;
			_tmpTemplate0 = 0;
			getTypeTemplate.add(_tmpTemplate0);
			
		}
		this.vGetType = (ArrayList) _is.read(this.getTypeTemplate, 3, false);
		if( msgIdsTemplate == null)
		{
			msgIdsTemplate = new ArrayList();
			// A single empty string marks tag 4 as a list of strings.
			String _tmpTemplate1;
			_tmpTemplate1 = "";
			msgIdsTemplate.add(_tmpTemplate1);
			
		}
		this.vMsgIds = (ArrayList) _is.read(this.msgIdsTemplate, 4, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.stAppInfo, "stAppInfo");
		_ds.display(this.uiIsAll, "uiIsAll");
		_ds.display(this.vGetType, "vGetType");
		_ds.display(this.vMsgIds, "vMsgIds");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stUserInfo, true);
		_ds.displaySimple(this.stAppInfo, true);
		_ds.displaySimple(this.uiIsAll, true);
		_ds.displaySimple(this.vGetType, true);
		// Only the last field passes false, so the separator appears between values and not after
		// the final one.
		_ds.displaySimple(this.vMsgIds, false);
	}
}
