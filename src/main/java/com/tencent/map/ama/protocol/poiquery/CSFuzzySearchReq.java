/*
 * Holds a fuzzy keyword search request (map type, city, keyword, two corners of the view area, the
 * current position and URL flag) and encodes or decodes it as a JCE struct with tags 0 through 6.
 * Encoding and decoding must keep the same order: maptype, strCity, strKeyword, the left-top
 * corner, the right-bottom corner, tCurrentPos, then bNeedUrl. Only tag 0 is required on decode.
 * Three static Point templates, created lazily on the first decode and shared by all instances,
 * are passed to read for tags 3, 4 and 5. writeTo skips null strings and null points, so their
 * tags are omitted from the output.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSFuzzySearchReq extends JceStruct implements Cloneable {

	public CSFuzzySearchReq() {
	}

	public CSFuzzySearchReq(int maptype, String strCity, String strKeyword,
			Point tMapScopeLeftTop, Point tMapScopeRightButtom,
			Point tCurrentPos, boolean bNeedUrl) {
		this.maptype = maptype;
		this.strCity = strCity;
		this.strKeyword = strKeyword;
		this.tMapScopeLeftTop = tMapScopeLeftTop;
		this.tMapScopeRightButtom = tMapScopeRightButtom;
		this.tCurrentPos = tCurrentPos;
		this.bNeedUrl = bNeedUrl;
	}

	public final String className() {
		return "poiquery.CSFuzzySearchReq";
	}

	/**
	 * Compares all seven fields in tag order with JceUtil.equals and stops at the first
	 * difference; a null argument returns false.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CSFuzzySearchReq csfuzzysearchreq = (CSFuzzySearchReq) obj;
			return JceUtil.equals(maptype, csfuzzysearchreq.maptype)
					&& JceUtil.equals(strCity, csfuzzysearchreq.strCity)
					&& JceUtil.equals(strKeyword, csfuzzysearchreq.strKeyword)
					&& JceUtil.equals(tMapScopeLeftTop,
							csfuzzysearchreq.tMapScopeLeftTop)
					&& JceUtil.equals(tMapScopeRightButtom,
							csfuzzysearchreq.tMapScopeRightButtom)
					&& JceUtil.equals(tCurrentPos, csfuzzysearchreq.tCurrentPos)
					&& JceUtil.equals(bNeedUrl, csfuzzysearchreq.bNeedUrl);
		} else {
			return false;
		}
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CSFuzzySearchReq";
	}

	/**
	 * The current maptype and bNeedUrl are passed as fallbacks, so they keep their values when
	 * their optional tags are absent (maptype is required anyway).
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		maptype = jceinputstream.read(maptype, 0, true);
		strCity = jceinputstream.readString(1, false);
		strKeyword = jceinputstream.readString(2, false);
		// The lazily created templates live in static fields, so one set serves every instance;
		// each must be non-null before it is passed to read.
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
		// The current position gets a third, separate template, read from tag 5 right after the
		// two corners.
		if (cache_tCurrentPos == null) {
			cache_tCurrentPos = new Point();
		}
		tCurrentPos = (Point) jceinputstream.read(cache_tCurrentPos, 5, false);
		bNeedUrl = jceinputstream.read(bNeedUrl, 6, false);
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

	public final Point getTCurrentPos() {
		return tCurrentPos;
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

	public final void setTCurrentPos(Point tCurrentPos) {
		this.tCurrentPos = tCurrentPos;
	}

	public final void setTMapScopeLeftTop(Point tMapScopeLeftTop) {
		this.tMapScopeLeftTop = tMapScopeLeftTop;
	}

	public final void setTMapScopeRightButtom(Point tMapScopeRightButtom) {
		this.tMapScopeRightButtom = tMapScopeRightButtom;
	}

	/**
	 * Tags are written in ascending order to match readFrom; a null tCurrentPos, for example,
	 * omits tag 5 and leaves the decoder's field unchanged.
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
		if (tCurrentPos != null) {
			jceoutputstream.write(tCurrentPos, 5);
		}
		jceoutputstream.write(bNeedUrl, 6);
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
	 * Writes each field with its name label through a JceDisplayer built on the given builder and
	 * indent level.
	 */
	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(maptype, "maptype");
		jcedisplayer.display(strCity, "strCity");
		jcedisplayer.display(strKeyword, "strKeyword");
		jcedisplayer.display(tMapScopeLeftTop, "tMapScopeLeftTop");
		jcedisplayer.display(tMapScopeRightButtom, "tMapScopeRightButtom");
		jcedisplayer.display(tCurrentPos, "tCurrentPos");
		jcedisplayer.display(bNeedUrl, "bNeedUrl");
	}

	/**
	 * Values are printed without labels in tag order, and only the final bNeedUrl passes false, so
	 * it ends the line with no separator.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(maptype, true);
		jcedisplayer.displaySimple(strCity, true);
		jcedisplayer.displaySimple(strKeyword, true);
		jcedisplayer.displaySimple(tMapScopeLeftTop, true);
		jcedisplayer.displaySimple(tMapScopeRightButtom, true);
		jcedisplayer.displaySimple(tCurrentPos, true);
		jcedisplayer.displaySimple(bNeedUrl, false);
	}

	/**
	 * Object.clone yields a shallow copy, so all three Point fields are shared between the clone
	 * and the original.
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
	 * Static decode templates, one per Point field, shared across every CSFuzzySearchReq and used
	 * only inside readFrom.
	 */
	static Point cache_tMapScopeLeftTop;
	static Point cache_tMapScopeRightButtom;
	static Point cache_tCurrentPos;
	public boolean bNeedUrl = false;
	public int maptype = 0;
	public String strCity = "";
	public String strKeyword = "";
	/**
	 * The point fields default to null, so they are not written until set; the strings default to
	 * empty and are written.
	 */
	public Point tCurrentPos = null;
	public Point tMapScopeLeftTop = null;
	public Point tMapScopeRightButtom = null;
}
