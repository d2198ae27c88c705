/*
 * Represents a two-field JCE request: a HeaderInfo at tag 0 and the integer iDdata_type at tag 1.
 * The fields are set by the constructor or setters, serialized by writeTo and restored by
 * readFrom. readFrom borrows a static HeaderInfo template shared by all instances. display prints
 * named fields, while displaySimple prints values only.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSListFavSimpleReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	/**
	 * Defaults to 0 until it is set or read from tag 1.
	 */
	public int iDdata_type = 0;

	public CSListFavSimpleReq() {

	}

	public CSListFavSimpleReq(HeaderInfo header, int iDdata_type) {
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

		CSListFavSimpleReq t = (CSListFavSimpleReq) o;
		// Equality covers both fields through JceUtil.equals.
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
			// Shallow copy: the clone and this request hold the same HeaderInfo.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		os.write(this.header, 0);
		os.write(this.iDdata_type, 1);
	}

	static HeaderInfo cache_header;

	@Override
	public final void readFrom(JceInputStream is) {
		// Lazily builds the shared template on the first decode; after that, every readFrom reuses
		// it.
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		// true makes tag 0 required; the template only names the struct type read should produce.
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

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
		ds.displaySimple(this.header, true);
		ds.displaySimple(this.iDdata_type, false);
	}

	public final String className() {
		return "favoriteprotocol.CSListFavSimpleReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSListFavSimpleReq";
	}
}
