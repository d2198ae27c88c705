/*
 * Packs six fields into a JCE struct: uin, a Key, two more uin strings, a one-byte cResult and the
 * sUuid string, at tags 0 to 5. writeTo and readFrom visit the tags in the same order, and every
 * field is required on read. A static Key prototype, created on the first readFrom and shared
 * across instances, tells the stream which struct type to decode at tag 1.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFTNFileSetStateReq extends JceStruct implements Cloneable {

	public CSFTNFileSetStateReq() {
	}

	/**
	 * The parameter order matches the tag order, from uin at tag 0 to sUuid at tag 5.
	 */
	public CSFTNFileSetStateReq(String uin, Key stKey, String uiFromUin,
			String uiToUin, byte cResult, String sUuid) {
		this.uin = uin;
		this.stKey = stKey;
		this.uiFromUin = uiFromUin;
		this.uiToUin = uiToUin;
		this.cResult = cResult;
		this.sUuid = sUuid;
	}

	public String uin = "";

	public final String getUin() {
		return this.uin;
	}

	public final void setUin(String uin) {
		this.uin = uin;
	}

	public Key stKey = null;

	public final Key getStKey() {
		return this.stKey;
	}

	public final void setStKey(Key stKey) {
		this.stKey = stKey;
	}

	public String uiFromUin = "";

	public final String getUiFromUin() {
		return this.uiFromUin;
	}

	public final void setUiFromUin(String uiFromUin) {
		this.uiFromUin = uiFromUin;
	}

	public String uiToUin = "";

	public final String getUiToUin() {
		return this.uiToUin;
	}

	public final void setUiToUin(String uiToUin) {
		this.uiToUin = uiToUin;
	}

	/**
	 * cResult is a single signed byte, so its values range from -128 to 127, and it is written at
	 * tag 4.
	 */
	public byte cResult = 0;

	public final byte getCResult() {
		return this.cResult;
	}

	public final void setCResult(byte cResult) {
		this.cResult = cResult;
	}

	public String sUuid = "";

	public final String getSUuid() {
		return this.sUuid;
	}

	public final void setSUuid(String sUuid) {
		this.sUuid = sUuid;
	}

	/**
	 * Compares the six fields in tag order and stops at the first mismatch. A null argument gives
	 * false.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSFTNFileSetStateReq other = (CSFTNFileSetStateReq) o;
		return (JceUtil.equals(uin, other.uin)
				&& JceUtil.equals(stKey, other.stKey)
				&& JceUtil.equals(uiFromUin, other.uiFromUin)
				&& JceUtil.equals(uiToUin, other.uiToUin)
				&& JceUtil.equals(cResult, other.cResult) && JceUtil.equals(
				sUuid, other.sUuid));
	}

	/**
	 * you must define <code>public int hashCode()</code> due to the definition
	 * of <code>equals</code>
	 */
	public final int hashCode() {
		// Prints a stack trace on each call and always returns 0, so equal and unequal instances
		// hash alike.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public final void display(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.display(uin, "uin");
		ds.display(stKey, "stKey");
		ds.display(uiFromUin, "uiFromUin");
		ds.display(uiToUin, "uiToUin");
		ds.display(cResult, "cResult");
		ds.display(sUuid, "sUuid");
	}

	/**
	 * The flag is true for every field but sUuid, the last one, so a separator follows each value
	 * except the final one.
	 */
	public final void displaySimple(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.displaySimple(uin, true);
		ds.displaySimple(stKey, true);
		ds.displaySimple(uiFromUin, true);
		ds.displaySimple(uiToUin, true);
		ds.displaySimple(cResult, true);
		ds.displaySimple(sUuid, false);
	}

	public final String className() {
		return "mapmsgprotocol.CSFTNFileSetStateReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSFTNFileSetStateReq";
	}

	/**
	 * The tag numbers here must match those in readFrom, or data written by one method will not
	 * decode with the other.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(uin, 0);
		_os.write(stKey, 1);
		_os.write(uiFromUin, 2);
		_os.write(uiToUin, 3);
		_os.write(cResult, 4);
		_os.write(sUuid, 5);
	}

	public final void readFrom(JceInputStream _is) {
		this.uin = _is.readString(0, true);
		if (cache_stKey == null) {
			cache_stKey = new Key();
		}
		this.stKey = (Key) _is.read(cache_stKey, 1, true);
		this.uiFromUin = _is.readString(2, true);
		this.uiToUin = _is.readString(3, true);
		// Passing cResult picks the byte overload of read. Because the tag is required, its value
		// is never used as a fallback.
		this.cResult = _is.read(cResult, 4, true);
		this.sUuid = _is.readString(5, true);
	}

	static Key cache_stKey;
}
