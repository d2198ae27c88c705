/*
 * Holds one request record of four tagged fields, a string uin, a Key, a byte bSetType and an
 * IMGDATA, and moves it to and from a Jce stream. writeTo emits the fields under tags 0 to 3, and
 * readFrom reads them back under the same tags. Both methods must change together when a field is
 * added or renumbered. Nested structs are decoded with class-wide prototype instances that every
 * instance shares.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSUploadQQFaceReq extends JceStruct implements Cloneable {
	/**
	 * Prototypes handed to the stream in readFrom as type templates for tags 3 and 1; they are
	 * created on the first read and then reused by all instances.
	 */
	static IMGDATA cache_stImg;
	static Key cache_stKey;
	public String uin = "";

	public Key stKey = null;

	public byte bSetType = 0;

	public IMGDATA stImg = null;

	public final String className() {
		return "mapqqinfoprotocol.CSUploadQQFaceReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSUploadQQFaceReq";
	}

	public CSUploadQQFaceReq() {
	}

	public CSUploadQQFaceReq(String uin, Key stKey, byte bSetType, IMGDATA stImg) {
		this.uin = uin;
		this.stKey = stKey;
		this.bSetType = bSetType;
		this.stImg = stImg;
	}

	public final String getUin() {
		return this.uin;
	}

	public final void setUin(String uin) {
		this.uin = uin;
	}

	public final Key getStKey() {
		return this.stKey;
	}

	public final void setStKey(Key stKey) {
		this.stKey = stKey;
	}

	public final byte getBSetType() {
		return this.bSetType;
	}

	public final void setBSetType(byte bSetType) {
		this.bSetType = bSetType;
	}

	public final IMGDATA getStImg() {
		return this.stImg;
	}

	public final void setStImg(IMGDATA stImg) {
		this.stImg = stImg;
	}

	/**
	 * Compares all four fields through JceUtil.equals and returns false for null; a non-null
	 * argument must be a CSUploadQQFaceReq because it is cast directly.
	 */
	public final boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			CSUploadQQFaceReq target = (CSUploadQQFaceReq) other;

			result = (JceUtil.equals(this.uin, target.uin))
					&& (JceUtil.equals(this.stKey, target.stKey))
					&& (JceUtil.equals(this.bSetType, target.bSetType))
					&& (JceUtil.equals(this.stImg, target.stImg));
		}
		return result;
	}

	/**
	 * Prints a stack trace and returns 0 for every instance.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy from Object.clone: stKey and stImg stay shared with the original, so changing a
	 * nested struct shows through both copies.
	 */
	public final Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	public final void writeTo(JceOutputStream out) {
		out.write(this.uin, 0);
		out.write(this.stKey, 1);
		out.write(this.bSetType, 2);
		out.write(this.stImg, 3);
	}

	/**
	 * Every field is read with the required flag true, and the tag numbers must match those in
	 * writeTo; the byte read passes the current bSetType as its default.
	 */
	public final void readFrom(JceInputStream in) {
		this.uin = in.readString(0, true);
		if (cache_stKey == null) {
			cache_stKey = new Key();
		}
		this.stKey = ((Key) in.read(cache_stKey, 1, true));
		this.bSetType = in.read(this.bSetType, 2, true);
		if (cache_stImg == null) {
			cache_stImg = new IMGDATA();
		}
		this.stImg = ((IMGDATA) in.read(cache_stImg, 3, true));
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		displayer.display(this.uin, "uin");
		displayer.display(this.stKey, "stKey");
		displayer.display(this.bSetType, "bSetType");
		displayer.display(this.stImg, "stImg");
	}

	public final void displaySimple(StringBuilder sb,
			int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		// Passes true for every field but the last, stImg, which passes false; in the Jce
		// displayer that flag asks for a separator after the value.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.stKey, true);
		displayer.displaySimple(this.bSetType, true);
		displayer.displaySimple(this.stImg, false);
	}
}
