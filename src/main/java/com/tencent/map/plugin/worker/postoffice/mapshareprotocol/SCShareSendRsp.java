/*
 * SCShareSendRsp groups eight fields under tags 0 to 7: an error number, an error message, a
 * session string, three string lists, a nested ShareInfoGen struct and an int type. writeTo always
 * emits the two ints and emits each reference field only when it is non-null. readFrom requires
 * tag 0 and reads tags 1 to 7 as optional. Static patterns, built lazily, tell the decoder that
 * each list holds strings and that tag 6 is a ShareInfoGen. display and displaySimple print all
 * eight fields in tag order.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCShareSendRsp extends JceStruct implements Cloneable {

    public String className()
    {
        return "mapshareprotocol.SCShareSendRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCShareSendRsp";
    }

    /**
     * The lists and the nested struct start null, so a default instance writes only tags 0, 1, 2
     * and 7.
     */
    public SCShareSendRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.strSession = "";
        this.vFailUins = null;
        this.vFailWeiXinAccounts = null;
        this.vFailPhones = null;
        this.stShareInfoGen = null;
        this.type = 0;
    }

    public SCShareSendRsp(int iErrNo, String strErrMsg, String strSession, ArrayList vFailUins, ArrayList vFailWeiXinAccounts, ArrayList vFailPhones, ShareInfoGen stShareInfoGen, int type) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.strSession = strSession;
        this.vFailUins = vFailUins;
        this.vFailWeiXinAccounts = vFailWeiXinAccounts;
        this.vFailPhones = vFailPhones;
        this.stShareInfoGen = stShareInfoGen;
        this.type = type;
    }

    public int iErrNo;
    public String strErrMsg;
    public String strSession;
    /**
     * These are raw lists; readFrom decodes tags 3, 4 and 5 as lists of strings, so only String
     * elements round-trip.
     */
    public ArrayList vFailUins;
    public ArrayList vFailWeiXinAccounts;
    public ArrayList vFailPhones;
    public ShareInfoGen stShareInfoGen;
    public int type;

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

    public String getStrSession() {
        return strSession;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public ArrayList getVFailUins() {
        return vFailUins;
    }

    public void setVFailUins(ArrayList vFailUins) {
        this.vFailUins = vFailUins;
    }

    public ArrayList getVFailWeiXinAccounts() {
        return vFailWeiXinAccounts;
    }

    public void setVFailWeiXinAccounts(ArrayList vFailWeiXinAccounts) {
        this.vFailWeiXinAccounts = vFailWeiXinAccounts;
    }

    public ArrayList getVFailPhones() {
        return vFailPhones;
    }

    public void setVFailPhones(ArrayList vFailPhones) {
        this.vFailPhones = vFailPhones;
    }

    public ShareInfoGen getStShareInfoGen() {
        return stShareInfoGen;
    }

    public void setStShareInfoGen(ShareInfoGen stShareInfoGen) {
        this.stShareInfoGen = stShareInfoGen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public boolean equals(Object o) {
        if (o == null) return false;
        SCShareSendRsp t = (SCShareSendRsp) o;
        return (JceUtil.equals(iErrNo, t.iErrNo))
                && (JceUtil.equals(strErrMsg, t.strErrMsg))
                && (JceUtil.equals(strSession, t.strSession))
                && (JceUtil.equals(vFailUins, t.vFailUins))
                && (JceUtil.equals(vFailWeiXinAccounts, t.vFailWeiXinAccounts))
                && (JceUtil.equals(vFailPhones, t.vFailPhones))
                && (JceUtil.equals(stShareInfoGen, t.stShareInfoGen))
                && (JceUtil.equals(type, t.type));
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
     * Each null check here matches an optional read of the same tag in readFrom, so adding,
     * removing or renumbering a field means changing both methods together.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);
        if (null != strErrMsg) {
            _os.write(strErrMsg, 1);
        }
        if (null != strSession) {
            _os.write(strSession, 2);
        }
        if (null != vFailUins) {
            _os.write(vFailUins, 3);
        }
        if (null != vFailWeiXinAccounts) {
            _os.write(vFailWeiXinAccounts, 4);
        }
        if (null != vFailPhones) {
            _os.write(vFailPhones, 5);
        }
        if (null != stShareInfoGen) {
            _os.write(stShareInfoGen, 6);
        }
        // The type field is always written, so any peer decoding this message receives tag 7 even
        // when its value is zero.
        _os.write(type, 7);
    }


    /**
     * Four type patterns, shared by all instances and set up on the first readFrom. Each list
     * holds one empty string so the decoder reads String elements.
     */
    static ArrayList vFailUinsDefault;
    static ArrayList vFailWeiXinAccountsDefault;
    static ArrayList vFailPhonesDefault;
    static ShareInfoGen stShareInfoGenDefault;

    public void readFrom(JceInputStream _is) {
        // Only the error number is required; every later tag may be absent.
        iErrNo = _is.read(iErrNo, 0, true);

        strErrMsg = _is.readString(1, false);

        strSession = _is.readString(2, false);
        // Each pattern is created only if it is still null, so the setup cost is paid once per
        // class rather than once per message.
        if (null == vFailUinsDefault) {
            vFailUinsDefault = new ArrayList();
            // One empty string is enough as a pattern, because the decoder takes the element type
            // from it and ignores the list's length.
            vFailUinsDefault.add("");
        }
        vFailUins = (ArrayList) _is.read(vFailUinsDefault, 3, false);
        if (null == vFailWeiXinAccountsDefault) {
            vFailWeiXinAccountsDefault = new ArrayList();
            vFailWeiXinAccountsDefault.add("");
        }
        vFailWeiXinAccounts = (ArrayList) _is.read(vFailWeiXinAccountsDefault, 4, false);
        if (null == vFailPhonesDefault) {
            vFailPhonesDefault = new ArrayList();
            vFailPhonesDefault.add("");
        }
        vFailPhones = (ArrayList) _is.read(vFailPhonesDefault, 5, false);
        // The ShareInfoGen pattern steers the decoder to build that struct for tag 6.
        if (null == stShareInfoGenDefault) {
            stShareInfoGenDefault = new ShareInfoGen();
        }
        stShareInfoGen = (ShareInfoGen) _is.read(stShareInfoGenDefault, 6, false);
        // The current value of type is passed as the fallback with required set to false. A
        // message without tag 7 therefore keeps whatever type held before readFrom, which is 0 for
        // a default-constructed instance.
        type = _is.read(type, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrNo, "iErrNo");
        _ds.display(strErrMsg, "strErrMsg");
        _ds.display(strSession, "strSession");
        _ds.display(vFailUins, "vFailUins");
        _ds.display(vFailWeiXinAccounts, "vFailWeiXinAccounts");
        _ds.display(vFailPhones, "vFailPhones");
        _ds.display(stShareInfoGen, "stShareInfoGen");
        _ds.display(type, "type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iErrNo, true);
        _ds.displaySimple(strErrMsg, true);
        _ds.displaySimple(strSession, true);
        _ds.displaySimple(vFailUins, true);
        _ds.displaySimple(vFailWeiXinAccounts, true);
        _ds.displaySimple(vFailPhones, true);
        _ds.displaySimple(stShareInfoGen, true);
        // Only the final field passes false, so no separator trails the output.
        _ds.displaySimple(type, false);
    }

}
