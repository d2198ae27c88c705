/*
 * Holds one offline file message as a signature byte array, a UUID string and a note, and moves it
 * to and from a JCE stream under tags 0, 1 and 2 in that order. writeTo and readFrom must keep the
 * same tag numbers so a written record reads back field for field. The signature and UUID are
 * required on read and the note is optional.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 离线消息文件信息
 *  
 */
public final class OfflineFileMsg extends JceStruct implements Cloneable {

	public final String className() {
		return "qqmsgdata.OfflineFileMsg";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.qqmsgdata.OfflineFileMsg";
	}
	
	public OfflineFileMsg() {
	}
	
	public OfflineFileMsg(byte[] vSig, String strUUID, String strNote) {
		this.vSig = vSig;
		this.strUUID = strUUID;
		this.strNote = strNote;
	}
	
	public final byte[] getVSig() {
		return vSig;
	}
	
	public final void setVSig(byte[] vSig) {
		this.vSig = vSig;
	}

	public final String getStrUUID() {
		return strUUID;
	}
	
	public final void setStrUUID(String strUUID) {
		this.strUUID = strUUID;
	}

	public final String getStrNote() {
		return strNote;
	}
	
	public final void setStrNote(String strNote) {
		this.strNote = strNote;
	}

	public final boolean equals(Object o) {
		if (null == o)
			return false;
		OfflineFileMsg t = (OfflineFileMsg) o;
		return (JceUtil.equals(this.vSig, t.vSig)
				&& JceUtil.equals(this.strUUID, t.strUUID)
				&& JceUtil.equals(this.strNote, t.strNote));
	}
	
	/**
	 * Every instance hashes to 0 and each call prints a stack trace, so any two equal objects also
	 * hash equal.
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
			// Object.clone makes a shallow copy, so the clone shares the same vSig array with the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(this.vSig, 0);
		_os.write(this.strUUID, 1);
		// A null note is left out of the stream; readFrom matches this by reading tag 2 as
		// optional.
		if (null != this.strNote) {
			_os.write(this.strNote, 2);
		}
	}

	public final void readFrom(JceInputStream _is) {
		// This one-byte array is built on the first read and then shared by every instance. It
		// only tells the stream to decode tag 0 as a byte array.
		if (cache_vSig == null) {
			cache_vSig = new byte[1];
			cache_vSig[0] = 0;
		}
		this.vSig = (byte[]) _is.read(cache_vSig, 0, true);
		this.strUUID = _is.readString(1, true);
		this.strNote = _is.readString(2, false);
	}
	
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vSig, "vSig");
		_ds.display(this.strUUID, "strUUID");
		_ds.display(this.strNote, "strNote");
	}
	
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vSig, true);
		_ds.displaySimple(this.strUUID, true);
		_ds.displaySimple(this.strNote, false);
	}

	public byte[] vSig = null;
	public String strUUID = "";
	public String strNote = "";

	static byte[] cache_vSig;
}
