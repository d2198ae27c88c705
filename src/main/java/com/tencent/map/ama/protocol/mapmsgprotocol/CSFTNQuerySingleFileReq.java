/*
 * Holds uin, a nested Key, uiFromUin and sUuid, and converts them to and from JCE streams as tags
 * 0 to 3. writeTo and readFrom must list the same fields with the same tags in the same order,
 * because peers decode by tag alone. The static cache_stKey is created on the first read, shared
 * across instances, and used only as the template for decoding tag 1. display and displaySimple
 * print the four values, with names and without them.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFTNQuerySingleFileReq extends JceStruct implements Cloneable {
	/**
	 * Lazily built during readFrom; it is a decoding template, not a value any instance owns.
	 */
	static Key cache_stKey;

	public String uin;
	public Key stKey;
	public String uiFromUin;
	public String sUuid;

	public final String className() {
		return "mapmsgprotocol.CSFTNQuerySingleFileReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSFTNQuerySingleFileReq";
	}

	/**
	 * The three strings start empty and stKey starts null.
	 */
	public CSFTNQuerySingleFileReq() {
		this.uin = "";
		this.stKey = null;
		this.uiFromUin = "";
		this.sUuid = "";
	}

	public CSFTNQuerySingleFileReq(String uin, Key stKey, String uiFromUin, String sUuid) {
		this.uin = uin;
		this.stKey = stKey;
		this.uiFromUin = uiFromUin;
		this.sUuid = sUuid;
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

	public final String getUiFromUin() {
		return this.uiFromUin;
	}

	public final void setUiFromUin(String uiFromUin) {
		this.uiFromUin = uiFromUin;
	}

	public final String getSUuid() {
		return this.sUuid;
	}

	public final void setSUuid(String sUuid) {
		this.sUuid = sUuid;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if(o == null) {
			return false;
		} else {
			CSFTNQuerySingleFileReq other = (CSFTNQuerySingleFileReq)o;
			// Each field is compared with JceUtil.equals in declaration order, and evaluation
			// stops at the first mismatch; a null argument returns false.
			if(JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.stKey, other.stKey) && JceUtil.equals(this.uiFromUin, other.uiFromUin) && JceUtil.equals(this.sUuid, other.sUuid)) {
				result = true;
			}

			return result;
		}
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		CSFTNQuerySingleFileReq copy = null;

		try {
			copy = (CSFTNQuerySingleFileReq)super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}

		return copy;
	}

	@Override
	public final void writeTo(JceOutputStream stream) {
		// Tag numbers here must match those in readFrom: 0 for uin, 1 for stKey, 2 for uiFromUin
		// and 3 for sUuid.
		stream.write(this.uin, 0);
		stream.write(this.stKey, 1);
		stream.write(this.uiFromUin, 2);
		stream.write(this.sUuid, 3);
	}

	@Override
	public final void readFrom(JceInputStream stream) {
		// Each tag is read with the required flag set, so input missing any of tags 0 to 3 makes
		// the stream fail.
		this.uin = stream.readString(0, true);
		if(cache_stKey == null) {
			cache_stKey = new Key();
		}

		this.stKey = (Key)stream.read(cache_stKey, 1, true);
		this.uiFromUin = stream.readString(2, true);
		this.sUuid = stream.readString(3, true);
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.uin, "uin");
		displayer.display(this.stKey, "stKey");
		displayer.display(this.uiFromUin, "uiFromUin");
		displayer.display(this.sUuid, "sUuid");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		// Values appear without names in tag order; only sUuid, the last, passes false.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.stKey, true);
		displayer.displaySimple(this.uiFromUin, true);
		displayer.displaySimple(this.sUuid, false);
	}
}
