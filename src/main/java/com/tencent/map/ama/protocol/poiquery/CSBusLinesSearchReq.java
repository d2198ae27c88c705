/*
 * Holds the parameters of a bus-line search request (map type, city name, city point, line name,
 * result count, page and URL flag) and converts them to and from the JCE tagged binary format.
 * writeTo and readFrom must use the same field order and tag numbers, 0 through 6. Tag 0 (maptype)
 * and tag 3 (strBusLineName) are read as required, and the other tags are optional. The static
 * cache_ptCity is created on the first decode, and every later decode from any instance reuses it
 * as the template for reading the Point at tag 2.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSBusLinesSearchReq extends JceStruct implements
		Cloneable {

	public CSBusLinesSearchReq() {
	}

	public CSBusLinesSearchReq(int maptype, String strCity, Point ptCity,
			String strBusLineName, int iResultNum, int iResultPage,
			boolean bNeedUrl) {
		this.maptype = maptype;
		this.strCity = strCity;
		this.ptCity = ptCity;
		this.strBusLineName = strBusLineName;
		this.iResultNum = iResultNum;
		this.iResultPage = iResultPage;
		this.bNeedUrl = bNeedUrl;
	}

	/**
	 * Short name, made of the package's last segment and the class name; fullClassName below
	 * returns the fully qualified form.
	 */
	public final String className() {
		return "poiquery.CSBusLinesSearchReq";
	}

	/**
	 * Compares all seven fields in declaration order with JceUtil.equals and stops at the first
	 * mismatch; a null argument gives false.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CSBusLinesSearchReq cssearchreq = (CSBusLinesSearchReq) obj;
			return JceUtil.equals(maptype, cssearchreq.maptype)
					&& JceUtil.equals(strCity, cssearchreq.strCity)
					&& JceUtil.equals(ptCity, cssearchreq.ptCity)
					&& JceUtil.equals(strBusLineName,
							cssearchreq.strBusLineName)
					&& JceUtil.equals(iResultNum, cssearchreq.iResultNum)
					&& JceUtil.equals(iResultPage, cssearchreq.iResultPage)
					&& JceUtil.equals(bNeedUrl, cssearchreq.bNeedUrl);
		} else {
			return false;
		}
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CSBusLinesSearchReq";
	}

	/**
	 * Each primitive read passes the field's current value, so an absent optional tag leaves the
	 * field as it was (for example, iResultNum stays 10 on a fresh instance).
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		maptype = jceinputstream.read(maptype, 0, true);
		strCity = jceinputstream.readString(1, false);
		// The Point template is built lazily once and then kept in a static field shared by all
		// instances, so it must exist before the read at tag 2 uses it.
		if (cache_ptCity == null) {
			cache_ptCity = new Point();
		}
		ptCity = (Point) jceinputstream.read(cache_ptCity, 2, false);
		// Marked required, so the library rejects input that lacks tag 3.
		strBusLineName = jceinputstream.readString(3, true);
		iResultNum = jceinputstream.read(iResultNum, 4, false);
		iResultPage = jceinputstream.read(iResultPage, 5, false);
		bNeedUrl = jceinputstream.read(bNeedUrl, 6, false);
	}

	public final boolean getBNeedUrl() {
		return bNeedUrl;
	}

	public final int getIResultNum() {
		return iResultNum;
	}

	public final int getIResultPage() {
		return iResultPage;
	}

	public final int getMaptype() {
		return maptype;
	}

	public final Point getPtCity() {
		return ptCity;
	}

	public final String getStrBusLineName() {
		return strBusLineName;
	}

	public final String getStrCity() {
		return strCity;
	}

	public final void setBNeedUrl(boolean bNeedUrl) {
		this.bNeedUrl = bNeedUrl;
	}

	public final void setIResultNum(int iResultNum) {
		this.iResultNum = iResultNum;
	}

	public final void setIResultPage(int iResultPage) {
		this.iResultPage = iResultPage;
	}

	public final void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	public final void setPtCity(Point ptCity) {
		this.ptCity = ptCity;
	}

	public final void setStrBusLineName(String strBusLineName) {
		this.strBusLineName = strBusLineName;
	}

	public final void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	/**
	 * Null strCity and null ptCity are skipped so their optional tags are left out of the output,
	 * while the remaining fields are always written.
	 */
	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(maptype, 0);
		if (strCity != null) {
			jceoutputstream.write(strCity, 1);
		}
		if (ptCity != null) {
			jceoutputstream.write(ptCity, 2);
		}
		// Written with no null check, which pairs with readFrom treating tag 3 as required.
		jceoutputstream.write(strBusLineName, 3);
		jceoutputstream.write(iResultNum, 4);
		jceoutputstream.write(iResultPage, 5);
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
	 * Writes every field with its name label through a JceDisplayer built on the given builder and
	 * indent level.
	 */
	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(maptype, "maptype");
		jcedisplayer.display(strCity, "strCity");
		jcedisplayer.display(ptCity, "ptCity");
		jcedisplayer.display(strBusLineName, "strBusLineName");
		jcedisplayer.display(iResultNum, "iResultNum");
		jcedisplayer.display(iResultPage, "iResultPage");
		jcedisplayer.display(bNeedUrl, "bNeedUrl");
	}

	/**
	 * Fields go out in tag order; only the last one passes false, so no separator follows it.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(maptype, true);
		jcedisplayer.displaySimple(strCity, true);
		jcedisplayer.displaySimple(ptCity, true);
		jcedisplayer.displaySimple(strBusLineName, true);
		jcedisplayer.displaySimple(iResultNum, true);
		jcedisplayer.displaySimple(iResultPage, true);
		jcedisplayer.displaySimple(bNeedUrl, false);
	}

	/**
	 * Object.clone makes a shallow copy, so the clone and the original share the same ptCity Point
	 * and strings.
	 */
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false; // This statement should be unreachable
		}
		return null;
	}

	static Point cache_ptCity;
	public boolean bNeedUrl = false;
	/**
	 * Default page size of 10 is kept when tag 4 is absent on decode.
	 */
	public int iResultNum = 10;
	public int iResultPage = 0;
	public int maptype = 0;
	public Point ptCity = null;
	public String strBusLineName = "";
	public String strCity = "";
}
