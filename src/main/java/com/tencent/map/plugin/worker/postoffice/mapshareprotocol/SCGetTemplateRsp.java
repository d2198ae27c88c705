/*
 * SCGetTemplateRsp is a response holding an int error number, an error message, a list of
 * TemplateInfo entries and a version string, under tags 0 to 3. Only the error number is required.
 * The other three fields are written only when non-null and are read as optional. On its first
 * use, readFrom builds a one-element TemplateInfo list and hands it to the decoder so it knows the
 * element type of tag 2. display and displaySimple print the fields in tag order.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetTemplateRsp extends JceStruct implements Cloneable {

    public String className()
    {
        return "mapshareprotocol.SCGetTemplateRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetTemplateRsp";
    }

    /**
     * The default instance leaves the template list null, so writeTo omits tag 2 until a list is
     * set.
     */
    public SCGetTemplateRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.vTempInfo = null;
        this.strNewVersion = "";
    }

    public SCGetTemplateRsp(int iErrNo, String strErrMsg, ArrayList vTempInfo, String strNewVersion) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vTempInfo = vTempInfo;
        this.strNewVersion = strNewVersion;
    }

    public int iErrNo;
    public String strErrMsg;
    /**
     * This is a raw list whose elements readFrom decodes as TemplateInfo, so storing other element
     * types would not round-trip through readFrom.
     */
    public ArrayList vTempInfo;
    public String strNewVersion;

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

    public ArrayList getVTempInfo() {
        return vTempInfo;
    }

    public void setVTempInfo(ArrayList vTempInfo) {
        this.vTempInfo = vTempInfo;
    }

    public String getStrNewVersion() {
        return strNewVersion;
    }

    public void setStrNewVersion(String strNewVersion) {
        this.strNewVersion = strNewVersion;
    }


    public boolean equals(Object o) {
        if (o == null) return false;
        SCGetTemplateRsp t = (SCGetTemplateRsp) o;
        return (JceUtil.equals(iErrNo, t.iErrNo))
                && (JceUtil.equals(strErrMsg, t.strErrMsg))
                && (JceUtil.equals(vTempInfo, t.vTempInfo))
                && (JceUtil.equals(strNewVersion, t.strNewVersion));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    /**
     * The write order follows the tag numbers. The nulls skipped here line up with the optional
     * reads in readFrom, so the two methods must change together.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);
        if (null != strErrMsg) {
            _os.write(strErrMsg, 1);
        }
        if (null != vTempInfo) {
            _os.write(vTempInfo, 2);
        }
        if (null != strNewVersion) {
            _os.write(strNewVersion, 3);
        }
    }


    /**
     * A static type pattern shared by all instances. Its single TemplateInfo tells the decoder
     * what each element of tag 2 is.
     */
    static ArrayList vTempInfoDefault;

    public void readFrom(JceInputStream _is) {
        // The error number is required, so a message without tag 0 fails to decode.
        iErrNo = _is.read(iErrNo, 0, true);

        strErrMsg = _is.readString(1, false);
        // This setup runs only on the first readFrom; later reads reuse the same list.
        if (null == vTempInfoDefault) {
            vTempInfoDefault = new ArrayList();
            TemplateInfo tmpInfo0 = new TemplateInfo();
            vTempInfoDefault.add(tmpInfo0);
        }
        // Tag 2 is optional, so a message without a template list still decodes, with the other
        // fields intact.
        vTempInfo = (ArrayList) _is.read(vTempInfoDefault, 2, false);

        strNewVersion = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrNo, "iErrNo");
        _ds.display(strErrMsg, "strErrMsg");
        _ds.display(vTempInfo, "vTempInfo");
        _ds.display(strNewVersion, "strNewVersion");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iErrNo, true);
        _ds.displaySimple(strErrMsg, true);
        _ds.displaySimple(vTempInfo, true);
        _ds.displaySimple(strNewVersion, false);
    }

}
