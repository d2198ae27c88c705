package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 密钥、TOKEN
 */
public final class Key extends JceStruct implements Cloneable {

	/**
	 * 密钥类型
	 */
	public long eType = 0L;
	/**
	 * 密钥内容
	 */
	public byte[] sKey = null;
	/**
	 * 应用的ID
	 */
	public int iAppId = 0;

	/**
	 * Short name of particular JCE struct
	 * @return "mapmsgprotocol.Key"
	 */
	public final String className() {
		return "mapmsgprotocol.Key";
	}

	/**
	 * Full name of particular JCE struct
	 * @return "com.tencent.map.ama.protocol.mapmsgprotocol.Key"
	 */
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.Key";
	}

	/**
	 * Constructor
	 */
	public Key() {
	}

	/**
	 * All-parameter constructor
	 */
	public Key(long eType, byte[] sKey, int iAppId) {
		this.eType = eType;
		this.sKey = sKey;
		this.iAppId = iAppId;
	}

	/**
	 * getter function of eType
	 * @return value of eType
	 */
	public final long getEType() {
		return eType;
	}

	/**
	 * setter function of eType
	 * @param eType value to assigned to eType
	 */
	public final void setEType(long eType) {
		this.eType = eType;
	}

	/**
	 * getter function of sKey
	 * @return value of sKey
	 */
	public final byte[] getSKey() {
		return sKey;
	}

	/**
	 * setter function of sKey
	 * @param sKey value to assigned to sKey
	 */
	public final void setSKey(byte[] sKey) {
		this.sKey = sKey;
	}

	/**
	 * getter function of iAppId
	 * @return value of iAppId
	 */
	public final int getIAppId() {
		return iAppId;
	}

	/**
	 * setter function of iAppId
	 * @param iAppId value to assigned to iAppId
	 */
	public final void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public final boolean equals(Object obj) {
		if(null == obj) {
			return false;
		}
		Key other = (Key) obj;
		return (JceUtil.equals(this.eType, other.eType))
			&& (JceUtil.equals(this.sKey, other.sKey))
			&& (JceUtil.equals(this.iAppId, other.iAppId));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return 0;
	}
	
	public final Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch(CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	public final void writeTo(JceOutputStream jos) {
		jos.write(eType, 0);

		jos.write(sKey, 1);

		jos.write(iAppId, 2);
	}

	static byte[] cache_sKey;

	public final void readFrom(JceInputStream jis) {
		eType = jis.read(eType, 0, true);

		if(null == cache_sKey) {
			cache_sKey = new byte[1];
			cache_sKey[0] = (byte) 0;
		}
		sKey = (byte[]) jis.read(cache_sKey, 1, true);

		iAppId = jis.read(iAppId, 2, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(eType, "eType");
		ds.display(sKey, "sKey");
		ds.display(iAppId, "iAppId");
	}

	public final void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(eType, true);
		ds.displaySimple(sKey, true);
		ds.displaySimple(iAppId, false);
	}

}
