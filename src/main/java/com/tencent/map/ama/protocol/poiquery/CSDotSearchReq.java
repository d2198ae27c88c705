/*
 * Holds a keyword search request inside a map area (map type, city, keyword, two corner points of
 * the view and URL flag) and serializes it as a JCE struct with tags 0 through 5. readFrom and
 * writeTo walk the fields in the same tag order, and only maptype at tag 0 is required on read.
 * Two static Point templates, one per corner, are created on the first decode and then reused by
 * every instance when reading tags 3 and 4. Null strings and null points are left out of the
 * output instead of being encoded.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSDotSearchReq extends JceStruct implements Cloneable {

	public CSDotSearchReq() {
	}

	public CSDotSearchReq(int maptype, String strCity, String strKeyword,
			Point tMapScopeLeftTop, Point tMapScopeRightButtom,
			boolean bNeedUrl) {
		this.maptype = maptype;
		this.strCity = strCity;
		this.strKeyword = strKeyword;
		this.tMapScopeLeftTop = tMapScopeLeftTop;
		this.tMapScopeRightButtom = tMapScopeRightButtom;
		this.bNeedUrl = bNeedUrl;
	}

	public final String className() {
		return "poiquery.CSDotSearchReq";
	}

	/**
	 * Compares all six fields in order with JceUtil.equals, including both corner points; a null
	 * argument returns false.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CSDotSearchReq csdotsearchreq = (CSDotSearchReq) obj;
			return JceUtil.equals(maptype, csdotsearchreq.maptype)
					&& JceUtil.equals(strCity, csdotsearchreq.strCity)
					&& JceUtil.equals(strKeyword, csdotsearchreq.strKeyword)
					&& JceUtil.equals(tMapScopeLeftTop,
							csdotsearchreq.tMapScopeLeftTop)
					&& JceUtil.equals(tMapScopeRightButtom,
							csdotsearchreq.tMapScopeRightButtom)
					&& JceUtil.equals(bNeedUrl, csdotsearchreq.bNeedUrl);
		} else {
			return false;
		}
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CSDotSearchReq";
	}

	/**
	 * Decodes tags in ascending order; only tag 0 is required, so any other tag may be missing
	 * from the input.
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		maptype = jceinputstream.read(maptype, 0, true);
		strCity = jceinputstream.readString(1, false);
		strKeyword = jceinputstream.readString(2, false);
		// Each corner has its own lazily created static template, shared across all instances,
		// which must exist before it is passed to read.
		if (cache_tMapScopeLeftTop == null) {
			cache_tMapScopeLeftTop = new Point();
		}
		tMapScopeLeftTop = (Point) jceinputstream.read(cache_tMapScopeLeftTop,
				3, false);
		if (cache_tMapScopeRightButtom == null) {
			cache_tMapScopeRightButtom = new Point();
		}
		tMapScopeRightButtom = (Point) jceinputstream.read(
				cache_tMapScopeRightButtom, 4, false);
		bNeedUrl = jceinputstream.read(bNeedUrl, 5, false);
	}

	public final boolean getBNeedUrl() {
		return bNeedUrl;
	}

	public final int getMaptype() {
		return maptype;
	}

	public final String getStrCity() {
		return strCity;
	}

	public final String getStrKeyword() {
		return strKeyword;
	}

	public final Point getTMapScopeLeftTop() {
		return tMapScopeLeftTop;
	}

	public final Point getTMapScopeRightButtom() {
		return tMapScopeRightButtom;
	}

	public final void setBNeedUrl(boolean bNeedUrl) {
		this.bNeedUrl = bNeedUrl;
	}

	public final void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	public final void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	public final void setStrKeyword(String strKeyword) {
		this.strKeyword = strKeyword;
	}

	public final void setTMapScopeLeftTop(Point tMapScopeLeftTop) {
		this.tMapScopeLeftTop = tMapScopeLeftTop;
	}

	public final void setTMapScopeRightButtom(Point tMapScopeRightButtom) {
		this.tMapScopeRightButtom = tMapScopeRightButtom;
	}

	/**
	 * Only maptype and bNeedUrl are always written; the string and point fields are written only
	 * when non-null, so a decoder sees them as absent tags.
	 */
	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(maptype, 0);
		if (strCity != null) {
			jceoutputstream.write(strCity, 1);
		}
		if (strKeyword != null) {
			jceoutputstream.write(strKeyword, 2);
		}
		if (tMapScopeLeftTop != null) {
			jceoutputstream.write(tMapScopeLeftTop, 3);
		}
		if (tMapScopeRightButtom != null) {
			jceoutputstream.write(tMapScopeRightButtom, 4);
		}
		jceoutputstream.write(bNeedUrl, 5);
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * Emits each field with its name label through a JceDisplayer set to the given indent level.
	 */
	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(maptype, "maptype");
		jcedisplayer.display(strCity, "strCity");
		jcedisplayer.display(strKeyword, "strKeyword");
		jcedisplayer.display(tMapScopeLeftTop, "tMapScopeLeftTop");
		jcedisplayer.display(tMapScopeRightButtom, "tMapScopeRightButtom");
		jcedisplayer.display(bNeedUrl, "bNeedUrl");
	}

	/**
	 * All fields except the last pass true; bNeedUrl passes false, so no separator follows it.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(maptype, true);
		jcedisplayer.displaySimple(strCity, true);
		jcedisplayer.displaySimple(strKeyword, true);
		jcedisplayer.displaySimple(tMapScopeLeftTop, true);
		jcedisplayer.displaySimple(tMapScopeRightButtom, true);
		jcedisplayer.displaySimple(bNeedUrl, false);
	}

	/**
	 * Shallow copy: the clone shares the same Point objects for both corners, so changing a
	 * corner's coordinates affects both copies.
	 */
	public final Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false; // This statement should be unreachable
		}
		return obj;
	}

	/**
	 * Template objects used only by readFrom; they are static and shared by all CSDotSearchReq
	 * instances.
	 */
	static Point cache_tMapScopeLeftTop;
	static Point cache_tMapScopeRightButtom;
	public boolean bNeedUrl = false;
	public int maptype = 0;
	public String strCity = "";
	public String strKeyword = "";
	/**
	 * Null by default, so a fresh request writes neither corner until both are set.
	 */
	public Point tMapScopeLeftTop = null;
	public Point tMapScopeRightButtom = null;
}
