/*
 * Holds six request fields (an int, two strings, two Point values and a boolean) and converts them
 * to and from the tagged JCE binary form. writeTo emits the fields under tags 0 to 5, and readFrom
 * reads them back under the same tags, so a field's tag must stay identical on both sides or
 * values land in the wrong field. Nested Point values are decoded against static template objects
 * that every instance shares and that are created on the first read. display and displaySimple
 * render the same six fields in declaration order for debugging output.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSSuggestionReq extends JceStruct implements Cloneable {

	/**
	 * Both name methods return literal strings, so they must be edited by hand if the class is
	 * moved or renamed; className drops the leading package path that fullClassName keeps.
	 */
	public final String className() {
		return "poiquery.CSSuggestionReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CSSuggestionReq";
	}
	/**
	 * Strings default to empty and points to null, so a freshly built object writes tags 0, 1, 2
	 * and 5 and leaves out tags 3 and 4 until both points are set.
	 */
	public int maptype = 0;
	public String strCity = "";
	public String strKeyword = "";
	public Point tMapScopeLeftTop = null;
	public Point tMapScopeRightButtom = null;
	public boolean bNeedUrl = false;
	public CSSuggestionReq() {
	}

	/**
	 * Stores each argument as given, null included; writeTo then skips any null string or point
	 * instead of encoding it.
	 */
	public CSSuggestionReq(int maptype, String strCity, String strKeyword,
			Point tMapScopeLeftTop, Point tMapScopeRightButtom, boolean bNeedUrl) {
		this.maptype = maptype;
		this.strCity = strCity;
		this.strKeyword = strKeyword;
		this.tMapScopeLeftTop = tMapScopeLeftTop;
		this.tMapScopeRightButtom = tMapScopeRightButtom;
		this.bNeedUrl = bNeedUrl;
	}

	public final int getMaptype() {
		return maptype;
	}

	public final void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	public final String getStrCity() {
		return strCity;
	}

	public final void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	public final String getStrKeyword() {
		return strKeyword;
	}

	public final void setStrKeyword(String strKeyword) {
		this.strKeyword = strKeyword;
	}

	public final Point getTMapScopeLeftTop() {
		return tMapScopeLeftTop;
	}

	public final void setTMapScopeLeftTop(Point tMapScopeLeftTop) {
		this.tMapScopeLeftTop = tMapScopeLeftTop;
	}

	public final Point getTMapScopeRightButtom() {
		return tMapScopeRightButtom;
	}

	public final void setTMapScopeRightButtom(Point tMapScopeRightButtom) {
		this.tMapScopeRightButtom = tMapScopeRightButtom;
	}

	public final boolean getBNeedUrl() {
		return bNeedUrl;
	}

	public final void setBNeedUrl(boolean bNeedUrl) {
		this.bNeedUrl = bNeedUrl;
	}

	/**
	 * A null argument is never equal; otherwise all six fields must match pairwise through
	 * JceUtil.equals, compared in declaration order.
	 */
	public final boolean equals(Object o) {
		if (null == o)
			return false;

		CSSuggestionReq t = (CSSuggestionReq) o;
		return (JceUtil.equals(this.maptype, t.maptype)
				&& JceUtil.equals(this.strCity, t.strCity)
				&& JceUtil.equals(this.strKeyword, t.strKeyword)
				&& JceUtil.equals(this.tMapScopeLeftTop, t.tMapScopeLeftTop)
				&& JceUtil.equals(this.tMapScopeRightButtom, t.tMapScopeRightButtom)
				&& JceUtil.equals(this.bNeedUrl, t.bNeedUrl));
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
	 * The catch only runs an assert, so when assertions are disabled and the superclass refuses to
	 * clone, the method returns null.
	 */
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
	 * Tags 0 and 5 hold primitives and are always written; each reference field is written only
	 * when non-null, so a null field is absent from the stream rather than encoded as empty.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(maptype, 0);
		if (null != strCity) {
			_os.write(strCity, 1);
		}
		if (null != strKeyword) {
			_os.write(strKeyword, 2);
		}
		if (null != tMapScopeLeftTop) {
			_os.write(tMapScopeLeftTop, 3);
		}
		if (null != tMapScopeRightButtom) {
			_os.write(tMapScopeRightButtom, 4);
		}
		_os.write(bNeedUrl, 5);
	}
	/**
	 * Shared decoding templates for tags 3 and 4, created lazily on the first readFrom of any
	 * instance and reused by all later reads.
	 */
	static Point cache_tMapScopeLeftTop;
	static Point cache_tMapScopeRightButtom;

	public final void readFrom(JceInputStream _is) {
		// Only tag 0 passes true as the last argument; the other five fields pass false.
		maptype = _is.read(maptype, 0, true);
		strCity = _is.readString(1, false);
		strKeyword = _is.readString(2, false);
		
		if (null == cache_tMapScopeLeftTop) {
			cache_tMapScopeLeftTop = new Point();
		}
		tMapScopeLeftTop = (Point) _is.read(cache_tMapScopeLeftTop, 3, false);
		
		if (null == cache_tMapScopeRightButtom) {
			cache_tMapScopeRightButtom = new Point();
		}
		tMapScopeRightButtom = (Point) _is.read(cache_tMapScopeRightButtom, 4, false);
		bNeedUrl = _is.read(bNeedUrl, 5, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(maptype, "maptype");
		_ds.display(strCity, "strCity");
		_ds.display(strKeyword, "strKeyword");
		_ds.display(tMapScopeLeftTop, "tMapScopeLeftTop");
		_ds.display(tMapScopeRightButtom, "tMapScopeRightButtom");
		_ds.display(bNeedUrl, "bNeedUrl");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(maptype, true);
		_ds.displaySimple(strCity, true);
		_ds.displaySimple(strKeyword, true);
		_ds.displaySimple(tMapScopeLeftTop, true);
		_ds.displaySimple(tMapScopeRightButtom, true);
		// Only the last field passes false; if fields are added, move that false to whichever
		// field then ends the list.
		_ds.displaySimple(bNeedUrl, false);
	}

}
