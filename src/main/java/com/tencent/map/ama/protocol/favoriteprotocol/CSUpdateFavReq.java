/*
 * Packs a HeaderInfo, a list of FavUpdateReqInfo entries and an integer type into a JCE struct at
 * tags 0, 1 and 2. writeTo emits the fields in tag order, and readFrom decodes them with the same
 * tags. readFrom uses static templates that are built on first use and shared by all instances.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSUpdateFavReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	public ArrayList<FavUpdateReqInfo> vFavs = null;
	public int iData_type = 0;

	public CSUpdateFavReq() {

	}

	/**
	 * The list reference is kept as given, so changes the caller makes later appear in this
	 * request.
	 */
	public CSUpdateFavReq(HeaderInfo header, ArrayList<FavUpdateReqInfo> vFavs, int iData_type) {
		super();
		this.header = header;
		this.vFavs = vFavs;
		this.iData_type = iData_type;
	}

	public final HeaderInfo getHeader() {
		return header;
	}

	public final void setHeader(HeaderInfo header) {
		this.header = header;
	}

	public final ArrayList<FavUpdateReqInfo> getVFavs() {
		return vFavs;
	}

	public final void setVFavs(ArrayList<FavUpdateReqInfo> vFavs) {
		this.vFavs = vFavs;
	}

	public final int getIData_type() {
		return iData_type;
	}

	public final void setIData_type(int iData_type) {
		this.iData_type = iData_type;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Lists compare through JceUtil.equals, so header, entries and type must all match.
		CSUpdateFavReq t = (CSUpdateFavReq) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.vFavs, t.vFavs)
				&& JceUtil.equals(this.iData_type, t.iData_type));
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
			// Shallow: the clone shares the header and the entry list, so editing an entry changes
			// both.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		os.write(this.header, 0);
		// Tag 1 holds the entry list; keep these tags aligned with readFrom.
		os.write(this.vFavs, 1);
		os.write(this.iData_type, 2);
	}

	static HeaderInfo cache_header;
	/**
	 * Static templates are used only to describe expected types to read; every instance shares
	 * them.
	 */
	static ArrayList<FavUpdateReqInfo> cache_vFavs;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

		if (cache_vFavs == null) {
			cache_vFavs = new ArrayList<FavUpdateReqInfo>();
			// One default FavUpdateReqInfo in the template tells read what element type the list
			// holds.
			FavUpdateReqInfo tmp = new FavUpdateReqInfo();
			cache_vFavs.add(tmp);
		}
		this.vFavs = (ArrayList<FavUpdateReqInfo>) is.read(cache_vFavs, 1, true);

		// The existing int value fixes the read type; true requires tag 2.
		this.iData_type = is.read(this.iData_type, 2, true);
	}

	@Override
	public final void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.header, "header");
		ds.display(this.vFavs, "vFavs");
		ds.display(this.iData_type, "iData_type");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.displaySimple(this.header, true);
		ds.displaySimple(this.vFavs, true);
		ds.displaySimple(this.iData_type, false);
	}

	public final String className() {
		return "favoriteprotocol.CSUpdateFavReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSUpdateFavReq";
	}
}
