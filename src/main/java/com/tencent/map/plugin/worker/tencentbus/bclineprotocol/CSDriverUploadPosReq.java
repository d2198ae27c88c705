/*
 * Request struct carrying a line name, a line number and a longitude/latitude pair, serialized by
 * JCE under tags 0 to 3. It has no mandatory field: strLineName is written only when non-null, and
 * every tag is read as optional. Any subset of tags therefore decodes, and missing numbers keep
 * their current values. equals compares all four fields.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 司机中心位置请求
 */
public final class CSDriverUploadPosReq extends JceStruct implements Cloneable
{


	public CSDriverUploadPosReq ()
	{
	}

	/**
	 * Arguments map to tags in order: strLineName to 0, iLineNO to 1, fLng to 2 and fLat to 3.
	 * writeTo and readFrom rely on that same numbering.
	 */
	public CSDriverUploadPosReq(String strLineName,int iLineNO,float fLng,float fLat)
	{
		this.strLineName = strLineName;
		this.iLineNO = iLineNO;
		this.fLng = fLng;
		this.fLat = fLat;
	}

	public String
	className()
	{
		return "bclineprotocol.CSDriverUploadPosReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverUploadPosReq";
	}

	public String getStrLineName() {
		return strLineName;
	}

	public void setStrLineName(String strLineName) {
		this.strLineName = strLineName;
	}

	public int getILineNO() {
		return iLineNO;
	}

	public void setILineNO(int iLineNO) {
		this.iLineNO = iLineNO;
	}

	public float getFLng() {
		return fLng;
	}

	public void setFLng(float fLng) {
		this.fLng = fLng;
	}

	public float getFLat() {
		return fLat;
	}

	public void setFLat(float fLat) {
		this.fLat = fLat;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSDriverUploadPosReq t = (CSDriverUploadPosReq) o;
		return (JceUtil.equals(this.strLineName, t.strLineName)
				&& JceUtil.equals(this.iLineNO, t.iLineNO)
				&& JceUtil.equals(this.fLng, t.fLng)
				&& JceUtil.equals(this.fLat, t.fLat));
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
		// Tag 0 is the only field that can be skipped. A null strLineName produces output that
		// begins at tag 1.
		if(null != this.strLineName) {
			_os.write(this.strLineName, 0);
		}
		_os.write(this.iLineNO, 1);
		_os.write(this.fLng, 2);
		_os.write(this.fLat, 3);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// All four reads pass false. For example, a stream holding only tag 1 with value 7 sets
		// iLineNO to 7 and leaves fLng and fLat at their current values.
		this.strLineName = _is.readString(0, false);
		this.iLineNO = _is.read(this.iLineNO, 1, false);
		this.fLng = _is.read(this.fLng, 2, false);
		this.fLat = _is.read(this.fLat, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strLineName, "strLineName");
		_ds.display(iLineNO, "iLineNO");
		_ds.display(fLng, "fLng");
		_ds.display(fLat, "fLat");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strLineName, true);
		_ds.displaySimple(iLineNO, true);
		_ds.displaySimple(fLng, true);
		_ds.displaySimple(fLat, false);
	}

	public String strLineName = "";

	public int iLineNO = 0;

	public float fLng = (float)0;

	public float fLat = (float)0;
}
