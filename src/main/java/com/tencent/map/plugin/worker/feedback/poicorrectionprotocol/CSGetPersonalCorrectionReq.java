/*
 * Carries a paged request for a user's personal corrections as a JCE struct. writeTo encodes the
 * six public fields under tags 0 to 5, and readFrom reads them back in the same order, so the two
 * methods must stay in step. display and displaySimple print the same fields for logs. equals
 * compares all six through JceUtil.equals.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Final JCE struct; implements Cloneable so the inherited Object.clone call in clone succeeds.
 */
public final class CSGetPersonalCorrectionReq extends JceStruct implements Cloneable{

	public String strIMEI = "";

	/**
	 * 设备型号
	 */
	public String strDeviceType = "";

	/**
	 * 用户id
	 */
	public String strUserId = "";

	/**
	 * 联系方式
	 */
	public String strContact = "";

	/**
	 * 每页的个数
	 */
	public int nLimit = 10;

	/**
	 * 第几页
	 */
	public int nPage = 1;

	/**
	 * Keeps the defaults: empty strings, 10 items per page and page 1.
	 */
	public CSGetPersonalCorrectionReq() {
	}

	/**
	 * Copies each argument unchecked; nLimit and nPage are not validated, so zero or negative
	 * values pass straight into writeTo.
	 */
	public CSGetPersonalCorrectionReq(String strIMEI, String strDeviceType, String strUserId, String strContact, int nLimit, int nPage) {
		this.strIMEI = strIMEI;
		this.strDeviceType = strDeviceType;
		this.strUserId = strUserId;
		this.strContact = strContact;
		this.nLimit = nLimit;
		this.nPage = nPage;
	}

	public String getStrIMEI() {
		return strIMEI;
	}

	public void setStrIMEI(String strIMEI) {
		this.strIMEI = strIMEI;
	}

	public String getStrDeviceType() {
		return strDeviceType;
	}

	public void setStrDeviceType(String strDeviceType) {
		this.strDeviceType = strDeviceType;
	}

	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}

	public String getStrContact() {
		return strContact;
	}

	public void setStrContact(String strContact) {
		this.strContact = strContact;
	}

	public int getNLimit() {
		return nLimit;
	}

	public void setNLimit(int nLimit) {
		this.nLimit = nLimit;
	}

	public int getNPage() {
		return nPage;
	}

	public void setNPage(int nPage) {
		this.nPage = nPage;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSGetPersonalCorrectionReq t = (CSGetPersonalCorrectionReq) o;
		// Compares the fields in tag order; nLimit and nPage use the int overload of
		// JceUtil.equals.
		return (JceUtil.equals(this.strIMEI, t.strIMEI)) && (JceUtil.equals(this.strDeviceType, t.strDeviceType)) && (JceUtil.equals(this.strUserId, t.strUserId)) && (JceUtil.equals(this.strContact, t.strContact)) && (JceUtil.equals(this.nLimit, t.nLimit)) && (JceUtil.equals(this.nPage, t.nPage));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;

		try {
			// Object.clone makes a shallow copy; every field is a String or an int, so the copy
			// and the original share no mutable state.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 are written unconditionally, matching their required reads in readFrom.
		_os.write(this.strIMEI, 0);
		_os.write(this.strDeviceType, 1);
		// A null strUserId or strContact drops tag 2 or tag 3 from the stream; readFrom treats
		// both as optional.
		if (null != this.strUserId) {
			_os.write(this.strUserId, 2);
		}
		if (null != this.strContact) {
			_os.write(this.strContact, 3);
		}
		// Paging values are always written; a default instance sends 10 under tag 4 and 1 under
		// tag 5.
		_os.write(this.nLimit, 4);
		_os.write(this.nPage, 5);
	}

	public void readFrom(JceInputStream _is) {
		// Only tags 0 and 1 are read as required; tags 2 to 5 pass false.
		this.strIMEI = _is.readString(0, true);
		this.strDeviceType = _is.readString(1, true);
		this.strUserId = _is.readString(2, false);
		this.strContact = _is.readString(3, false);
		// The current value is the fallback for a missing tag, so a fresh instance reading a
		// stream without tags 4 and 5 keeps nLimit 10 and nPage 1.
		this.nLimit = _is.read(this.nLimit, 4, false);
		this.nPage = _is.read(this.nPage, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strIMEI, "strIMEI");
		_ds.display(this.strDeviceType, "strDeviceType");
		_ds.display(this.strUserId, "strUserId");
		_ds.display(this.strContact, "strContact");
		_ds.display(this.nLimit, "nLimit");
		_ds.display(this.nPage, "nPage");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each call passes true except the one for nPage, the last field, so separators appear
		// only between fields.
		_ds.displaySimple(this.strIMEI, true);
		_ds.displaySimple(this.strDeviceType, true);
		_ds.displaySimple(this.strUserId, true);
		_ds.displaySimple(this.strContact, true);
		_ds.displaySimple(this.nLimit, true);
		_ds.displaySimple(this.nPage, false);
	}

	public String className() {
		// Literal name strings; update both this one and fullClassName whenever the class or
		// package is renamed.
		return "poicorrectionprotocol.CSGetPersonalCorrectionReq";
	}

	public String fullClassName() {
		return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSGetPersonalCorrectionReq";
	}
}
