/*
 * Request struct that pairs strQQ and strLineName with a float longitude and latitude, serialized
 * by JCE under tags 0 to 3. writeTo and readFrom follow the same tag order. strQQ is required in
 * both directions, strLineName is optional and omitted when null, and the two floats keep their
 * current values when absent. equals compares all four fields through JceUtil.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *司机中心位置匹配请求
 */
public final class CSDriverMatchLineReq extends JceStruct implements Cloneable
{

	public CSDriverMatchLineReq ()
	{
	}

	/**
	 * fLng goes to tag 2 and fLat to tag 3, so swapping the arguments swaps them on the wire.
	 */
	public CSDriverMatchLineReq(String strQQ,String strLineName,float fLng,float fLat)
	{
		this.strQQ = strQQ;
		this.strLineName = strLineName;
		this.fLng = fLng;
		this.fLat = fLat;
	}

	public String
	className()
	{
		return "bclineprotocol.CSDriverMatchLineReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverMatchLineReq";
	}

	public String getStrQQ() {
		return strQQ;
	}

	public void setStrQQ(String strQQ) {
		this.strQQ = strQQ;
	}

	public String getStrLineName() {
		return strLineName;
	}

	public void setStrLineName(String strLineName) {
		this.strLineName = strLineName;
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
		CSDriverMatchLineReq t = (CSDriverMatchLineReq) o;
		return (JceUtil.equals(this.strQQ, t.strQQ)
				&& JceUtil.equals(this.strLineName, t.strLineName)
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
		// Fields are written in tag order 0, 1, 2, 3. strQQ is unconditional because readFrom
		// requires it, while strLineName is guarded so a null value leaves tag 1 out.
		_os.write(this.strQQ, 0);
		if(null != this.strLineName) {
			_os.write(this.strLineName, 1);
		}
		_os.write(this.fLng, 2);
		_os.write(this.fLat, 3);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		this.strQQ = _is.readString(0, true);
		this.strLineName = _is.readString(1, false);
		// Each float read passes the field's own value as the fallback. A stream carrying only
		// tags 0 and 1 therefore leaves fLng and fLat at 0.0 on a fresh object.
		this.fLng = _is.read(this.fLng, 2, false);
		this.fLat = _is.read(this.fLat, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strQQ, "strQQ");
		_ds.display(strLineName, "strLineName");
		_ds.display(fLng, "fLng");
		_ds.display(fLat, "fLat");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing true after every value except the last requests a separator between fields,
		// giving one line of four values in tag order.
		_ds.displaySimple(strQQ, true);
		_ds.displaySimple(strLineName, true);
		_ds.displaySimple(fLng, true);
		_ds.displaySimple(fLat, false);
	}

	public String strQQ = "";

	public String strLineName = "";

	public float fLng = (float)0;

	public float fLat = (float)0;
}
