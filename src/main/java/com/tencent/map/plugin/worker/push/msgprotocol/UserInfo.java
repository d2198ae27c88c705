/*
 * Holds a user's identity fields for push messages and moves them through the JCE binary format.
 * writeTo and readFrom map the eight fields to tags 0 through 7, and the two must agree on every
 * tag number. Tag 0 is always written and is read as required, while the other strings are sent
 * only when non-null. equals compares all eight fields, clone makes a shallow copy, and the
 * display methods print the fields in tag order.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo
        extends JceStruct
        implements Cloneable {

    public String strImei;
    public String strLC;
    public String strPhone;
    public String strQQ;
    public String strToken;
    public String strUserId;
    public String strWeixin;
    public long uiOSType;

    /**
     * Fixed strings, so renaming or moving the class does not change what these two methods
     * report.
     */
    public String className() {
        return "msgprotocol.UserInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.push.msgprotocol.UserInfo";
    }

    /**
     * Each string starts as the empty string and the OS type as 0, so a default instance has no
     * null fields and writeTo emits all eight tags.
     */
    public UserInfo() {
        strImei = ""; // 手机串号
        strUserId = ""; // 用户id
        uiOSType = 0; // 操作系统
        strLC = "";
        strQQ = "";
        strWeixin = "";
        strPhone = "";
        strToken = "";
    }

    /**
     * Arguments are stored as given, nulls included, so which optional tags writeTo later emits
     * depends on what the caller passed here.
     */
    public UserInfo(String strImei, String strUserId, long uiOSType,
                    String strLC, String strQQ, String strWeixin,
                    String strPhone, String strToken) {
        this.strImei = strImei;
        this.strUserId = strUserId;
        this.uiOSType = uiOSType;
        this.strLC = strLC;
        this.strQQ = strQQ;
        this.strWeixin = strWeixin;
        this.strPhone = strPhone;
        this.strToken = strToken;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        UserInfo other = (UserInfo) o;

        // Equality needs every one of the eight fields to match pairwise through JceUtil.equals,
        // the same set of fields that writeTo serializes.
        return (JceUtil.equals(this.strImei, other.strImei)
                && JceUtil.equals(this.strUserId, other.strUserId)
                && JceUtil.equals(this.uiOSType, other.uiOSType)
                && JceUtil.equals(this.strLC, other.strLC)
                && JceUtil.equals(this.strQQ, other.strQQ)
                && JceUtil.equals(this.strWeixin, other.strWeixin)
                && JceUtil.equals(this.strPhone, other.strPhone) && JceUtil
                .equals(this.strToken, other.strToken));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references, so the copy shares the String instances;
            // Strings cannot change, so no deeper copy is made.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    // 手机串号
    public String getStrImei() {
        return strImei;
    }

    // 手机串号
    public void setStrImei(String strImei) {
        this.strImei = strImei;
    }

    // 用户id
    public String getStrUserId() {
        return strUserId;
    }

    // 用户id
    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    // 操作系统
    public long getUiOSType() {
        return uiOSType;
    }

    // 操作系统
    public void setUiOSType(long uiOSType) {
        this.uiOSType = uiOSType;
    }

    public String getStrLC() {
        return strLC;
    }

    public void setStrLC(String strLC) {
        this.strLC = strLC;
    }

    public String getStrQQ() {
        return strQQ;
    }

    public void setStrQQ(String strQQ) {
        this.strQQ = strQQ;
    }

    public String getStrWeixin() {
        return strWeixin;
    }

    public void setStrWeixin(String strWeixin) {
        this.strWeixin = strWeixin;
    }

    public String getStrPhone() {
        return strPhone;
    }

    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // strImei has no null check because readFrom reads tag 0 as required. Each later string is
        // skipped when null, so the receiver finds that tag absent. uiOSType is a primitive and
        // always goes out at tag 2.
        _os.write(strImei, 0);
        if (strUserId != null) {
            _os.write(strUserId, 1);
        }
        _os.write(uiOSType, 2);
        if (strLC != null) {
            _os.write(strLC, 3);
        }
        if (strQQ != null) {
            _os.write(strQQ, 4);
        }
        if (strWeixin != null) {
            _os.write(strWeixin, 5);
        }
        if (strPhone != null) {
            _os.write(strPhone, 6);
        }
        if (strToken != null) {
            _os.write(strToken, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The boolean marks a tag as required. Only tag 0 is required, which matches writeTo's
        // unconditional write of strImei.
        strImei = _is.readString(0, true);
        strUserId = _is.readString(1, false);
        // The current uiOSType is passed as the default, so when tag 2 is absent the field keeps
        // its previous value, which is 0 for a fresh instance.
        uiOSType = _is.read(uiOSType, 2, false);
        strLC = _is.readString(3, false);
        strQQ = _is.readString(4, false);
        strWeixin = _is.readString(5, false);
        strPhone = _is.readString(6, false);
        strToken = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strImei, "strImei");
        _ds.display(strUserId, "strUserId");
        _ds.display(uiOSType, "uiOSType");
        _ds.display(strLC, "strLC");
        _ds.display(strQQ, "strQQ");
        _ds.display(strWeixin, "strWeixin");
        _ds.display(strPhone, "strPhone");
        _ds.display(strToken, "strToken");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the final call passes false, so a field appended later should take false and the
        // current last call should switch to true.
        _ds.displaySimple(strImei, true);
        _ds.displaySimple(strUserId, true);
        _ds.displaySimple(uiOSType, true);
        _ds.displaySimple(strLC, true);
        _ds.displaySimple(strQQ, true);
        _ds.displaySimple(strWeixin, true);
        _ds.displaySimple(strPhone, true);
        _ds.displaySimple(strToken, false);
    }
}
