/*
 * Carries a request to delete personal corrections as a JCE struct. writeTo encodes the six public
 * fields under tags 0 to 5, and readFrom decodes them in the same tag order, so the two methods
 * must change together. display and displaySimple render the same fields in that order for logs.
 * equals compares all six fields through JceUtil.equals.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Final JCE struct; Cloneable lets clone rely on Object.clone without reaching the catch block.
 */
public final class CSDeletePersonalCorrectionReq extends JceStruct implements Cloneable{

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
	 * 时间
	 */
	public long lTime = 0;

	/**
	 * 删除类型
	 */
	public int nType = 0;

	/**
	 * Leaves every field at its declared default: four empty strings and two zeros.
	 */
	public CSDeletePersonalCorrectionReq() {
	}

	/**
	 * Stores the arguments as given, with no null checks; a null strUserId or strContact later
	 * makes writeTo leave out tag 2 or tag 3.
	 */
	public CSDeletePersonalCorrectionReq(String strIMEI, String strDeviceType, String strUserId, String strContact, long lTime, int nType) {
		this.strIMEI = strIMEI;
		this.strDeviceType = strDeviceType;
		this.strUserId = strUserId;
		this.strContact = strContact;
		this.lTime = lTime;
		this.nType = nType;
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

	public long getLTime() {
		return lTime;
	}

	public void setLTime(long lTime) {
		this.lTime = lTime;
	}

	public int getNType() {
		return nType;
	}

	public void setNType(int nType) {
		this.nType = nType;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSDeletePersonalCorrectionReq t = (CSDeletePersonalCorrectionReq) o;
		// Compares the fields in tag order; lTime and nType go through the primitive JceUtil
		// overloads, so they are compared by value.
		return (JceUtil.equals(this.strIMEI, t.strIMEI)) && (JceUtil.equals(this.strDeviceType, t.strDeviceType)) && (JceUtil.equals(this.strUserId, t.strUserId)) && (JceUtil.equals(this.strContact, t.strContact)) && (JceUtil.equals(this.lTime, t.lTime)) && (JceUtil.equals(this.nType, t.nType));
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
			// Object.clone makes a shallow copy, which is enough here because every field is a
			// String or a primitive.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 are written with no null check, matching readFrom, which reads them as
		// required.
		_os.write(this.strIMEI, 0);
		_os.write(this.strDeviceType, 1);
		// Tags 2 and 3 are skipped when null; readFrom reads them as optional, so a stream without
		// them still decodes.
		if (null != this.strUserId) {
			_os.write(this.strUserId, 2);
		}
		if (null != this.strContact) {
			_os.write(this.strContact, 3);
		}
		// Primitives are always written; on a default instance tag 4 and tag 5 both carry 0.
		_os.write(this.lTime, 4);
		_os.write(this.nType, 5);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag marks tags 0 and 1 as required, while tags 2 to 5 below pass false and may
		// be absent.
		this.strIMEI = _is.readString(0, true);
		this.strDeviceType = _is.readString(1, true);
		this.strUserId = _is.readString(2, false);
		this.strContact = _is.readString(3, false);
		// The current value is passed as the fallback, so if tag 4 or tag 5 is absent, lTime or
		// nType keeps its value (0 on a fresh instance).
		this.lTime = _is.read(this.lTime, 4, false);
		this.nType = _is.read(this.nType, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strIMEI, "strIMEI");
		_ds.display(this.strDeviceType, "strDeviceType");
		_ds.display(this.strUserId, "strUserId");
		_ds.display(this.strContact, "strContact");
		_ds.display(this.lTime, "lTime");
		_ds.display(this.nType, "nType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every call but the last passes true, so a separator follows each field except nType.
		_ds.displaySimple(this.strIMEI, true);
		_ds.displaySimple(this.strDeviceType, true);
		_ds.displaySimple(this.strUserId, true);
		_ds.displaySimple(this.strContact, true);
		_ds.displaySimple(this.lTime, true);
		_ds.displaySimple(this.nType, false);
	}

	public String className() {
		// Hard-coded rather than derived from the class, so renaming the class or package means
		// editing this string and fullClassName too.
		return "poicorrectionprotocol.CSDeletePersonalCorrectionReq";
	}

	public String fullClassName() {
		return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSDeletePersonalCorrectionReq";
	}
}
