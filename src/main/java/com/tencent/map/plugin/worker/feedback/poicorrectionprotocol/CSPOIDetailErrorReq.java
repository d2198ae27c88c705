/*
 * Carries a report that a POI's details are wrong: the POI as a nested struct plus the user's
 * replacement name, address and phone. writeTo encodes the nine fields under tags 0 to 8, and
 * readFrom decodes them in the same order, with tags 0 to 2 required and the rest optional. The
 * nested POI is decoded through a static template instance that every object of this class shares.
 * display and displaySimple list the fields in tag order, and equals compares all nine.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

/**
 * Final JCE struct whose only non-String field is the nested POI at tag 2.
 */
public final class CSPOIDetailErrorReq extends JceStruct implements Cloneable{

	public String strIMEI = "";

	/**
	 * 设备型号
	 */
	public String strDeviceType = "";

	/**
	 * POI信息
	 */
	public POI poiInfo = null;

	/**
	 * 用户给的新的信息
	 */
	public String strNewName = "";

	/**
	 * Replacement address supplied by the user, sent as optional tag 4.
	 */
	public String strNewAddr = "";

	/**
	 * Replacement phone supplied by the user, sent as optional tag 5.
	 */
	public String strNewPhone = "";

	/**
	 * Sent as optional tag 6; when null, writeTo leaves the tag out.
	 */
	public String strUserId = "";

	/**
	 * 联系方式
	 */
	public String strContact = "";

	/**
	 * 版本号
	 */
	public String strVersion = "";

	/**
	 * Leaves the eight strings empty and poiInfo null.
	 */
	public CSPOIDetailErrorReq() {
	}

	/**
	 * Stores every argument unchecked; for each nullable string, a null later means its tag is
	 * left out of the encoded stream.
	 */
	public CSPOIDetailErrorReq(String strIMEI, String strDeviceType, POI poiInfo, String strNewName, String strNewAddr, String strNewPhone, String strUserId, String strContact, String strVersion) {
		this.strIMEI = strIMEI;
		this.strDeviceType = strDeviceType;
		this.poiInfo = poiInfo;
		this.strNewName = strNewName;
		this.strNewAddr = strNewAddr;
		this.strNewPhone = strNewPhone;
		this.strUserId = strUserId;
		this.strContact = strContact;
		this.strVersion = strVersion;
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

	public POI getPoiInfo() {
		return poiInfo;
	}

	public void setPoiInfo(POI poiInfo) {
		this.poiInfo = poiInfo;
	}

	public String getStrNewName() {
		return strNewName;
	}

	public void setStrNewName(String strNewName) {
		this.strNewName = strNewName;
	}

	public String getStrNewAddr() {
		return strNewAddr;
	}

	public void setStrNewAddr(String strNewAddr) {
		this.strNewAddr = strNewAddr;
	}

	public String getStrNewPhone() {
		return strNewPhone;
	}

	public void setStrNewPhone(String strNewPhone) {
		this.strNewPhone = strNewPhone;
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

	public String getStrVersion() {
		return strVersion;
	}

	public void setStrVersion(String strVersion) {
		this.strVersion = strVersion;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSPOIDetailErrorReq t = (CSPOIDetailErrorReq) o;
		// The nested POI is compared through JceUtil.equals along with the eight strings, in tag
		// order.
		return (JceUtil.equals(this.strIMEI, t.strIMEI)) && (JceUtil.equals(this.strDeviceType, t.strDeviceType)) && (JceUtil.equals(this.poiInfo, t.poiInfo)) && (JceUtil.equals(this.strNewName, t.strNewName)) && (JceUtil.equals(this.strNewAddr, t.strNewAddr)) && (JceUtil.equals(this.strNewPhone, t.strNewPhone)) && (JceUtil.equals(this.strUserId, t.strUserId)) && (JceUtil.equals(this.strContact, t.strContact)) && (JceUtil.equals(this.strVersion, t.strVersion));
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
			// Object.clone is shallow: the copy and the original share the same POI object, so
			// changing poiInfo's contents through one shows through the other.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0, 1 and 2 are written without null checks, matching the three required reads in
		// readFrom.
		_os.write(this.strIMEI, 0);
		_os.write(this.strDeviceType, 1);
		_os.write(this.poiInfo, 2);
		// Tags 3 to 8 are each written only when non-null, so a reader sees them as absent and
		// readFrom accepts that.
		if (null != this.strNewName) {
			_os.write(this.strNewName, 3);
		}
		if (null != this.strNewAddr) {
			_os.write(this.strNewAddr, 4);
		}
		if (null != this.strNewPhone) {
			_os.write(this.strNewPhone, 5);
		}
		if (null != this.strUserId) {
			_os.write(this.strUserId, 6);
		}
		if (null != this.strContact) {
			_os.write(this.strContact, 7);
		}
		if (null != this.strVersion) {
			_os.write(this.strVersion, 8);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.strIMEI = _is.readString(0, true);
		this.strDeviceType = _is.readString(1, true);
		// The static template is created once, on the first decode by any instance, and is then
		// handed to the stream as the prototype for reading the POI under tag 2.
		if (poiTemplate == null) {
			poiTemplate = new POI();
		}		this.poiInfo = (POI)_is.read(poiTemplate, 2, true);
		// The remaining six strings are optional, so a stream that stops after tag 2 still
		// decodes.
		this.strNewName = _is.readString(3, false);
		this.strNewAddr = _is.readString(4, false);
		this.strNewPhone = _is.readString(5, false);
		this.strUserId = _is.readString(6, false);
		this.strContact = _is.readString(7, false);
		this.strVersion = _is.readString(8, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strIMEI, "strIMEI");
		_ds.display(this.strDeviceType, "strDeviceType");
		_ds.display(this.poiInfo, "poiInfo");
		_ds.display(this.strNewName, "strNewName");
		_ds.display(this.strNewAddr, "strNewAddr");
		_ds.display(this.strNewPhone, "strNewPhone");
		_ds.display(this.strUserId, "strUserId");
		_ds.display(this.strContact, "strContact");
		_ds.display(this.strVersion, "strVersion");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strIMEI, true);
		_ds.displaySimple(this.strDeviceType, true);
		// Every field but strVersion, the last, passes true, so separators appear only between
		// fields.
		_ds.displaySimple(this.poiInfo, true);
		_ds.displaySimple(this.strNewName, true);
		_ds.displaySimple(this.strNewAddr, true);
		_ds.displaySimple(this.strNewPhone, true);
		_ds.displaySimple(this.strUserId, true);
		_ds.displaySimple(this.strContact, true);
		_ds.displaySimple(this.strVersion, false);
	}

	/**
	 * Static, so it is shared by all instances; readFrom is its only user and creates it lazily.
	 */
	static POI poiTemplate;

	public String className() {
		// Hard-coded names; they must be edited by hand if the class or package is renamed.
		return "poicorrectionprotocol.CSPOIDetailErrorReq";
	}

	public String fullClassName() {
		return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIDetailErrorReq";
	}
}
