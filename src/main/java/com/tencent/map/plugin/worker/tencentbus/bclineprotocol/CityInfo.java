/*
 * Holds a city id and name as a JCE struct, so they can be encoded to and decoded from the tagged
 * binary stream the other bclineprotocol messages use; LineInfo carries an iCityId of the same
 * kind. writeTo and readFrom must agree on the tags: 0 for the id and 1 for the name. display and
 * displaySimple print the same two fields as text.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CityInfo extends JceStruct implements Cloneable {
	public int iCityId;
	public String strCityName;

	public String className() {
		return "bclineprotocol.CityInfo";
	}
	public String fullClassName() {
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CityInfo";
	}
	public CityInfo() {
		iCityId = 0;
		strCityName = "";
	}
	public CityInfo(int iCityId, String strCityName) {
		this.iCityId = iCityId;
		this.strCityName = strCityName;
	}
	public int getICityId() {
		return iCityId;
	}
	public void setICityId(int iCityId) {
		this.iCityId = iCityId;
	}
	public String getStrCityName() {
		return strCityName;
	}
	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}
	public boolean equals(Object o) {
		if (null == o) return false;
		CityInfo t = (CityInfo) o;
		return (JceUtil.equals(iCityId, t.iCityId)
				 && JceUtil.equals(strCityName, t.strCityName));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
                } catch (Exception ex) {
            		ex.printStackTrace();
		}
		return 0;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The id is always written, but the name is written only when it is non-null, so a null name
	 * leaves tag 1 out of the stream.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iCityId, 0);
		if (null != strCityName) {
			_os.write(strCityName, 1);
		}
	}
	/**
	 * Both tags are read as optional, and the current iCityId is passed in as the value to keep if
	 * tag 0 is missing.
	 */
	public void readFrom(JceInputStream _is) {
		iCityId = _is.read(iCityId, 0, false);
		strCityName = _is.readString(1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCityId, "iCityId");
		_ds.display(strCityName, "strCityName");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iCityId, true);
		_ds.displaySimple(strCityName, false);
	}

}
