/*
 * Carries a HeaderInfo, an integer type and a list of FavNewReqInfo entries as a JCE struct.
 * Unlike the update request, the type sits at tag 1 and the list at tag 2. writeTo, readFrom,
 * display and displaySimple all follow that order. readFrom fills the fields from a stream using
 * static templates created on first use.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSUploadNewReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	public int iData_type = 0;
	public ArrayList<FavNewReqInfo> vFavs = null;

	public CSUploadNewReq() {

	}

	/**
	 * Parameter order follows the tag order: header, type, then list.
	 */
	public CSUploadNewReq(HeaderInfo header, int iData_type, ArrayList<FavNewReqInfo> vFavs) {
		super();
		this.header = header;
		this.iData_type = iData_type;
		this.vFavs = vFavs;
	}

	public final HeaderInfo getHeader() {
		return header;
	}

	public final void setHeader(HeaderInfo header) {
		this.header = header;
	}

	public final int getIData_type() {
		return iData_type;
	}

	public final void setIData_type(int iData_type) {
		this.iData_type = iData_type;
	}

	public final ArrayList<FavNewReqInfo> getVFavs() {
		return vFavs;
	}

	public final void setVFavs(ArrayList<FavNewReqInfo> vFavs) {
		this.vFavs = vFavs;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		CSUploadNewReq t = (CSUploadNewReq) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.iData_type, t.iData_type)
				&& JceUtil.equals(this.vFavs, t.vFavs));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		os.write(this.header, 0);
		// The type goes out before the list here, matching tag 1 and tag 2 in readFrom.
		os.write(this.iData_type, 1);
		os.write(this.vFavs, 2);
	}

	static HeaderInfo cache_header;
	/**
	 * Template list shared by all instances; it is built once and then reused on each decode.
	 */
	static ArrayList<FavNewReqInfo> cache_vFavs;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

		// Tag 1 is required; the current value only gives read the int type.
		this.iData_type = is.read(this.iData_type, 1, true);

		if (cache_vFavs == null) {
			cache_vFavs = new ArrayList<FavNewReqInfo>();
			// A single default FavNewReqInfo tells read the element type of the list.
			FavNewReqInfo tmp = new FavNewReqInfo();
			cache_vFavs.add(tmp);
		}
		this.vFavs = (ArrayList<FavNewReqInfo>) is.read(cache_vFavs, 2, true);
	}

	@Override
	public final void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.header, "header");
		ds.display(this.iData_type, "iData_type");
		ds.display(this.vFavs, "vFavs");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.displaySimple(this.header, true);
		// The type is not the last field here, so it passes true and the list passes false.
		ds.displaySimple(this.iData_type, true);
		ds.displaySimple(this.vFavs, false);
	}

	public final String className() {
		return "favoriteprotocol.CSUploadNewReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSUploadNewReq";
	}
}
