/*
 * Holds uin, a nested Key, a QQMsg and a list of strings in vToUin, and serialises them as JCE
 * tags 0 to 3. writeTo writes the four fields in tag order, and readFrom rebuilds them from the
 * same tags, all of them required. Three static templates, one for each non-string field, are
 * created lazily on the first read and shared by all instances. They only tell the decoder which
 * types to build for tags 1, 2 and 3. display and displaySimple print the same four values as
 * text.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.qqmsgdata.QQMsg;

import java.util.ArrayList;

public final class CSMultiSendMsgReq extends JceStruct implements Cloneable {
	/**
	 * None of these templates is returned as data; each one only gives the stream a type to decode
	 * its tag into.
	 */
	static Key cache_stKey;
	static QQMsg cache_stMsg;
	static ArrayList<String> cache_vToUin;

	public String uin;
	public Key stKey;
	public QQMsg stMsg;
	public ArrayList<String> vToUin;

	public final String className() {
		return "mapmsgprotocol.CSMultiSendMsgReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.CSMultiSendMsgReq";
	}

	/**
	 * Apart from uin, which starts empty, every field starts null until it is set or read.
	 */
	public CSMultiSendMsgReq() {
		this.uin = "";
		this.stKey = null;
		this.stMsg = null;
		this.vToUin = null;
	}

	/**
	 * The list and the nested objects are kept as the references passed in, so later changes the
	 * caller makes to them show through this object.
	 */
	public CSMultiSendMsgReq(String uin, Key stKey, QQMsg stMsg, ArrayList<String> vToUin) {
		this.uin = uin;
		this.stKey = stKey;
		this.stMsg = stMsg;
		this.vToUin = vToUin;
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

	public final QQMsg getStMsg() {
		return this.stMsg;
	}

	public final void setStMsg(QQMsg stMsg) {
		this.stMsg = stMsg;
	}

	/**
	 * Returns the stored list itself, so adding to it changes what writeTo sends.
	 */
	public final ArrayList<String> getVToUin() {
		return this.vToUin;
	}

	public final void setVToUin(ArrayList<String> vToUin) {
		this.vToUin = vToUin;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if(o == null) {
			return false;
		} else {
			CSMultiSendMsgReq other = (CSMultiSendMsgReq)o;
			// Fields are compared in order through JceUtil.equals, and evaluation stops at the
			// first mismatch; a null argument returns false.
			if(JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.stKey, other.stKey) && JceUtil.equals(this.stMsg, other.stMsg) && JceUtil.equals(this.vToUin, other.vToUin)) {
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
		CSMultiSendMsgReq copy = null;

		try {
			copy = (CSMultiSendMsgReq)super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}

		return copy;
	}

	@Override
	public final void writeTo(JceOutputStream stream) {
		// The tag order must match readFrom: 0 for uin, 1 for stKey, 2 for stMsg and 3 for vToUin.
		stream.write(this.uin, 0);
		stream.write(this.stKey, 1);
		stream.write(this.stMsg, 2);
		stream.write(this.vToUin, 3);
	}

	@Override
	public final void readFrom(JceInputStream stream) {
		this.uin = stream.readString(0, true);
		if(cache_stKey == null) {
			cache_stKey = new Key();
		}

		this.stKey = (Key)stream.read(cache_stKey, 1, true);
		if(cache_stMsg == null) {
			cache_stMsg = new QQMsg();
		}

		this.stMsg = (QQMsg)stream.read(cache_stMsg, 2, true);
		// The single empty string gives the decoder an element from which to take the list's
		// element type; the decoded list replaces it and can hold any number of strings.
		if(cache_vToUin == null) {
			cache_vToUin = new ArrayList<String>();
			cache_vToUin.add("");
		}

		// The raw ArrayList cast is needed because read returns a general result; its elements are
		// the decoded strings.
		this.vToUin = (ArrayList)stream.read(cache_vToUin, 3, true);
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.uin, "uin");
		displayer.display(this.stKey, "stKey");
		displayer.display(this.stMsg, "stMsg");
		displayer.display(this.vToUin, "vToUin");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		// Values appear without names in tag order; only vToUin, the last, passes false.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.stKey, true);
		displayer.displaySimple(this.stMsg, true);
		displayer.displaySimple(this.vToUin, false);
	}
}
