/*
 * Carries a uin, a Key and a list of QQMsg entries as a JCE struct, writing them at tags 0, 1 and
 * 2 and reading them back as required fields. readFrom relies on static prototype objects to tell
 * the input stream which types to decode at tags 1 and 2. These prototypes are created on the
 * first read and shared by all instances.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.qqmsgdata.QQMsg;

import java.util.ArrayList;

public final class CSConfirmReadMsgReq extends JceStruct implements Cloneable {

	public CSConfirmReadMsgReq() {
	}

	/**
	 * Stores the given key and list references as they are, so later changes to them show in this
	 * request.
	 */
	public CSConfirmReadMsgReq(String uin, Key stKey,
			ArrayList<QQMsg> msg_heads) {
		this.uin = uin;
		this.stKey = stKey;
		this.msg_heads = msg_heads;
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

	public ArrayList<QQMsg> msg_heads = null;

	public final ArrayList<QQMsg> getMsg_heads() {
		return this.msg_heads;
	}

	public final void setMsg_heads(ArrayList<QQMsg> msg_heads) {
		this.msg_heads = msg_heads;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSConfirmReadMsgReq other = (CSConfirmReadMsgReq) o;
		return (JceUtil.equals(uin, other.uin)
				&& JceUtil.equals(stKey, other.stKey) && JceUtil.equals(
				msg_heads, other.msg_heads));
	}

	/**
	 * you must define <code>public int hashCode()</code> due to the definition
	 * of <code>equals</code>
	 */
	public final int hashCode() {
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
		ds.display(msg_heads, "msg_heads");
	}

	public final void displaySimple(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.displaySimple(uin, true);
		ds.displaySimple(stKey, true);
		ds.displaySimple(msg_heads, false);
	}

	public final String className() {
		return "mapmsgprotocol.CSConfirmReadMsgReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSConfirmReadMsgReq";
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(uin, 0);
		_os.write(stKey, 1);
		_os.write(msg_heads, 2);
	}

	public final void readFrom(JceInputStream _is) {
		// Each read passes true, so a message missing any of the three tags fails to decode
		// instead of keeping the defaults.
		this.uin = _is.readString(0, true);
		// The prototype Key is built lazily on the first decode and reused after that, since it
		// only marks the type to read.
		if (cache_stKey == null) {
			cache_stKey = new Key();
		}
		this.stKey = (Key) _is.read(cache_stKey, 1, true);
		// A one-element list holding an empty QQMsg tells the stream the element type of the list
		// at tag 2.
		if (cache_msg_heads == null) {
			cache_msg_heads = new ArrayList<QQMsg>();
			QQMsg _tmp_type_msg_heads_0 = new QQMsg();
			cache_msg_heads.add(_tmp_type_msg_heads_0);
		}
		this.msg_heads = (ArrayList) _is.read(cache_msg_heads, 2, true);
	}

	static Key cache_stKey;
	static ArrayList<QQMsg> cache_msg_heads;
}
