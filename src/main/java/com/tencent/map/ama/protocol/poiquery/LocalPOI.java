/*
 * Holds a record of a float, five strings, a Point and an XPInfo, and moves it through the Jce
 * tagged format. writeTo emits each field under a fixed tag from 0 to 7, readFrom reads the same
 * tags back in the same order, and display and displaySimple render the fields as text. The two
 * static cache fields are shared by every instance and are touched only by readFrom. The tag
 * numbers are the wire contract, so writeTo and readFrom must change together.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class LocalPOI extends JceStruct implements Cloneable {
	/**
	 * Shared by all instances; the first readFrom call creates it, and every later call reuses it
	 * as the template for reading tag 7.
	 */
	static XPInfo cache_tXPInfo;
	static Point cache_tPoint;
	/**
	 * These defaults are what a field holds after the no-arg constructor; the eight-argument
	 * constructor stores whatever it is given, including null.
	 */
	public float dist = 0.0f;
	public String name = "";
	public String dtype = "";
	public String catalog = "";
	public String uid = "";
	public String addr = "";
	public Point tPoint = null;
	public XPInfo tXPInfo = null;

	public LocalPOI() {
	}

	public LocalPOI(float dist, String name, String dtype, String catalog,
			String uid, String addr, Point tPoint, XPInfo tXPInfo) {
		this.dist = dist;
		this.name = name;
		this.dtype = dtype;
		this.catalog = catalog;
		this.uid = uid;
		this.addr = addr;
		this.tPoint = tPoint;
		this.tXPInfo = tXPInfo;

	}

	public final String className() {
		return "poiquery.LocalPOI";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.LocalPOI";
	}

	public final float getDist() {
		return this.dist;
	}

	public final void setDist(float dist) {
		this.dist = dist;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDtype() {
		return this.dtype;
	}

	public final void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public final String getCatalog() {
		return this.catalog;
	}

	public final void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public final String getUid() {
		return this.uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getAddr() {
		return this.addr;
	}

	public final void setAddr(String addr) {
		this.addr = addr;
	}

	public final Point getTPoint() {
		return this.tPoint;
	}

	public final void setTPoint(Point tPoint) {
		this.tPoint = tPoint;
	}

	public final XPInfo getTXPInfo() {
		return this.tXPInfo;
	}

	public final void setTXPInfo(XPInfo tXPInfo) {
		this.tXPInfo = tXPInfo;
	}

	/**
	 * Null gives false; any other argument is cast to LocalPOI, so it must be one, and all eight
	 * fields, the float dist included, are then compared pairwise with JceUtil.equals.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		LocalPOI o = (LocalPOI) obj;
		return JceUtil.equals(this.dist, o.dist)
				&& JceUtil.equals(this.name, o.name)
				&& JceUtil.equals(this.dtype, o.dtype)
				&& JceUtil.equals(this.catalog, o.catalog)
				&& JceUtil.equals(this.uid, o.uid)
				&& JceUtil.equals(this.addr, o.addr)
				&& JceUtil.equals(this.tPoint, o.tPoint)
				&& JceUtil.equals(this.tXPInfo, o.tXPInfo);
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
	 * Object.clone gives a shallow copy, so the copy shares the same Point and XPInfo objects as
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
	 * The float is always written under tag 0; each string or struct is written only when it is
	 * not null, so a null field is absent from the output.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.dist, 0);
		if (null != this.name) {
			_os.write(this.name, 1);
		}
		if (null != this.dtype) {
			_os.write(this.dtype, 2);
		}
		if (null != this.catalog) {
			_os.write(this.catalog, 3);
		}
		if (null != this.uid) {
			_os.write(this.uid, 4);
		}
		if (null != this.addr) {
			_os.write(this.addr, 5);
		}
		if (null != this.tPoint) {
			_os.write(this.tPoint, 6);
		}
		if (null != this.tXPInfo) {
			_os.write(this.tXPInfo, 7);
		}
	}

	/**
	 * Reads tags 0 to 7 in the order writeTo wrote them, each marked as not required.
	 */
	public final void readFrom(JceInputStream _is) {
		this.dist = _is.read(this.dist, 0, false);
		this.name = _is.readString(1, false);
		this.dtype = _is.readString(2, false);
		this.catalog = _is.readString(3, false);
		this.uid = _is.readString(4, false);
		this.addr = _is.readString(5, false);
		// The shared cache is built once and then reused as the type template for reading tag 6
		// into a Point.
		if (cache_tPoint == null) {
			cache_tPoint = new Point();
		}
		this.tPoint = ((Point) _is.read(cache_tPoint, 6, false));
		if (cache_tXPInfo == null) {
			cache_tXPInfo = new XPInfo();
		}
		this.tXPInfo = ((XPInfo) _is.read(cache_tXPInfo, 7, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dist, "dist");
		_ds.display(this.name, "name");
		_ds.display(this.dtype, "dtype");
		_ds.display(this.catalog, "catalog");
		_ds.display(this.uid, "uid");
		_ds.display(this.addr, "addr");
		_ds.display(this.tPoint, "tPoint");
		_ds.display(this.tXPInfo, "tXPInfo");
	}

	/**
	 * Prints values without labels; the flag is true for every field except tXPInfo, the last one,
	 * so no separator follows the final value.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dist, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.dtype, true);
		_ds.displaySimple(this.catalog, true);
		_ds.displaySimple(this.uid, true);
		_ds.displaySimple(this.addr, true);
		_ds.displaySimple(this.tPoint, true);
		_ds.displaySimple(this.tXPInfo, false);
	}
}
