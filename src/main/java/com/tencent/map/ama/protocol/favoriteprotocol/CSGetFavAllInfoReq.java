/*
 * Holds a HeaderInfo, a list of string ids and an integer type, and moves them to and from the JCE
 * binary form at tags 0, 1 and 2. A caller fills the fields through the constructor or setters,
 * then writeTo serializes them. readFrom rebuilds them from a stream using lazily built static
 * templates. Its layout and tags match the delete request field for field.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSGetFavAllInfoReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	public ArrayList<String> vFavIds = null;
	public int iData_type = 0;

	public CSGetFavAllInfoReq() {

	}

	/**
	 * Assigns references directly; null fields are accepted here, but readFrom expects all three
	 * tags to be present.
	 */
	public CSGetFavAllInfoReq(HeaderInfo header, ArrayList<String> vFavIds, int iData_type) {
		super();
		this.header = header;
		this.vFavIds = vFavIds;
		this.iData_type = iData_type;
	}

	public final HeaderInfo getHeader() {
		return header;
	}

	public final void setHeader(HeaderInfo header) {
		this.header = header;
	}

	public final ArrayList<String> getVFavIds() {
		return vFavIds;
	}

	public final void setVFavIds(ArrayList<String> vFavIds) {
		this.vFavIds = vFavIds;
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

		CSGetFavAllInfoReq t = (CSGetFavAllInfoReq) o;
		// Equal only when header, id list and data type all compare equal through JceUtil.equals.
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.vFavIds, t.vFavIds)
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		// Order and tag numbers here mirror readFrom: tag 0 first, then the list, then the type.
		os.write(this.header, 0);
		os.write(this.vFavIds, 1);
		os.write(this.iData_type, 2);
	}

	/**
	 * Shared across all instances and threads; each is allocated once, on the first decode.
	 */
	static HeaderInfo cache_header;
	static ArrayList<String> cache_vFavIds;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

		if (cache_vFavIds == null) {
			cache_vFavIds = new ArrayList<String>();
			cache_vFavIds.add("");
		}
		// The seeded empty string gives read the element type; the list itself comes from the
		// stream.
		this.vFavIds = (ArrayList<String>) is.read(cache_vFavIds, 1, true);

		this.iData_type = is.read(this.iData_type, 2, true);
	}

	@Override
	public final void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.header, "header");
		ds.display(this.vFavIds, "vFavIds");
		ds.display(this.iData_type, "iData_type");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		// Each field except the last passes true, so a separator appears only between fields.
		ds.displaySimple(this.header, true);
		ds.displaySimple(this.vFavIds, true);
		ds.displaySimple(this.iData_type, false);
	}

	public final String className() {
		return "favoriteprotocol.CSGetFavAllInfoReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSGetFavAllInfoReq";
	}
}
