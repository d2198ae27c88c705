/*
 * Holds six values (uin, a nested Key, uiFromUin, uiToUin, strFilePath and iType) and moves them
 * to and from JCE streams by numeric tag. writeTo emits tags 0 to 5 in field order, and readFrom
 * reads the same tags back. The two methods must agree with each other and with whatever peer
 * decodes the bytes. The static cache_stKey is shared by all instances and only guides decoding of
 * tag 1. display and displaySimple render the same six values as text, the first with field names
 * and the second without.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFTNImageDownloadReq extends JceStruct implements Cloneable {
	/**
	 * Created lazily on the first readFrom and then reused by every instance; the stream uses it
	 * as the template for turning tag 1 into a Key, not as stored data.
	 */
	static Key cache_stKey;

	public String uin;
	public Key stKey;
	public String uiFromUin;
	public String uiToUin;
	public String strFilePath;
	public int iType;

	public final String className() {
		return "mapmsgprotocol.CSFTNImageDownloadReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSFTNImageDownloadReq";
	}

	/**
	 * Strings start empty, but stKey stays null until a setter or readFrom fills it.
	 */
	public CSFTNImageDownloadReq() {
		this.uin = "";
		this.stKey = null;
		this.uiFromUin = "";
		this.uiToUin = "";
		this.strFilePath = "";
		this.iType = 0;
	}

	public CSFTNImageDownloadReq(String uin, Key stKey, String uiFromUin, String uiToUin, String strFilePath, int iType) {
		this.uin = uin;
		this.stKey = stKey;
		this.uiFromUin = uiFromUin;
		this.uiToUin = uiToUin;
		this.strFilePath = strFilePath;
		this.iType = iType;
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

	public final String getUiToUin() {
		return this.uiToUin;
	}

	public final void setUiToUin(String uiToUin) {
		this.uiToUin = uiToUin;
	}

	public final String getStrFilePath() {
		return this.strFilePath;
	}

	public final void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}

	public final int getIType() {
		return this.iType;
	}

	public final void setIType(int iType) {
		this.iType = iType;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o == null) {
			return false;
		} else {
			CSFTNImageDownloadReq other = (CSFTNImageDownloadReq)o;
			// Fields are compared in declaration order through JceUtil.equals, and && stops at the
			// first mismatch; a null argument returns false before any cast.
			if(JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.stKey, other.stKey) && JceUtil.equals(this.uiFromUin, other.uiFromUin) && JceUtil.equals(this.uiToUin, other.uiToUin) && JceUtil.equals(this.strFilePath, other.strFilePath) && JceUtil.equals(this.iType, other.iType)) {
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
		CSFTNImageDownloadReq copy = null;

		try {
			// Everything is delegated to super.clone; if that throws, the assert only fires with
			// assertions enabled, and otherwise null is returned.
			copy = (CSFTNImageDownloadReq)super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}

		return copy;
	}

	@Override
	public final void writeTo(JceOutputStream stream) {
		// The tag number is the field's identity on the wire, so renumbering here without the same
		// change in readFrom and in the peer breaks decoding.
		stream.write(this.uin, 0);
		stream.write(this.stKey, 1);
		stream.write(this.uiFromUin, 2);
		stream.write(this.uiToUin, 3);
		stream.write(this.strFilePath, 4);
		stream.write(this.iType, 5);
	}

	@Override
	public final void readFrom(JceInputStream stream) {
		// Each read passes true as the required flag, so input that lacks one of tags 0 to 5 makes
		// the stream fail rather than leaving the field at its default.
		this.uin = stream.readString(0, true);
		if(cache_stKey == null) {
			cache_stKey = new Key();
		}

		this.stKey = (Key)stream.read(cache_stKey, 1, true);
		this.uiFromUin = stream.readString(2, true);
		this.uiToUin = stream.readString(3, true);
		this.strFilePath = stream.readString(4, true);
		// The current iType is passed only as the default argument, which also selects the int
		// overload of read.
		this.iType = stream.read(this.iType, 5, true);
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.uin, "uin");
		displayer.display(this.stKey, "stKey");
		displayer.display(this.uiFromUin, "uiFromUin");
		displayer.display(this.uiToUin, "uiToUin");
		displayer.display(this.strFilePath, "strFilePath");
		displayer.display(this.iType, "iType");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		// No field names are written here; only the last field passes false.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.stKey, true);
		displayer.displaySimple(this.uiFromUin, true);
		displayer.displaySimple(this.uiToUin, true);
		displayer.displaySimple(this.strFilePath, true);
		displayer.displaySimple(this.iType, false);
	}
}
