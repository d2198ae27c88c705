/*
 * Wraps a HeaderInfo and an integer type, iDdata_type, as a JCE struct at tags 0 and 1. writeTo
 * writes both fields in tag order, and readFrom reads them back with the same tags. readFrom uses
 * one lazily built static HeaderInfo as a type template. clone makes a shallow copy that shares
 * the header.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSListFavDetailReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	public int iDdata_type = 0;

	public CSListFavDetailReq() {

	}

	/**
	 * Both values are stored as passed; the header is shared with the caller.
	 */
	public CSListFavDetailReq(HeaderInfo header, int iDdata_type) {
		super();
		this.header = header;
		this.iDdata_type = iDdata_type;
	}

	public final HeaderInfo getHeader() {
		return header;
	}

	public final void setHeader(HeaderInfo header) {
		this.header = header;
	}

	public final int getIDdata_type() {
		return iDdata_type;
	}

	public final void setIDdata_type(int iDdata_type) {
		this.iDdata_type = iDdata_type;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		CSListFavDetailReq t = (CSListFavDetailReq) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.iDdata_type, t.iDdata_type));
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
		// Tag 0 carries the header and tag 1 the type; readFrom depends on these numbers.
		os.write(this.header, 0);
		os.write(this.iDdata_type, 1);
	}

	/**
	 * Created once by the first readFrom and reused by every instance afterwards.
	 */
	static HeaderInfo cache_header;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

		// Tag 1 is read as required; the current field value only fixes the int type.
		this.iDdata_type = is.read(this.iDdata_type, 1, true);
	}

	@Override
	public final void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.header, "header");
		ds.display(this.iDdata_type, "iDdata_type");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		// true adds a separator after the header; the last field passes false.
		ds.displaySimple(this.header, true);
		ds.displaySimple(this.iDdata_type, false);
	}

	public final String className() {
		return "favoriteprotocol.CSListFavDetailReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSListFavDetailReq";
	}
}
