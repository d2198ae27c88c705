/*
 * Holds a bus-stop search request (map type, uid, tp and URL flag) and encodes or decodes it as a
 * JCE struct with tags 0 through 3. readFrom and writeTo must keep the same tag order. Only tag 0
 * (maptype) is read as required. uid and tp are sent only when non-null, while maptype and
 * bNeedUrl are always sent.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSBusStopSearchReq extends JceStruct implements
		Cloneable {

	public CSBusStopSearchReq() {
	}

	public CSBusStopSearchReq(int maptype, String uid, String tp,
			boolean bNeedUrl) {
		this.maptype = maptype;
		this.uid = uid;
		this.tp = tp;
		this.bNeedUrl = bNeedUrl;
	}

	public final String className() {
		return "poiquery.CSBusStopSearchReq";
	}

	/**
	 * Field-by-field comparison via JceUtil.equals in tag order; a null argument returns false.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CSBusStopSearchReq csbusstopsearchreq = (CSBusStopSearchReq) obj;
			return JceUtil.equals(maptype, csbusstopsearchreq.maptype)
					&& JceUtil.equals(uid, csbusstopsearchreq.uid)
					&& JceUtil.equals(tp, csbusstopsearchreq.tp)
					&& JceUtil.equals(bNeedUrl, csbusstopsearchreq.bNeedUrl);
		} else {
			return false;
		}
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CSBusStopSearchReq";
	}

	/**
	 * The current maptype and bNeedUrl values are passed in and act as fallbacks when their tags
	 * are missing.
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		maptype = jceinputstream.read(maptype, 0, true);
		uid = jceinputstream.readString(1, false);
		tp = jceinputstream.readString(2, false);
		bNeedUrl = jceinputstream.read(bNeedUrl, 3, false);
	}

	public final boolean getBNeedUrl() {
		return bNeedUrl;
	}

	public final int getMaptype() {
		return maptype;
	}

	public final String getTp() {
		return tp;
	}

	public final String getUid() {
		return uid;
	}

	public final void setBNeedUrl(boolean bNeedUrl) {
		this.bNeedUrl = bNeedUrl;
	}

	public final void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	public final void setTp(String tp) {
		this.tp = tp;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Null strings are skipped so their optional tags are omitted, so a decoder sees tags 1 and 2
	 * as absent.
	 */
	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(maptype, 0);
		if (uid != null) {
			jceoutputstream.write(uid, 1);
		}
		if (tp != null) {
			jceoutputstream.write(tp, 2);
		}
		jceoutputstream.write(bNeedUrl, 3);
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(maptype, "maptype");
		jcedisplayer.display(uid, "uid");
		jcedisplayer.display(tp, "tp");
		jcedisplayer.display(bNeedUrl, "bNeedUrl");
	}

	/**
	 * Prints values without labels; the trailing false on bNeedUrl marks it as the last field, so
	 * no separator is added.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(maptype, true);
		jcedisplayer.displaySimple(uid, true);
		jcedisplayer.displaySimple(tp, true);
		jcedisplayer.displaySimple(bNeedUrl, false);
	}

	/**
	 * Returns a shallow copy from Object.clone, so string references are shared and obj is still
	 * null only if cloning failed.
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
	 * Defaults are used both for a fresh instance and as fallbacks when optional tags are absent
	 * on decode.
	 */
	public boolean bNeedUrl = false;
	public int maptype = 0;
	public String tp = "";
	public String uid = "";
}
