/*
 * Pairs an int with a string and converts them to and from the tagged JCE binary form, with the
 * int at tag 0 and the string at tag 1. writeTo and readFrom must keep these tag numbers matched,
 * and equals compares both fields through JceUtil.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CityCodeAndName extends JceStruct implements Cloneable {

	public final String className() {
		return "poiquery.CityCodeAndName";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CityCodeAndName";
	}
	public int ccode = 0;
	public String cname = "";
	public CityCodeAndName() {
	}

	public CityCodeAndName(int ccode, String cname) {
		this.ccode = ccode;
		this.cname = cname;
	}

	public final int getCcode() {
		return ccode;
	}

	public final void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public final String getCname() {
		return cname;
	}

	public final void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * A null argument gives false; otherwise both ccode and cname must match.
	 */
	public final boolean equals(Object o) {
		if (null == o)
			return false;

		CityCodeAndName t = (CityCodeAndName) o;
		return (JceUtil.equals(this.ccode, t.ccode) && JceUtil.equals(
				this.cname, t.cname));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * ccode is always written; cname is written only when non-null, so a null name leaves tag 1
	 * absent.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(ccode, 0);
		if (null != cname) {
			_os.write(cname, 1);
		}
	}

	/**
	 * Both tags are read with the flag set to false, and cname is read with readString rather than
	 * through a template.
	 */
	public final void readFrom(JceInputStream _is) {
		ccode = _is.read(ccode, 0, false);
		cname = _is.readString(1, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ccode, "ccode");
		_ds.display(cname, "cname");
	}

	/**
	 * cname passes false because it is the last field shown.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ccode, true);
		_ds.displaySimple(cname, false);
	}

}
