/*
 * Holds an error number and an error message as a JCE struct under tags 0 and 1. writeTo and
 * readFrom must use the same tags, and the display methods print both fields as text. Its layout
 * matches SCCheckDriverRsp field for field.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDriverEndRsp extends JceStruct implements Cloneable {
	public int iErrNo;
	public String strErrMsg;

	public String className() {
		return "bclineprotocol.SCDriverEndRsp";
	}
	public String fullClassName() {
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp";
	}
	public SCDriverEndRsp() {
		iErrNo = 0;
		strErrMsg = "";
	}
	public SCDriverEndRsp(int iErrNo, String strErrMsg) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
	}
	public int getIErrNo() {
		return iErrNo;
	}
	public void setIErrNo(int iErrNo) {
		this.iErrNo = iErrNo;
	}
	public String getStrErrMsg() {
		return strErrMsg;
	}
	public void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}
	public boolean equals(Object o) {
		if (null == o) return false;
		SCDriverEndRsp t = (SCDriverEndRsp) o;
		return (JceUtil.equals(iErrNo, t.iErrNo)
				 && JceUtil.equals(strErrMsg, t.strErrMsg));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
                } catch (Exception ex) {
            		ex.printStackTrace();
		}
		return 0;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * iErrNo is always written, and strErrMsg only when it is non-null, so a null message simply
	 * leaves tag 1 absent.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iErrNo, 0);
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
	}
	/**
	 * Both tags are optional on read, and the current iErrNo is passed as the value to keep if tag
	 * 0 is missing.
	 */
	public void readFrom(JceInputStream _is) {
		iErrNo = _is.read(iErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
	}
	/**
	 * Passing true after the number adds a separator, and passing false after the message ends the
	 * output without one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, false);
	}

}
