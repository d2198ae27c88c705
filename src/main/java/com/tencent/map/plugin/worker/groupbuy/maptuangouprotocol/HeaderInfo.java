/*
 * Carries three header values, uin at tag 0, version at tag 1 and phone at tag 2, and serializes
 * them in the JCE format. readFrom treats tags 0 and 1 as required and phone as optional. This
 * mirrors writeTo, which emits uin and version unconditionally and phone only when it is non-null.
 * equals compares all three fields, while hashCode returns 0 for every instance.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeaderInfo extends JceStruct implements Cloneable {
    public String uin = "";

    public int version = 0;

    public String phone = "";

    public HeaderInfo() {
    }

    public HeaderInfo(String uin, int version, String phone) {
        this.uin = uin;
        this.version = version;
        this.phone = phone;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        HeaderInfo other = (HeaderInfo) o;
        return (JceUtil.equals(uin, other.uin) && JceUtil.equals(version, other.version) && JceUtil.equals(phone,
                other.phone));
    }

    /**
     * Prints a stack trace from an exception it throws and catches itself, then returns 0, so all
     * instances hash alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone(). If CloneNotSupportedException is caught and assertions are disabled,
     * the result is null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Writes uin and version on every call; phone is skipped when null, leaving tag 2 absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(uin, 0);
        _os.write(version, 1);
        if (phone != null) {
            _os.write(phone, 2);
        }
    }

    /**
     * Tags 0 and 1 are read with the required flag true and tag 2 with false, matching which
     * fields writeTo always emits.
     */
    public void readFrom(JceInputStream _is) {
        uin = _is.readString(0, true);
        version = _is.read(version, 1, true);
        phone = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uin, "uin");
        _ds.display(version, "version");
        _ds.display(phone, "phone");
    }

    /**
     * Lists the values without labels in tag order; only the last one, phone, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(uin, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(phone, false);
    }

    public String className() {
        return "maptuangouprotocol.HeaderInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.HeaderInfo";
    }
}
