/*
 * Bundles a long type code, a byte-array key and an integer app id, which are written and read as
 * JCE tags 0, 1 and 2 in that order. readFrom decodes the byte array between the two numeric
 * reads, so both methods must keep the same tag order. Every read passes true as its required
 * flag. equals compares the three fields through JceUtil.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Key extends JceStruct implements Cloneable {
	/**
	 * Held as a long. readFrom passes it as the type hint for tag 0.
	 */
	public long eType = 0;
	/**
	 * Null until it is set or read. The constructor and setter store the caller's array reference
	 * directly.
	 */
	public byte[] sKey = null;
	public int iAppId = 0;
	
	public String className() {
		return "mapqqinfoprotocol.Key";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.Key";
	}

	public Key() {
	}

	public Key(long eType, byte[] sKey, int iAppId) {
		this.eType = eType;
		this.sKey = sKey;
		this.iAppId = iAppId;
	}

	public long getEType() {
		return eType;
	}

	public void setEType(long eType) {
		this.eType = eType;
	}

	public byte[] getSKey() {
		return sKey;
	}

	public void setSKey(byte[] sKey) {
		this.sKey = sKey;
	}

	public int getIAppId() {
		return iAppId;
	}

	public void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Equality needs matching values for the type code, the key bytes and the app id.
		Key k_obj = (Key) o;

		return 
		JceUtil.equals(eType, k_obj.eType)
		&&
		JceUtil.equals(sKey, k_obj.sKey)
		&&
		JceUtil.equals(iAppId, k_obj.iAppId);
	}

	public int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(eType, 0);

		jos.write(sKey, 1);

		jos.write(iAppId, 2);
	}

	public void readFrom(JceInputStream jis) {
		this.eType = jis.read(eType, 0, true);

		// The byte array with a single zero is created once, on the first read, and reused after
		// that. It tells the reader that tag 1 holds bytes.
		if (null == cache_sKey) {
			cache_sKey = new byte[1];
			byte _e0 = 0;
			cache_sKey[0] = _e0;
		}
		this.sKey = (byte[]) jis.read(cache_sKey, 1, true);


		// The app id is read last, at tag 2, using the current int value as its type hint.
		this.iAppId = jis.read(iAppId, 2, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(eType, "eType");
		_out.display(sKey, "sKey");
		_out.display(iAppId, "iAppId");
	}

	/**
	 * Because this is static, every Key shares this prototype.
	 */
	static byte[] cache_sKey;

	/**
	 * The type code and the key are followed by true, and the app id, which is the last field, by
	 * false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(eType, true);
		_out.displaySimple(sKey, true);
		_out.displaySimple(iAppId, false);
	}

}
