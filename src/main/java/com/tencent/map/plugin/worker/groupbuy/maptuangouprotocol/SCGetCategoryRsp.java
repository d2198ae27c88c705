/*
 * Carries a response made of an error number at tag 0, an error message at tag 1 and a list of
 * CategoryInfo entries at tag 2, serialized in the JCE format. readFrom requires only iErrNo. The
 * message and the list are optional, matching writeTo, which skips either one when null. The list
 * is decoded against categorysTemplate, a static sample list holding one CategoryInfo. The first
 * readFrom call builds it, and every instance then shares it.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetCategoryRsp extends JceStruct implements Cloneable {
    /**
     * The only field read as required, at tag 0. writeTo writes it unconditionally as an int.
     */
    public int iErrNo = 0;

    public String strErrMsg = "";

    /**
     * Null by default, in which case writeTo leaves out tag 2. readFrom assigns whatever list read
     * returns for that tag.
     */
    public ArrayList vCategorys = null;

    public SCGetCategoryRsp() {
    }

    public SCGetCategoryRsp(int iErrNo, String strErrMsg, ArrayList vCategorys) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vCategorys = vCategorys;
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

    public ArrayList getVCategorys() {
        return vCategorys;
    }

    public void setVCategorys(ArrayList vCategorys) {
        this.vCategorys = vCategorys;
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        SCGetCategoryRsp other = (SCGetCategoryRsp) o;
        return (JceUtil.equals(iErrNo, other.iErrNo) && JceUtil.equals(strErrMsg, other.strErrMsg) && JceUtil.equals(
                vCategorys, other.vCategorys));
    }

    /**
     * Prints a stack trace from an exception it throws and catches itself, then returns 0 on every
     * call, so all instances share one hash value.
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
     * Returns super.clone(). If CloneNotSupportedException is caught, the assert fails only with
     * assertions enabled, and otherwise null comes back.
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
     * The error number is always written. The message and the list are each written only when
     * non-null, so an absent tag means the field was null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);
        if (strErrMsg != null) {
            _os.write(strErrMsg, 1);
        }
        if (vCategorys != null) {
            _os.write(vCategorys, 2);
        }
    }

    /**
     * Built lazily by the first readFrom and reused by every instance. Its one CategoryInfo
     * element marks the type of the entries at tag 2.
     */
    static ArrayList categorysTemplate;

    /**
     * Reads tag 0 with the required flag true and tags 1 and 2 with false. The current iErrNo is
     * passed to select the int overload of read.
     */
    public void readFrom(JceInputStream _is) {
        iErrNo = _is.read(iErrNo, 0, true);
        strErrMsg = _is.readString(1, false);
        if (categorysTemplate == null) {
            categorysTemplate = new ArrayList();
            categorysTemplate.add(new CategoryInfo());
        }
        vCategorys = (ArrayList) _is.read(categorysTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrNo, "iErrNo");
        _ds.display(strErrMsg, "strErrMsg");
        _ds.display(vCategorys, "vCategorys");
    }

    /**
     * The values appear in tag order without labels; only the last one, vCategorys, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iErrNo, true);
        _ds.displaySimple(strErrMsg, true);
        _ds.displaySimple(vCategorys, false);
    }

    public String className() {
        return "maptuangouprotocol.SCGetCategoryRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetCategoryRsp";
    }
}
