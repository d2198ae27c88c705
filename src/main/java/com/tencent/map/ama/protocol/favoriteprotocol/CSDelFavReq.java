/*
 * Encodes a request made of a HeaderInfo, a list of string ids and an integer type as a JCE struct
 * at tags 0, 1 and 2. writeTo and readFrom must walk the fields with the same tag numbers.
 * readFrom relies on static template objects shared by every instance. display and displaySimple
 * turn the same fields into debug text.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSDelFavReq extends JceStruct implements Cloneable {

	public HeaderInfo header = null;
	public ArrayList<String> vFavIds = null;
	public int iData_type = 0;

	public CSDelFavReq() {

	}

	/**
	 * Keeps the caller's references as given, so the list is shared rather than copied.
	 */
	public CSDelFavReq(HeaderInfo header, ArrayList<String> vFavIds, int iData_type) {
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

		CSDelFavReq t = (CSDelFavReq) o;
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
			// Object.clone is shallow, so the copy shares the header and the list with this
			// request.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		// These tags are the wire contract; readFrom must use the same numbers or decoding puts
		// values in the wrong fields.
		os.write(this.header, 0);
		os.write(this.vFavIds, 1);
		os.write(this.iData_type, 2);
	}

	/**
	 * Static templates are created on the first readFrom and shared by all instances. They only
	 * tell read which types to expect.
	 */
	static HeaderInfo cache_header;
	static ArrayList<String> cache_vFavIds;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_header == null) {
			cache_header = new HeaderInfo();
		}
		// The true flag marks each tag as required when decoding.
		this.header = (HeaderInfo) is.read(cache_header, 0, true);

		// The single empty-string element tells read that the list holds strings.
		if (cache_vFavIds == null) {
			cache_vFavIds = new ArrayList<String>();
			cache_vFavIds.add("");
		}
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
		ds.displaySimple(this.header, true);
		ds.displaySimple(this.vFavIds, true);
		ds.displaySimple(this.iData_type, false);
	}

	public final String className() {
		return "favoriteprotocol.CSDelFavReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.CSDelFavReq";
	}
}
