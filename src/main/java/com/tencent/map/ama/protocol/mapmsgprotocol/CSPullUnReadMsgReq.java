package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 拉取未读消息请求
 */
public final class CSPullUnReadMsgReq extends JceStruct implements Cloneable {

	/**
	 * 用户QQ号
	 */
	public String uin = "";
	/**
	 * 密钥
	 */
	public Key stKey = null;
	/**
	 * 消息时间
	 */
	public long uMsgTime = 0L;

	/**
	 * Short name of particular JCE struct
	 * @return "mapmsgprotocol.CSPullUnReadMsgReq"
	 */
	public final String className() {
		return "mapmsgprotocol.CSPullUnReadMsgReq";
	}

	/**
	 * Full name of particular JCE struct
	 * @return "com.tencent.map.ama.protocol.mapmsgprotocol.CSPullUnReadMsgReq"
	 */
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSPullUnReadMsgReq";
	}

	/**
	 * Constructor
	 */
	public CSPullUnReadMsgReq() {
	}

	/**
	 * All-parameter constructor
	 */
	public CSPullUnReadMsgReq(String uin, Key stKey, long uMsgTime) {
		this.uin = uin;
		this.stKey = stKey;
		this.uMsgTime = uMsgTime;
	}

	/**
	 * getter function of uin
	 * @return value of uin
	 */
	public final String getUin() {
		return uin;
	}

	/**
	 * setter function of uin
	 * @param uin value to assigned to uin
	 */
	public final void setUin(String uin) {
		this.uin = uin;
	}

	/**
	 * getter function of stKey
	 * @return value of stKey
	 */
	public final Key getStKey() {
		return stKey;
	}

	/**
	 * setter function of stKey
	 * @param stKey value to assigned to stKey
	 */
	public final void setStKey(Key stKey) {
		this.stKey = stKey;
	}

	/**
	 * getter function of uMsgTime
	 * @return value of uMsgTime
	 */
	public final long getUMsgTime() {
		return uMsgTime;
	}

	/**
	 * setter function of uMsgTime
	 * @param uMsgTime value to assigned to uMsgTime
	 */
	public final void setUMsgTime(long uMsgTime) {
		this.uMsgTime = uMsgTime;
	}

	public final boolean equals(Object obj) {
		if(null == obj) {
			return false;
		}
		CSPullUnReadMsgReq other = (CSPullUnReadMsgReq) obj;
		return (JceUtil.equals(this.uin, other.uin))
			&& (JceUtil.equals(this.stKey, other.stKey))
			&& (JceUtil.equals(this.uMsgTime, other.uMsgTime));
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
		jos.write(uin, 0);

		jos.write(stKey, 1);

		jos.write(uMsgTime, 2);
	}

	static Key cache_stKey;

	public final void readFrom(JceInputStream jis) {
		uin = jis.readString(0, true);

		if(null == cache_stKey) {
			cache_stKey = new Key();
		}
		stKey = (Key) jis.read(cache_stKey, 1, true);

		uMsgTime = jis.read(uMsgTime, 2, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(uin, "uin");
		ds.display(stKey, "stKey");
		ds.display(uMsgTime, "uMsgTime");
	}

	public final void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(uin, true);
		ds.displaySimple(stKey, true);
		ds.displaySimple(uMsgTime, false);
	}

}
