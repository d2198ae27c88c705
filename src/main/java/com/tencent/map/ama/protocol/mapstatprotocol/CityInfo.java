/*
 * Encodes three string fields under tags 0, 1 and 2, and decodes them back from a stream.
 * CSUserActionStatReq embeds this type as its tag 4. writeTo skips any field that is null, and
 * readFrom reads each tag as optional. display and displaySimple list the same three fields in tag
 * order.
 */
package com.tencent.map.ama.protocol.mapstatprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CityInfo extends JceStruct implements Cloneable {

	private static final long serialVersionUID = -7462587236611170448L;

	public String strAreaId = "";

	public String strCityName = "";

	public String strCityId = "";

	public String className() {
		return "mapstatprotocol.CityInfo";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapstatprotocol.CityInfo";
	}

	/**
	 * @return String
	 */
	public String getStrAreaId() {
		return strAreaId;
	}

	/**
	 * @param strAreaId
	 *            String
	 */
	public void setStrAreaId(String strAreaId) {
		this.strAreaId = strAreaId;
	}

	/**
	 * @return String
	 */
	public String getStrCityName() {
		return strCityName;
	}

	/**
	 * @param strCityName
	 *            String
	 */
	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}

	/**
	 * @return String
	 */
	public String getStrCityId() {
		return strCityId;
	}

	/**
	 * @param strCityId
	 *            String
	 */
	public void setStrCityId(String strCityId) {
		this.strCityId = strCityId;
	}

	public CityInfo() {
	}

	/**
	 * Keeps the arguments as given, so a field passed as null is later left out by writeTo.
	 */
	public CityInfo(String strAreaId, String strCityName, String strCityId) {
		super();
		this.strAreaId = strAreaId;
		this.strCityName = strCityName;
		this.strCityId = strCityId;
	}

	/**
	 * Two instances are equal when all three strings match under JceUtil.equals. A null argument
	 * gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		CityInfo t = (CityInfo) o;
		return (JceUtil.equals(this.strAreaId, t.strAreaId)
				&& JceUtil.equals(this.strCityName, t.strCityName) && JceUtil
				.equals(this.strCityId, t.strCityId));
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
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Each field is guarded separately, so absent fields leave gaps in the tag sequence. Example:
	 * new CityInfo("a", null, "c") writes only tags 0 and 2, and tag 1 never appears in the
	 * stream.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != strAreaId) {
			_os.write(strAreaId, 0);
		}
		if (null != strCityName) {
			_os.write(strCityName, 1);
		}
		if (null != strCityId) {
			_os.write(strCityId, 2);
		}
	}

	/**
	 * The tags here must stay aligned with writeTo. No static template is needed because every
	 * field is a plain string read with readString.
	 */
	public void readFrom(JceInputStream _is) {
		this.strAreaId = _is.readString(0, false);
		this.strCityName = _is.readString(1, false);
		this.strCityId = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strAreaId, "strAreaId");
		_ds.display(this.strCityName, "strCityName");
		_ds.display(this.strCityId, "strCityId");
	}

	/**
	 * The first two fields pass true and the last one, strCityId, passes false, in the same
	 * pattern as the request class.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strAreaId, true);
		_ds.displaySimple(this.strCityName, true);
		_ds.displaySimple(this.strCityId, false);
	}

}
