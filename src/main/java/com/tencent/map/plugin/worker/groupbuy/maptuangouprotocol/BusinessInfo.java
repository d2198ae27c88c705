/*
 * JCE-serialisable record of one business: name, branch, address, phone, city, coordinates,
 * distance, two photo URLs and a list of SimpleDealInfo deals, each with a getter and setter.
 * writeTo and readFrom use tags 0 to 11 in field order, so the tag numbers in the two methods must
 * stay in step. display and displaySimple print the same fields in that same order.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusinessInfo extends JceStruct implements Cloneable {

	/**
	 * Shared template that tells the JCE reader tag 11 holds a list of SimpleDealInfo; it is built
	 * on the first readFrom and reused by every instance after that.
	 */
	static ArrayList dealsTemplate;

    public BusinessInfo() {

    }
    /**
     * Sets all twelve fields; the deals list is stored by reference, not copied.
     */
    public BusinessInfo(int iBusiness_id, String sName, String sBranch_name, String sAddress, String sTelephone, String sCity, float fLatitude, float fLongitude, int iDistance, String sPhotoBig_url, String sPhotoSmall_url, ArrayList vDeals) {
        this.iBusiness_id = iBusiness_id;
        this.sName = sName;
        this.sBranch_name = sBranch_name;
        this.sAddress = sAddress;
        this.sTelephone = sTelephone;
        this.sCity = sCity;
        this.fLatitude = fLatitude;
        this.fLongitude = fLongitude;
        this.iDistance = iDistance;
        this.sPhotoBig_url = sPhotoBig_url;
        this.sPhotoSmall_url = sPhotoSmall_url;
        this.vDeals = vDeals;
    }

    public String className() {
        return "maptuangouprotocol.BusinessInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.BusinessInfo";
    }

    /**
     * Tag 0, the only field readFrom marks as required.
     */
    public int iBusiness_id = 0;

    public int getIBusiness_id() {
        return iBusiness_id;
    }

    public void setIBusiness_id(int iBusiness_id) {
        this.iBusiness_id = iBusiness_id;
    }

    /**
     * Strings default to empty and the deal list to null, so a new instance writes every string
     * but no deal list.
     */
    public String sName = "";

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String sBranch_name = "";

    public String getSBranch_name() {
        return sBranch_name;
    }

    public void setSBranch_name(String sBranch_name) {
        this.sBranch_name = sBranch_name;
    }

    public String sAddress = "";

    public String getSAddress() {
        return sAddress;
    }

    public void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String sTelephone = "";

    public String getSTelephone() {
        return sTelephone;
    }

    public void setSTelephone(String sTelephone) {
        this.sTelephone = sTelephone;
    }

    public String sCity = "";

    public String getSCity() {
        return sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    /**
     * Coordinates are floats, written at tags 6 and 7 and defaulting to 0.
     */
    public float fLatitude = (float) 0.00;

    public float getFLatitude() {
        return fLatitude;
    }

    public void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }

    public float fLongitude = (float) 0.00;

    public float getFLongitude() {
        return fLongitude;
    }

    public void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }

    public int iDistance = 0;

    public int getIDistance() {
        return iDistance;
    }

    public void setIDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    public String sPhotoBig_url = "";

    public String getSPhotoBig_url() {
        return sPhotoBig_url;
    }

    public void setSPhotoBig_url(String sPhotoBig_url) {
        this.sPhotoBig_url = sPhotoBig_url;
    }

    public String sPhotoSmall_url = "";

    public String getSPhotoSmall_url() {
        return sPhotoSmall_url;
    }

    public void setSPhotoSmall_url(String sPhotoSmall_url) {
        this.sPhotoSmall_url = sPhotoSmall_url;
    }

    public ArrayList vDeals = null;

    public ArrayList getVDeals() {
        return vDeals;
    }

    public void setVDeals(ArrayList vDeals) {
        this.vDeals = vDeals;
    }

    /**
     * Two records are equal when all twelve fields match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        BusinessInfo t = (BusinessInfo) o;
        return (
        JceUtil.equals(this.iBusiness_id, t.iBusiness_id) &&
        JceUtil.equals(this.sName, t.sName) &&
        JceUtil.equals(this.sBranch_name, t.sBranch_name) &&
        JceUtil.equals(this.sAddress, t.sAddress) &&
        JceUtil.equals(this.sTelephone, t.sTelephone) &&
        JceUtil.equals(this.sCity, t.sCity) &&
        JceUtil.equals(this.fLatitude, t.fLatitude) &&
        JceUtil.equals(this.fLongitude, t.fLongitude) &&
        JceUtil.equals(this.iDistance, t.iDistance) &&
        JceUtil.equals(this.sPhotoBig_url, t.sPhotoBig_url) &&
        JceUtil.equals(this.sPhotoSmall_url, t.sPhotoSmall_url) &&
        JceUtil.equals(this.vDeals, t.vDeals));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the vDeals list and its elements with
     * this record.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (BusinessInfo) super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Numbers are always written; each string and the deal list are written only when not null, so
     * a reader finds those tags absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iBusiness_id, 0);
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sBranch_name != null) {
            _os.write(this.sBranch_name, 2);
        }
        if (this.sAddress != null) {
            _os.write(this.sAddress, 3);
        }
        if (this.sTelephone != null) {
            _os.write(this.sTelephone, 4);
        }
        if (this.sCity != null) {
            _os.write(this.sCity, 5);
        }
        _os.write(this.fLatitude, 6);
        _os.write(this.fLongitude, 7);
        _os.write(this.iDistance, 8);
        if (this.sPhotoBig_url != null) {
            _os.write(this.sPhotoBig_url, 9);
        }
        if (this.sPhotoSmall_url != null) {
            _os.write(this.sPhotoSmall_url, 10);
        }
        if (this.vDeals != null) {
            _os.write(this.vDeals, 11);
        }
    }

    /**
     * Only tag 0 is read with the required flag set to true; every other tag is read with false.
     */
    public void readFrom(JceInputStream _is) {
        this.iBusiness_id = _is.read(this.iBusiness_id, 0, true);
        this.sName = _is.readString(1, false);
        this.sBranch_name = _is.readString(2, false);
        this.sAddress = _is.readString(3, false);
        this.sTelephone = _is.readString(4, false);
        this.sCity = _is.readString(5, false);
        this.fLatitude = _is.read(this.fLatitude, 6, false);
        this.fLongitude = _is.read(this.fLongitude, 7, false);
        this.iDistance = _is.read(this.iDistance, 8, false);
        this.sPhotoBig_url = _is.readString(9, false);
        this.sPhotoSmall_url = _is.readString(10, false);

		if (null == dealsTemplate) {
			dealsTemplate = new ArrayList();
			SimpleDealInfo tmpDeals = new SimpleDealInfo();
			dealsTemplate.add(tmpDeals);
		}
		// Reads tag 11 as a list shaped like dealsTemplate, replacing the list the record held
		// before.
		this.vDeals = (ArrayList) _is.read(dealsTemplate, 11, false);
    }

    /**
     * Prints each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.display(this.iBusiness_id, "iBusiness_id");
        _bp.display(this.sName, "sName");
        _bp.display(this.sBranch_name, "sBranch_name");
        _bp.display(this.sAddress, "sAddress");
        _bp.display(this.sTelephone, "sTelephone");
        _bp.display(this.sCity, "sCity");
        _bp.display(this.fLatitude, "fLatitude");
        _bp.display(this.fLongitude, "fLongitude");
        _bp.display(this.iDistance, "iDistance");
        _bp.display(this.sPhotoBig_url, "sPhotoBig_url");
        _bp.display(this.sPhotoSmall_url, "sPhotoSmall_url");
        _bp.display(this.vDeals, "vDeals");
    }

    /**
     * Prints the values without names; the flag is true for each field but the last one, vDeals.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.displaySimple(this.iBusiness_id, true);
        _bp.displaySimple(this.sName, true);
        _bp.displaySimple(this.sBranch_name, true);
        _bp.displaySimple(this.sAddress, true);
        _bp.displaySimple(this.sTelephone, true);
        _bp.displaySimple(this.sCity, true);
        _bp.displaySimple(this.fLatitude, true);
        _bp.displaySimple(this.fLongitude, true);
        _bp.displaySimple(this.iDistance, true);
        _bp.displaySimple(this.sPhotoBig_url, true);
        _bp.displaySimple(this.sPhotoSmall_url, true);
        _bp.displaySimple(this.vDeals, false);
    }

}
