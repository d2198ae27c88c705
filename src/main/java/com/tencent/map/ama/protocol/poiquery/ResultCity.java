/*
 * Holds an int, a string and a short as a Jce struct, serialized under tags 0, 1 and 2. writeTo
 * and readFrom walk the fields in that order, and the display methods print them in the same
 * order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ResultCity extends JceStruct implements Cloneable {
	public int ccode = 0;
	public String cname = "";
	public short cnum = 0;

	public ResultCity() {
	}

	public ResultCity(int ccode, String cname, short cnum) {
		this.ccode = ccode;
		this.cname = cname;
		this.cnum = cnum;

	}

	public final String className() {
		return "poiquery.ResultCity";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.ResultCity";
	}

	public final int getCcode() {
		return this.ccode;
	}

	public final void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public final String getCname() {
		return this.cname;
	}

	public final void setCname(String cname) {
		this.cname = cname;
	}

	public final short getCnum() {
		return this.cnum;
	}

	public final void setCnum(short cnum) {
		this.cnum = cnum;
	}

	/**
	 * Null gives false; any other argument is cast to ResultCity, and all three fields must match
	 * under JceUtil.equals.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		ResultCity o = (ResultCity) obj;
		return JceUtil.equals(this.ccode, o.ccode)
				&& JceUtil.equals(this.cname, o.cname)
				&& JceUtil.equals(this.cnum, o.cnum);
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies two primitives and one immutable String, so the copy is independent of
	 * the original.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * ccode and cnum are primitives and are always written; only cname can be left out, when it is
	 * null, so the output may go straight from tag 0 to tag 2.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.ccode, 0);
		if (null != this.cname) {
			_os.write(this.cname, 1);
		}
		_os.write(this.cnum, 2);
	}

	/**
	 * The tags are read in writeTo's order and none is required, so a stream without cname still
	 * yields ccode and cnum.
	 */
	public final void readFrom(JceInputStream _is) {
		this.ccode = _is.read(this.ccode, 0, false);
		this.cname = _is.readString(1, false);
		this.cnum = _is.read(this.cnum, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ccode, "ccode");
		_ds.display(this.cname, "cname");
		_ds.display(this.cnum, "cnum");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ccode, true);
		_ds.displaySimple(this.cname, true);
		_ds.displaySimple(this.cnum, false);
	}
}
