/*
 * Wraps one incoming QQ message as a user header, a content header and a list of content items.
 * These are serialized as nested JCE values under tags 0, 1 and 2. writeTo writes all three
 * unconditionally and readFrom requires all three. Each one is decoded through a static template
 * that is created on the first read and then shared by every instance. The getters, setters and
 * constructor store and return the same objects they are given, with no copying.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * qq发来的数据包
 *  
 */
public final class QQMsg extends JceStruct implements Cloneable {

	public final String className() {
		return "qqmsgdata.QQMsg";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.qqmsgdata.QQMsg";
	}
	
	public QQMsg() {
	}
	
	public QQMsg(UserHead user, ContentHead msgHead, ArrayList<ContentInfo> vMsgInfo) {
		this.user = user;
		this.msgHead = msgHead;
		this.vMsgInfo = vMsgInfo;
	}
	
	public final UserHead getUser() {
		return user;
	}
	
	public final void setUser(UserHead user) {
		this.user = user;
	}

	public final ContentHead getMsgHead() {
		return msgHead;
	}
	
	public final void setMsgHead(ContentHead msgHead) {
		this.msgHead = msgHead;
	}

	public final ArrayList<ContentInfo> getVMsgInfo() {
		return vMsgInfo;
	}
	
	public final void setVMsgInfo(ArrayList<ContentInfo> vMsgInfo) {
		this.vMsgInfo = vMsgInfo;
	}

	public final boolean equals(Object o) {
		if (null == o)
			return false;
		QQMsg t = (QQMsg) o;
		return (JceUtil.equals(this.user, t.user)
				&& JceUtil.equals(this.msgHead, t.msgHead)
				&& JceUtil.equals(this.vMsgInfo, t.vMsgInfo));
	}
	
	/**
	 * Returns 0 for every instance after printing a stack trace.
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
		// Object.clone copies only references, so a clone shares its user, header and list objects
		// with the original.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(this.user, 0);
		_os.write(this.msgHead, 1);
		// The whole list is written under tag 2, and the stream handles how each element is
		// encoded.
		_os.write(this.vMsgInfo, 2);
	}

	public final void readFrom(JceInputStream _is) {
		// Each template tells the stream which type to decode for its tag. Each one is created
		// only while still null, so the first readFrom call builds them and later calls reuse
		// them.
		if (cache_user == null) {
			cache_user = new UserHead();
		}
		this.user = (UserHead) _is.read(cache_user, 0, true);
		if (cache_msgHead == null) {
			cache_msgHead = new ContentHead();
		}
		this.msgHead = (ContentHead) _is.read(cache_msgHead, 1, true);
		// The list template holds one ContentInfo element so the stream can learn the element
		// type. The list itself is never filled beyond that single entry.
		if (cache_vMsgInfo == null) {
			cache_vMsgInfo = new ArrayList<ContentInfo>();
			ContentInfo info = new ContentInfo();
			cache_vMsgInfo.add(info);
		}
		this.vMsgInfo = (ArrayList<ContentInfo>) _is.read(cache_vMsgInfo, 2, true);
	}
	
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.msgHead, "msgHead");
		_ds.display(this.vMsgInfo, "vMsgInfo");
	}
	
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.msgHead, true);
		_ds.displaySimple(this.vMsgInfo, false);
	}

	public UserHead user = null;
	public ContentHead msgHead = null;
	public ArrayList<ContentInfo> vMsgInfo = null;

	static UserHead cache_user;
	static ContentHead cache_msgHead;
	static ArrayList<ContentInfo> cache_vMsgInfo;
}
