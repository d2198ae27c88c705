/*
 * Request struct carrying a UserInfo, a numeric function type, a one-byte flag and a list of
 * MsgSetDetail entries, encoded under JCE tags 0 to 3. writeTo skips the UserInfo and the list
 * when they are null, but always writes the long at tag 1 and the byte at tag 2. readFrom reads
 * the tags in the same order. It lazily creates static templates so the reader knows to build a
 * UserInfo for tag 0 and MsgSetDetail elements for tag 3.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSModifyPushFlagReq extends JceStruct implements Cloneable
{
	public UserInfo stUserInfo=null;
	/**
	 * Primitive long defaulting to 0; writeTo writes it on every call.
	 */
	public long uiFuncType=0l;
	/**
	 * Declared as a byte, so writeTo encodes it through the byte overload rather than as a long.
	 */
	public byte bNeedPushFlag=0;
	/**
	 * Raw list whose elements readFrom decodes as MsgSetDetail objects.
	 */
	public ArrayList vDetail=null;

	public String className()
	{
		return "msgprotocol.CSModifyPushFlagReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.CSModifyPushFlagReq";
	}

	public CSModifyPushFlagReq()
	{
	}
	
	public CSModifyPushFlagReq(UserInfo stUserInfo,long uiFuncType,byte bNeedPushFlag,ArrayList vDetail)
	{
		this.stUserInfo = stUserInfo;
		this.uiFuncType = uiFuncType;
		this.bNeedPushFlag = bNeedPushFlag;
		this.vDetail = vDetail;
	}

	public UserInfo getStUserInfo()
	{
		return stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo = stUserInfo;
	}

	public long getUiFuncType()
	{
		return uiFuncType;
	}

	public void setUiFuncType(long uiFuncType)
	{
		this.uiFuncType = uiFuncType;
	}

	public byte getBNeedPushFlag()
	{
		return bNeedPushFlag;
	}

	public void setBNeedPushFlag(byte bNeedPushFlag)
	{
		this.bNeedPushFlag = bNeedPushFlag;
	}

	public ArrayList getVDetail()
	{
		return vDetail;
	}

	public void setVDetail(ArrayList vDetail)
	{
		this.vDetail = vDetail;
	}

	public boolean equals(Object o) 
	{
		if (o == null) return false;
		CSModifyPushFlagReq t = (CSModifyPushFlagReq) o;
		// All four fields, the two primitives as well as the nested struct and the list, must
		// match under JceUtil.equals.
		return (JceUtil.equals(this.stUserInfo, t.stUserInfo) 
				&& JceUtil.equals(this.uiFuncType, t.uiFuncType)
				&& JceUtil.equals(this.bNeedPushFlag, t.bNeedPushFlag)
				&& JceUtil.equals(this.vDetail, t.vDetail));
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
		// Both primitives are written unconditionally, so even a default-constructed request emits
		// tags 1 and 2.
		_os.write(uiFuncType, 1);
		_os.write(bNeedPushFlag, 2);
		if (null != this.vDetail) 
		{
		    _os.write(vDetail, 3);
		}
	}
	
	static UserInfo userInfoTemplate = null;
	static ArrayList detailTemplate = null;
	public void readFrom(JceInputStream _is) 
	{
		if(userInfoTemplate == null)
			userInfoTemplate = new UserInfo();
		this.stUserInfo = (UserInfo) _is.read(this.userInfoTemplate, 0, false);
		// Each primitive passes its current value as the fallback used when its tag is missing
		// from the stream.
		this.uiFuncType = _is.read(this.uiFuncType, 1, false);
		this.bNeedPushFlag = _is.read(this.bNeedPushFlag, 2, false);
		if( detailTemplate == null)
		{
			detailTemplate = new ArrayList();
			// One fresh MsgSetDetail is enough to describe the element type; the template is
			// created once and reused by later reads.
			MsgSetDetail _tmpTemplate2;
			_tmpTemplate2 = new MsgSetDetail();
			detailTemplate.add(_tmpTemplate2);
			
		}
		this.vDetail = (ArrayList) _is.read(this.detailTemplate, 3, false);
	}
	
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.uiFuncType, "uiFuncType");
		_ds.display(this.bNeedPushFlag, "bNeedPushFlag");
		_ds.display(this.vDetail, "vDetail");
	}
	
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stUserInfo, true);
		_ds.displaySimple(this.uiFuncType, true);
		_ds.displaySimple(this.bNeedPushFlag, true);
		_ds.displaySimple(this.vDetail, false);
	}
}
