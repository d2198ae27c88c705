/*
 * Wraps one int, iCityId, as a JCE struct that is written and read under tag 0, with display
 * helpers that print it.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *cs获得城市列表
 */
public final class CSGetCityListReq extends JceStruct implements Cloneable
{

	public CSGetCityListReq ()
	{
	}

	public CSGetCityListReq(int iCityId)
	{
		this.iCityId = iCityId;
	}

	public String
	className()
	{
		return "bclineprotocol.CSGetCityListReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSGetCityListReq";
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
		CSGetCityListReq t = (CSGetCityListReq) o;
		// Equality depends only on iCityId, the struct's single field.
		return (JceUtil.equals(this.iCityId, t.iCityId));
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
		// A primitive int cannot be null, so tag 0 is always written, even when iCityId is 0.
		_os.write(this.iCityId, 0);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// Reading is optional: when tag 0 is missing, the current iCityId is passed back
		// unchanged, so a fresh object keeps 0.
		this.iCityId = _is.read(this.iCityId, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCityId, "iCityId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing false means no separator is appended, since iCityId is the only field.
		_ds.displaySimple(iCityId, false);
	}

	public int iCityId = 0;
}
