/*
 * Holds the sender and receiver identifiers as strings, a message type as an int and a group id as
 * a long, and serializes them under JCE tags 0 to 3 in that order. writeTo always writes all four
 * fields. readFrom requires the first three and reads the group id as optional. All fields default
 * to empty strings or zero, and equals, clone and both display methods cover the four fields in
 * tag order.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户信息
 *  
 */
public final class UserHead extends JceStruct implements Cloneable {

	public final String className() {
		return "qqmsgdata.UserHead";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.qqmsgdata.UserHead";
	}
	
	public UserHead() {
	}
	
	public UserHead(String lFromUin, String lToUin, int iMsgType, long iGroupId) {
		this.lFromUin = lFromUin;
		this.lToUin = lToUin;
		this.iMsgType = iMsgType;
		this.iGroupId = iGroupId;
	}
	
	public final String getLFromUin() {
		return lFromUin;
	}
	
	public final void setLFromUin(String lFromUin) {
		this.lFromUin = lFromUin;
	}

	public final String getLToUin() {
		return lToUin;
	}
	
	public final void setLToUin(String lToUin) {
		this.lToUin = lToUin;
	}

	public final int getIMsgType() {
		return iMsgType;
	}
	
	public final void setIMsgType(int iMsgType) {
		this.iMsgType = iMsgType;
	}

	public final long getIGroupId() {
		return iGroupId;
	}
	
	public final void setIGroupId(long iGroupId) {
		this.iGroupId = iGroupId;
	}

	public final boolean equals(Object o) {
		if (null == o)
			return false;
		UserHead t = (UserHead) o;
		return (JceUtil.equals(this.lFromUin, t.lFromUin)
				&& JceUtil.equals(this.lToUin, t.lToUin)
				&& JceUtil.equals(this.iMsgType, t.iMsgType)
				&& JceUtil.equals(this.iGroupId, t.iGroupId));
	}
	
	/**
	 * Every instance hashes to 0, and each call prints a stack trace first.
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
			// Object.clone copies the four field values directly; the two strings are shared by
			// reference.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(this.lFromUin, 0);
		_os.write(this.lToUin, 1);
		// The type goes out as an int and the group id as a long. readFrom casts back to the same
		// types, so the two methods must change together.
		_os.write(this.iMsgType, 2);
		_os.write(this.iGroupId, 3);
	}

	public final void readFrom(JceInputStream _is) {
		this.lFromUin = _is.readString(0, true);
		this.lToUin = _is.readString(1, true);
		this.iMsgType = (int) _is.read(this.iMsgType, 2, true);
		// Tag 3 is read as optional, so a stream without a group id still reads. Passing the
		// current value selects the long overload of read.
		this.iGroupId = (long) _is.read(this.iGroupId, 3, false);
	}
	
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lFromUin, "lFromUin");
		_ds.display(this.lToUin, "lToUin");
		_ds.display(this.iMsgType, "iMsgType");
		_ds.display(this.iGroupId, "iGroupId");
	}
	
	/**
	 * Fields follow tag order, and only the group id, as the last field, passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.lFromUin, true);
		_ds.displaySimple(this.lToUin, true);
		_ds.displaySimple(this.iMsgType, true);
		_ds.displaySimple(this.iGroupId, false);
	}

	public String lFromUin = "";
	public String lToUin = "";
	public int iMsgType = 0;
	public long iGroupId = 0;
}
