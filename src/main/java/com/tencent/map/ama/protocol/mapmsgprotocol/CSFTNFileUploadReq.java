/*
 * Encodes twelve fields as a JCE struct, numbered by tag from uin at 0 to sFilePath at 11. The
 * fields are five strings, a Key, three longs, a short and two byte arrays. writeTo writes them in
 * tag order and readFrom reads them back in the same order, each marked required, so any missing
 * tag makes decoding fail. Three static prototypes, a Key and two one-byte arrays, are made on the
 * first readFrom and shared by all instances. They tell the stream which types sit at tags 1, 9
 * and 10.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFTNFileUploadReq extends JceStruct implements Cloneable {

	public CSFTNFileUploadReq() {
	}

	/**
	 * Keeps the given Key and byte arrays by reference, so later changes to them show in this
	 * request.
	 */
	public CSFTNFileUploadReq(String uin, Key stKey, String uiFromUin,
			String uiToUin, long dwSenderVipLevel, long dwOnlineLevel,
			short wFileTypeId, long dwFileSize, String sFileName,
			byte[] vcPartMd5, byte[] vcTriMd5, String sFilePath) {
		this.uin = uin;
		this.stKey = stKey;
		this.uiFromUin = uiFromUin;
		this.uiToUin = uiToUin;
		this.dwSenderVipLevel = dwSenderVipLevel;
		this.dwOnlineLevel = dwOnlineLevel;
		this.wFileTypeId = wFileTypeId;
		this.dwFileSize = dwFileSize;
		this.sFileName = sFileName;
		this.vcPartMd5 = vcPartMd5;
		this.vcTriMd5 = vcTriMd5;
		this.sFilePath = sFilePath;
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
	 * Held in a long and written at tag 4. dwOnlineLevel and dwFileSize use the same long type at
	 * tags 5 and 7.
	 */
	public long dwSenderVipLevel = 0;

	public final long getDwSenderVipLevel() {
		return this.dwSenderVipLevel;
	}

	public final void setDwSenderVipLevel(long dwSenderVipLevel) {
		this.dwSenderVipLevel = dwSenderVipLevel;
	}

	public long dwOnlineLevel = 0;

	public final long getDwOnlineLevel() {
		return this.dwOnlineLevel;
	}

	public final void setDwOnlineLevel(long dwOnlineLevel) {
		this.dwOnlineLevel = dwOnlineLevel;
	}

	/**
	 * Held in a short, so it ranges from -32768 to 32767, and it is written at tag 6.
	 */
	public short wFileTypeId = 0;

	public final short getWFileTypeId() {
		return this.wFileTypeId;
	}

	public final void setWFileTypeId(short wFileTypeId) {
		this.wFileTypeId = wFileTypeId;
	}

	public long dwFileSize = 0;

	public final long getDwFileSize() {
		return this.dwFileSize;
	}

	public final void setDwFileSize(long dwFileSize) {
		this.dwFileSize = dwFileSize;
	}

	public String sFileName = "";

	public final String getSFileName() {
		return this.sFileName;
	}

	public final void setSFileName(String sFileName) {
		this.sFileName = sFileName;
	}

	/**
	 * Stays null until it is set or read, unlike the string fields, which start empty.
	 */
	public byte[] vcPartMd5 = null;

	public final byte[] getVcPartMd5() {
		return this.vcPartMd5;
	}

	public final void setVcPartMd5(byte[] vcPartMd5) {
		this.vcPartMd5 = vcPartMd5;
	}

	public byte[] vcTriMd5 = null;

	public final byte[] getVcTriMd5() {
		return this.vcTriMd5;
	}

	public final void setVcTriMd5(byte[] vcTriMd5) {
		this.vcTriMd5 = vcTriMd5;
	}

	public String sFilePath = "";

	public final String getSFilePath() {
		return this.sFilePath;
	}

	public final void setSFilePath(String sFilePath) {
		this.sFilePath = sFilePath;
	}

	/**
	 * Compares all twelve fields with JceUtil.equals in tag order, returning false at the first
	 * mismatch and false for null.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSFTNFileUploadReq other = (CSFTNFileUploadReq) o;
		return (JceUtil.equals(uin, other.uin)
				&& JceUtil.equals(stKey, other.stKey)
				&& JceUtil.equals(uiFromUin, other.uiFromUin)
				&& JceUtil.equals(uiToUin, other.uiToUin)
				&& JceUtil.equals(dwSenderVipLevel, other.dwSenderVipLevel)
				&& JceUtil.equals(dwOnlineLevel, other.dwOnlineLevel)
				&& JceUtil.equals(wFileTypeId, other.wFileTypeId)
				&& JceUtil.equals(dwFileSize, other.dwFileSize)
				&& JceUtil.equals(sFileName, other.sFileName)
				&& JceUtil.equals(vcPartMd5, other.vcPartMd5)
				&& JceUtil.equals(vcTriMd5, other.vcTriMd5) && JceUtil.equals(
				sFilePath, other.sFilePath));
	}

	/**
	 * you must define <code>public int hashCode()</code> due to the definition
	 * of <code>equals</code>
	 */
	public final int hashCode() {
		// Every call prints a fresh stack trace and returns 0, so all instances share one hash
		// value.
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
			// The class implements Cloneable, so the exception branch is not expected to run and o
			// is set.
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
		ds.display(dwSenderVipLevel, "dwSenderVipLevel");
		ds.display(dwOnlineLevel, "dwOnlineLevel");
		ds.display(wFileTypeId, "wFileTypeId");
		ds.display(dwFileSize, "dwFileSize");
		ds.display(sFileName, "sFileName");
		ds.display(vcPartMd5, "vcPartMd5");
		ds.display(vcTriMd5, "vcTriMd5");
		ds.display(sFilePath, "sFilePath");
	}

	/**
	 * Every field except sFilePath passes true, so only the last value has no separator after it.
	 */
	public final void displaySimple(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.displaySimple(uin, true);
		ds.displaySimple(stKey, true);
		ds.displaySimple(uiFromUin, true);
		ds.displaySimple(uiToUin, true);
		ds.displaySimple(dwSenderVipLevel, true);
		ds.displaySimple(dwOnlineLevel, true);
		ds.displaySimple(wFileTypeId, true);
		ds.displaySimple(dwFileSize, true);
		ds.displaySimple(sFileName, true);
		ds.displaySimple(vcPartMd5, true);
		ds.displaySimple(vcTriMd5, true);
		ds.displaySimple(sFilePath, false);
	}

	public final String className() {
		return "mapmsgprotocol.CSFTNFileUploadReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSFTNFileUploadReq";
	}

	/**
	 * Each tag number here must match the one readFrom uses for the same field. Changing one on a
	 * single side breaks decoding.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(uin, 0);
		_os.write(stKey, 1);
		_os.write(uiFromUin, 2);
		_os.write(uiToUin, 3);
		_os.write(dwSenderVipLevel, 4);
		_os.write(dwOnlineLevel, 5);
		_os.write(wFileTypeId, 6);
		_os.write(dwFileSize, 7);
		_os.write(sFileName, 8);
		_os.write(vcPartMd5, 9);
		_os.write(vcTriMd5, 10);
		_os.write(sFilePath, 11);
	}

	public final void readFrom(JceInputStream _is) {
		this.uin = _is.readString(0, true);
		if (cache_stKey == null) {
			cache_stKey = new Key();
		}
		this.stKey = (Key) _is.read(cache_stKey, 1, true);
		this.uiFromUin = _is.readString(2, true);
		this.uiToUin = _is.readString(3, true);
		// The current value is passed to pick the long overload of read. Because the tag is
		// required, it must be present.
		this.dwSenderVipLevel = _is.read(dwSenderVipLevel, 4, true);
		this.dwOnlineLevel = _is.read(dwOnlineLevel, 5, true);
		this.wFileTypeId = _is.read(wFileTypeId, 6, true);
		this.dwFileSize = _is.read(dwFileSize, 7, true);
		this.sFileName = _is.readString(8, true);
		// A one-element byte array marks tag 9 as a byte array. It is built once and reused by
		// later reads.
		if (cache_vcPartMd5 == null) {
			cache_vcPartMd5 = new byte[1];
			byte _tmp_type_vcPartMd5_0 = (byte) 0;
			cache_vcPartMd5[0] = _tmp_type_vcPartMd5_0;
		}
		this.vcPartMd5 = (byte[]) _is.read(cache_vcPartMd5, 9, true);
		// This is the same lazy prototype as for tag 9, kept separately for tag 10.
		if (cache_vcTriMd5 == null) {
			cache_vcTriMd5 = new byte[1];
			byte _tmp_type_vcTriMd5_1 = (byte) 0;
			cache_vcTriMd5[0] = _tmp_type_vcTriMd5_1;
		}
		this.vcTriMd5 = (byte[]) _is.read(cache_vcTriMd5, 10, true);
		this.sFilePath = _is.readString(11, true);
	}

	static Key cache_stKey;
	static byte[] cache_vcPartMd5;
	static byte[] cache_vcTriMd5;
}
