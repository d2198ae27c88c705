/*
 * Carries an online image message as three strings (a GUID, a file path and an older send-file
 * value) and serializes them under JCE tags 0, 1 and 2. Only the GUID is always written and
 * required on read. The other two are skipped when null and read as optional, so a stream that
 * holds only tag 0 still reads. equals, clone and both display methods go over the same three
 * fields in tag order.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 在线消息文件信息
 *  
 */
public final class OnlineImageMsg extends JceStruct implements Cloneable {

	public final String className() {
		return "qqmsgdata.OnlineImageMsg";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.qqmsgdata.OnlineImageMsg";
	}
	
	public OnlineImageMsg() {
	}
	
	public OnlineImageMsg(String strGuid, String strFilePath, String strOldVerSendFile) {
		this.strGuid = strGuid;
		this.strFilePath = strFilePath;
		this.strOldVerSendFile = strOldVerSendFile;
	}
	
	public final String getStrGuid() {
		return strGuid;
	}
	
	public final void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}
	
	public final String getStrFilePath() {
		return strFilePath;
	}
	
	public final void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}
	
	public final String getStrOldVerSendFile() {
		return strOldVerSendFile;
	}
	
	public final void setStrOldVerSendFile(String strOldVerSendFile) {
		this.strOldVerSendFile = strOldVerSendFile;
	}
	
	public final boolean equals(Object o) {
		if (null == o)
			return false;
		OnlineImageMsg t = (OnlineImageMsg) o;
		return (JceUtil.equals(this.strGuid, t.strGuid)
				&& JceUtil.equals(this.strFilePath, t.strFilePath)
				&& JceUtil.equals(this.strOldVerSendFile, t.strOldVerSendFile));
	}
	
	/**
	 * Always returns 0 after printing a stack trace, so all instances share one hash value.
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
			// The shallow copy from Object.clone copies the three string references into the new
			// object.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(this.strGuid, 0);
		// Null values are omitted from the stream here, which is why readFrom treats tags 1 and 2
		// as optional.
		if (null != this.strFilePath) {
			_os.write(this.strFilePath, 1);
		}
		if (null != this.strOldVerSendFile) {
			_os.write(this.strOldVerSendFile, 2);
		}
	}

	public final void readFrom(JceInputStream _is) {
		// Tag numbers and order must stay in step with writeTo, or fields would be read into the
		// wrong members.
		this.strGuid = _is.readString(0, true);
		this.strFilePath = _is.readString(1, false);
		this.strOldVerSendFile = _is.readString(2, false);
	}
	
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strGuid, "strGuid");
		_ds.display(this.strFilePath, "strFilePath");
		_ds.display(this.strOldVerSendFile, "strOldVerSendFile");
	}
	
	/**
	 * Fields are emitted in tag order; only the last one passes false where the others pass true.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strGuid, true);
		_ds.displaySimple(this.strFilePath, true);
		_ds.displaySimple(this.strOldVerSendFile, false);
	}

	public String strGuid = "";
	public String strFilePath = "";
	public String strOldVerSendFile = "";
}
