/*
 * Returns an error number, an error message and a line number as a JCE struct under tags 0, 1 and
 * 2. writeTo and readFrom must list the same tags. Here the line number is a plain int rather than
 * a nested LineInfo. display and displaySimple print the three fields in tag order.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDriverMatchLineRsp extends JceStruct implements Cloneable {
	public int iErrNo;
	public String strErrMsg;
	/**
	 * Defaults to 0 and is always written, so a reply with no line number set still carries tag 2
	 * with the value 0.
	 */
	public int iLineNO;

	public String className() {
		return "bclineprotocol.SCDriverMatchLineRsp";
	}
	public String fullClassName() {
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp";
	}
	public SCDriverMatchLineRsp() {
		iErrNo = 0;
		strErrMsg = "";
		iLineNO = 0;
	}
	public SCDriverMatchLineRsp(int iErrNo, String strErrMsg, int iLineNO) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.iLineNO = iLineNO;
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
	public int getILineNO() {
		return iLineNO;
	}
	public void setILineNO(int iLineNO) {
		this.iLineNO = iLineNO;
	}
	public boolean equals(Object o) {
		if (null == o) return false;
		SCDriverMatchLineRsp t = (SCDriverMatchLineRsp) o;
		return (JceUtil.equals(iErrNo, t.iErrNo)
				 && JceUtil.equals(strErrMsg, t.strErrMsg)
				 && JceUtil.equals(iLineNO, t.iLineNO));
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
	 * Only strErrMsg is conditional; the two ints are written even when they are zero.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iErrNo, 0);
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
		_os.write(iLineNO, 2);
	}
	/**
	 * For both ints, the current value is the fallback when their tag is absent, so a fresh object
	 * yields 0.
	 */
	public void readFrom(JceInputStream _is) {
		iErrNo = _is.read(iErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
		iLineNO = _is.read(iLineNO, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(iLineNO, "iLineNO");
	}
	/**
	 * Separators follow the first two fields, and iLineNO, printed last, passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(iLineNO, false);
	}

}
