/*
 * Search request holding a string, strContent, and two ints, iSearchType and iCityId, that JCE
 * serializes under tags 0, 1 and 2. writeTo skips tag 0 when strContent is null but always writes
 * the ints. readFrom reads all three as optional, so missing ints keep their current values.
 * display and displaySimple print the fields in the same tag order.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 线路搜索请求
 */
public final class CSSearchLineReq extends JceStruct implements Cloneable
{

	public CSSearchLineReq ()
	{
	}

	/**
	 * Arguments map to tags in declaration order. For example, (s, 1, 10) writes s as tag 0, 1 as
	 * tag 1 and 10 as tag 2.
	 */
	public CSSearchLineReq(String strContent,int iSearchType,int iCityId)
	{
		this.strContent = strContent;
		this.iSearchType = iSearchType;
		this.iCityId = iCityId;
	}

	public String
	className()
	{
		return "bclineprotocol.CSSearchLineReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSSearchLineReq";
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public int getISearchType() {
		return iSearchType;
	}

	public void setISearchType(int iSearchType) {
		this.iSearchType = iSearchType;
	}

	public int getICityId() {
		return iCityId;
	}

	public void setICityId(int iCityId) {
		this.iCityId = iCityId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSSearchLineReq t = (CSSearchLineReq) o;
		return (JceUtil.equals(this.strContent, t.strContent)
				&& JceUtil.equals(this.iSearchType, t.iSearchType)
				&& JceUtil.equals(this.iCityId, t.iCityId));
	}

	@Override
	public int hashCode(){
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

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null strContent is left out, so the encoded struct then starts at tag 1.
		if(null != this.strContent) {
			_os.write(this.strContent, 0);
		}
		_os.write(this.iSearchType, 1);
		_os.write(this.iCityId, 2);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		this.strContent = _is.readString(0, false);
		// Each int read returns the passed-in current value when its tag is absent. Decoding into
		// a reused object can therefore keep earlier iSearchType or iCityId values.
		this.iSearchType = _is.read(this.iSearchType, 1, false);
		this.iCityId = _is.read(this.iCityId, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strContent, "strContent");
		_ds.display(iSearchType, "iSearchType");
		_ds.display(iCityId, "iCityId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strContent, true);
		_ds.displaySimple(iSearchType, true);
		_ds.displaySimple(iCityId, false);
	}

	public String strContent = "";

	public int iSearchType = 0;

	public int iCityId = 0;
}
