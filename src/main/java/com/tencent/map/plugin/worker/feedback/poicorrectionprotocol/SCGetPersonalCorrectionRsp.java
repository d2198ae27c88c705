/*
 * Carries the response to a personal-correction query: an error number, a message, a count, and a
 * raw list whose elements decode as CorrectionContent. Only tag 0 is required on read. writeTo
 * omits tags 1 and 3 when strErrMsg or vCorrectionList is null. The count at tag 2 and the list at
 * tag 3 are stored independently, and nothing here checks that nCorrectionNum matches the list
 * size.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetPersonalCorrectionRsp extends JceStruct implements Cloneable {
    public int nErrNo = 0;
    public String strErrMsg = "";
    public int nCorrectionNum = 0;
    /**
     * Raw ArrayList. On decode its elements follow the CorrectionContent template held in
     * cache_vCorrectionList.
     */
    public ArrayList vCorrectionList = null;

    public SCGetPersonalCorrectionRsp() {
    }

    public SCGetPersonalCorrectionRsp(int nErrNo, String strErrMsg,
                                      int nCorrectionNum, ArrayList vCorrectionList) {
        this.nErrNo = nErrNo;
        this.strErrMsg = strErrMsg;
        this.nCorrectionNum = nCorrectionNum;
        this.vCorrectionList = vCorrectionList;
    }

    public String className() {
        return "poicorrectionprotocol.SCGetPersonalCorrectionRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCGetPersonalCorrectionRsp";
    }

    public int getNErrNo() {
        return this.nErrNo;
    }

    public void setNErrNo(int nErrNo) {
        this.nErrNo = nErrNo;
    }

    public String getStrErrMsg() {
        return this.strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public int getNCorrectionNum() {
        return this.nCorrectionNum;
    }

    public void setNCorrectionNum(int nCorrectionNum) {
        this.nCorrectionNum = nCorrectionNum;
    }

    public ArrayList getVCorrectionList() {
        return this.vCorrectionList;
    }

    public void setVCorrectionList(ArrayList vCorrectionList) {
        this.vCorrectionList = vCorrectionList;
    }

    /**
     * Compares all four fields through JceUtil, the list included. A null argument returns false,
     * and another class throws ClassCastException at the cast.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCGetPersonalCorrectionRsp rsp = (SCGetPersonalCorrectionRsp) obj;
        return JceUtil.equals(this.nErrNo, rsp.nErrNo)
                && JceUtil.equals(this.strErrMsg, rsp.strErrMsg)
                && JceUtil.equals(this.nCorrectionNum, rsp.nCorrectionNum)
                && JceUtil.equals(this.vCorrectionList, rsp.vCorrectionList);
    }

    /**
     * Builds, catches and prints an exception on every call, then returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(). The result is null only when CloneNotSupportedException is
     * thrown and assertions are off.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * For example, a response with nErrNo 0, strErrMsg null and an empty list writes tags 0, 2 and
     * 3 but not tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.nErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        jceOutputStream.write(this.nCorrectionNum, 2);
        if (this.vCorrectionList != null) {
            jceOutputStream.write(this.vCorrectionList, 3);
        }
    }

    /**
     * One-element list whose single CorrectionContent tells the stream the element type for tag 3.
     * It is built lazily on the first readFrom and shared by every instance.
     */
    static ArrayList cache_vCorrectionList;

    /**
     * Tag 2 passes the current nCorrectionNum as the fallback, so a fresh instance keeps 0 when
     * the stream omits the count.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.nErrNo = jceInputStream.read(this.nErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.nCorrectionNum = jceInputStream.read(this.nCorrectionNum, 2, false);
        if (cache_vCorrectionList == null) {
            cache_vCorrectionList = new ArrayList();
            CorrectionContent correctionContent = new CorrectionContent();
            cache_vCorrectionList.add(correctionContent);
        }
        this.vCorrectionList = (ArrayList) jceInputStream.read(cache_vCorrectionList, 3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.nErrNo, "nErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.nCorrectionNum, "nCorrectionNum");
        jceDisplayer.display(this.vCorrectionList, "vCorrectionList");
    }

    /**
     * Separators follow each value except the list, which is printed last.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.nErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.nCorrectionNum, true);
        jceDisplayer.displaySimple(this.vCorrectionList, false);
    }
}
