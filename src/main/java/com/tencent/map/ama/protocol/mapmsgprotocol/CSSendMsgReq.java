package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.qqmsgdata.QQMsg;

/**
 * 发消息请求
 */
public final class CSSendMsgReq extends JceStruct implements Cloneable {

	/**
	 * 用户QQ号
	 */
	public String uin = "";
	/**
	 * 密钥
	 */
	public Key stKey = null;
	/**
	 * QQ消息
	 */
	public QQMsg stMsg = null;

	/**
	 * Short name of particular JCE struct
	 * @return "mapmsgprotocol.CSSendMsgReq"
	 */
	public final String className() {
		return "mapmsgprotocol.CSSendMsgReq";
	}

	/**
	 * Full name of particular JCE struct
	 * @return "com.tencent.map.ama.protocol.mapmsgprotocol.CSSendMsgReq"
	 */
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSSendMsgReq";
	}

	/**
	 * Constructor
	 */
	public CSSendMsgReq() {
	}

	/**
	 * All-parameter constructor
	 */
	public CSSendMsgReq(String uin, Key stKey, QQMsg stMsg) {
		this.uin = uin;
		this.stKey = stKey;
		this.stMsg = stMsg;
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
	 * getter function of stMsg
	 * @return value of stMsg
	 */
	public final QQMsg getStMsg() {
		return stMsg;
	}

	/**
	 * setter function of stMsg
	 * @param stMsg value to assigned to stMsg
	 */
	public final void setStMsg(QQMsg stMsg) {
		this.stMsg = stMsg;
	}

	public final boolean equals(Object obj) {
		if(null == obj) {
			return false;
		}
		CSSendMsgReq other = (CSSendMsgReq) obj;
		return (JceUtil.equals(this.uin, other.uin))
			&& (JceUtil.equals(this.stKey, other.stKey))
			&& (JceUtil.equals(this.stMsg, other.stMsg));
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

		jos.write(stMsg, 2);
	}

	static Key cache_stKey;
	static QQMsg cache_stMsg;

	public final void readFrom(JceInputStream jis) {
		uin = jis.readString(0, true);

		if(null == cache_stKey) {
			cache_stKey = new Key();
		}
		stKey = (Key) jis.read(cache_stKey, 1, true);

		if(null == cache_stMsg) {
			cache_stMsg = new QQMsg();
		}
		stMsg = (QQMsg) jis.read(cache_stMsg, 2, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(uin, "uin");
		ds.display(stKey, "stKey");
		ds.display(stMsg, "stMsg");
	}

	public final void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(uin, true);
		ds.displaySimple(stKey, true);
		ds.displaySimple(stMsg, false);
	}

}
