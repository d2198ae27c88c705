/*
 * Holds ten values for a JCE struct: uin, a nested Key, uiFromUin and uiToUin, three longs, a byte
 * array vFileMD5, strFileName and iType. It writes them to a JCE stream as tags 0 to 9 and reads
 * them back the same way. writeTo and readFrom must keep identical tag numbers and types, because
 * the byte layout depends only on them. Two static templates, cache_stKey and cache_vFileMD5, are
 * created lazily during the first readFrom and shared by all instances. The display methods print
 * the same ten values in tag order for logging.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFTNImageUploadReq extends JceStruct implements Cloneable {
	/**
	 * Both templates exist only to tell the decoder what type tags 1 and 7 hold; their contents
	 * are never returned as field data.
	 */
	static Key cache_stKey;
	static byte[] cache_vFileMD5;

	public String uin;
	public Key stKey;
	public String uiFromUin;
	public String uiToUin;
	/**
	 * These three longs go out as tags 4, 5 and 6; readFrom reads them with long defaults, so
	 * their Java type must stay long on both sides.
	 */
	public long uiFromUinVipLevel;
	public long uiToUinVipLevel;
	public long uiFileSize;
	public byte[] vFileMD5;
	public String strFileName;
	public int iType;

	public final String className() {
		return "mapmsgprotocol.CSFTNImageUploadReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSFTNImageUploadReq";
	}

	/**
	 * vFileMD5 and stKey start as null, unlike the string fields, which start empty.
	 */
	public CSFTNImageUploadReq() {
		this.uin = "";
		this.stKey = null;
		this.uiFromUin = "";
		this.uiToUin = "";
		this.uiFromUinVipLevel = 0L;
		this.uiToUinVipLevel = 0L;
		this.uiFileSize = 0L;
		this.vFileMD5 = null;
		this.strFileName = "";
		this.iType = 0;
	}

	/**
	 * The array and the Key are stored as the references passed in, so later changes the caller
	 * makes to them show through this object.
	 */
	public CSFTNImageUploadReq(String uin, Key stKey, String uiFromUin, String uiToUin, long uiFromUinVipLevel, long uiToUinVipLevel, long uiFileSize, byte[] vFileMD5, String strFileName, int iType) {
		this.uin = uin;
		this.stKey = stKey;
		this.uiFromUin = uiFromUin;
		this.uiToUin = uiToUin;
		this.uiFromUinVipLevel = uiFromUinVipLevel;
		this.uiToUinVipLevel = uiToUinVipLevel;
		this.uiFileSize = uiFileSize;
		this.vFileMD5 = vFileMD5;
		this.strFileName = strFileName;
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

	public final long getUiFromUinVipLevel() {
		return this.uiFromUinVipLevel;
	}

	public final void setUiFromUinVipLevel(long uiFromUinVipLevel) {
		this.uiFromUinVipLevel = uiFromUinVipLevel;
	}

	public final long getUiToUinVipLevel() {
		return this.uiToUinVipLevel;
	}

	public final void setUiToUinVipLevel(long uiToUinVipLevel) {
		this.uiToUinVipLevel = uiToUinVipLevel;
	}

	public final long getUiFileSize() {
		return this.uiFileSize;
	}

	public final void setUiFileSize(long uiFileSize) {
		this.uiFileSize = uiFileSize;
	}

	/**
	 * Returns the stored array itself, so writes to it change what writeTo later sends.
	 */
	public final byte[] getVFileMD5() {
		return this.vFileMD5;
	}

	public final void setVFileMD5(byte[] vFileMD5) {
		this.vFileMD5 = vFileMD5;
	}

	public final String getStrFileName() {
		return this.strFileName;
	}

	public final void setStrFileName(String strFileName) {
		this.strFileName = strFileName;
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
		if(o == null) {
			return false;
		} else {
			CSFTNImageUploadReq other = (CSFTNImageUploadReq)o;
			// Fields are compared in declaration order with JceUtil.equals, and evaluation stops
			// at the first mismatch; a null argument returns false.
			if(JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.stKey, other.stKey) && JceUtil.equals(this.uiFromUin, other.uiFromUin) && JceUtil.equals(this.uiToUin, other.uiToUin) && JceUtil.equals(this.uiFromUinVipLevel, other.uiFromUinVipLevel) && JceUtil.equals(this.uiToUinVipLevel, other.uiToUinVipLevel) && JceUtil.equals(this.uiFileSize, other.uiFileSize) && JceUtil.equals(this.vFileMD5, other.vFileMD5) && JceUtil.equals(this.strFileName, other.strFileName) && JceUtil.equals(this.iType, other.iType)) {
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
		CSFTNImageUploadReq copy = null;

		try {
			copy = (CSFTNImageUploadReq)super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}

		return copy;
	}

	@Override
	public final void writeTo(JceOutputStream stream) {
		// The order of these calls matches tags 0 to 9, and readFrom has to request the same tags
		// with the same types.
		stream.write(this.uin, 0);
		stream.write(this.stKey, 1);
		stream.write(this.uiFromUin, 2);
		stream.write(this.uiToUin, 3);
		stream.write(this.uiFromUinVipLevel, 4);
		stream.write(this.uiToUinVipLevel, 5);
		stream.write(this.uiFileSize, 6);
		stream.write(this.vFileMD5, 7);
		stream.write(this.strFileName, 8);
		stream.write(this.iType, 9);
	}

	@Override
	public final void readFrom(JceInputStream stream) {
		// All ten tags are read with the required flag set, so input that lacks any of them makes
		// the stream fail.
		this.uin = stream.readString(0, true);
		if(cache_stKey == null) {
			cache_stKey = new Key();
		}

		this.stKey = (Key)stream.read(cache_stKey, 1, true);
		this.uiFromUin = stream.readString(2, true);
		this.uiToUin = stream.readString(3, true);
		this.uiFromUinVipLevel = stream.read(this.uiFromUinVipLevel, 4, true);
		this.uiToUinVipLevel = stream.read(this.uiToUinVipLevel, 5, true);
		this.uiFileSize = stream.read(this.uiFileSize, 6, true);
		// The one-element array, holding a single zero byte, is only a type template for tag 7;
		// the decoded array replaces it and can have any length.
		if(cache_vFileMD5 == null) {
			cache_vFileMD5 = new byte[1];
			cache_vFileMD5[0] = 0;
		}

		// The cast is needed because the call returns a general result that holds the decoded
		// bytes.
		this.vFileMD5 = (byte[])stream.read(cache_vFileMD5, 7, true);
		this.strFileName = stream.readString(8, true);
		// The current iType serves only as the int default argument for tag 9.
		this.iType = stream.read(this.iType, 9, true);
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.uin, "uin");
		displayer.display(this.stKey, "stKey");
		displayer.display(this.uiFromUin, "uiFromUin");
		displayer.display(this.uiToUin, "uiToUin");
		displayer.display(this.uiFromUinVipLevel, "uiFromUinVipLevel");
		displayer.display(this.uiToUinVipLevel, "uiToUinVipLevel");
		displayer.display(this.uiFileSize, "uiFileSize");
		displayer.display(this.vFileMD5, "vFileMD5");
		displayer.display(this.strFileName, "strFileName");
		displayer.display(this.iType, "iType");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		// Values are written without names in tag order; only the last one, iType, passes false.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.stKey, true);
		displayer.displaySimple(this.uiFromUin, true);
		displayer.displaySimple(this.uiToUin, true);
		displayer.displaySimple(this.uiFromUinVipLevel, true);
		displayer.displaySimple(this.uiToUinVipLevel, true);
		displayer.displaySimple(this.uiFileSize, true);
		displayer.displaySimple(this.vFileMD5, true);
		displayer.displaySimple(this.strFileName, true);
		displayer.displaySimple(this.iType, false);
	}
}
