/*
 * Holds one search response as a JCE struct: an error number at tag 0, an error message at tag 1,
 * a total count at tag 2 and a list of BusinessInfo at tag 3. writeTo emits these fields in tag
 * order and readFrom reads them back under the same tags, so both must be changed together.
 * Reading the list relies on a static one-element sample list that readFrom builds on its first
 * call and all instances share. display and displaySimple print the four fields.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCSearchBuzRsp extends JceStruct implements Cloneable
{
    /**
     * List holding one BusinessInfo, given to the stream as the element pattern for tag 3; created
     * lazily by readFrom and shared by every instance.
     */
    static ArrayList businessInfoTemplate;

    public int iErrNo;
    public String strErrMsg;
    /**
     * Written unconditionally at tag 2 and read as optional, keeping its current value as the
     * default.
     */
    public int iTotal_count;
    public ArrayList vBuzlist;
    public SCSearchBuzRsp()
            {
                iErrNo = 0;
                strErrMsg = "";
                iTotal_count = 0;
                vBuzlist = null;
            }

    /**
     * The four defaults are set and then replaced by the arguments, so a null message or list
     * stays null and writeTo omits it.
     */
    public SCSearchBuzRsp(int iErrNo, String strErrMsg, int iTotal_count, ArrayList vBuzlist)
            {
                this.iErrNo = 0;
                this.strErrMsg = "";
                this.iTotal_count = 0;
                this.vBuzlist = null;
                this.iErrNo = iErrNo;
                this.strErrMsg = strErrMsg;
                this.iTotal_count = iTotal_count;
                this.vBuzlist = vBuzlist;
            }

    public int getIErrNo()
            {
                return iErrNo;
            }

    public void setIErrNo(int iErrNo)
            {
                this.iErrNo = iErrNo;
            }

    public String getStrErrMsg()
            {
                return strErrMsg;
            }

    public void setStrErrMsg(String strErrMsg)
            {
                this.strErrMsg = strErrMsg;
            }

    public int getITotal_count()
            {
                return iTotal_count;
            }

    public void setITotal_count(int iTotal_count)
            {
                this.iTotal_count = iTotal_count;
            }

    public ArrayList getVBuzlist()
            {
                return vBuzlist;
            }

    public void setVBuzlist(ArrayList vBuzlist)
            {
                this.vBuzlist = vBuzlist;
            }

    /**
     * Compares all four fields pairwise via JceUtil.equals; null gives false, and any other
     * argument is cast to this type.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SCSearchBuzRsp scsearchbuzrsp = (SCSearchBuzRsp)o;
                return JceUtil.equals(iErrNo, scsearchbuzrsp.iErrNo) && JceUtil.equals(strErrMsg, scsearchbuzrsp.strErrMsg) && JceUtil.equals(iTotal_count, scsearchbuzrsp.iTotal_count) && JceUtil.equals(vBuzlist, scsearchbuzrsp.vBuzlist);
            }

    /**
     * Every instance hashes to 0; the method first throws, catches and prints its own exception.
     */
    public int hashCode()
            {
                int i = 0;
                try
                {
                    throw new Exception("Need define key first!");
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                return i;
            }

    /**
     * Object.clone yields a shallow copy that shares the same vBuzlist list.
     */
    public Object clone()
            {
                Object obj = null;
                try
                {
                    obj = super.clone();
                }
                catch(CloneNotSupportedException clonenotsupportedexception)
                {
                    assert false;
                }
                return obj;
            }

    /**
     * Tags 0 and 2 are always written, 1 and 3 only when non-null; for example iErrNo 0, message
     * null, iTotal_count 12 and vBuzlist null produce tags 0 and 2.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(iErrNo, 0);
                if(strErrMsg != null)
                    jceoutputstream.write(strErrMsg, 1);
                jceoutputstream.write(iTotal_count, 2);
                if(vBuzlist != null)
                    jceoutputstream.write(vBuzlist, 3);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // Only tag 0 is required; the int reads use the current field value as their
                // default.
                iErrNo = jceinputstream.read(iErrNo, 0, true);
                strErrMsg = jceinputstream.readString(1, false);
                iTotal_count = jceinputstream.read(iTotal_count, 2, false);
                // The sample list is built on the first read only and reused by later reads.
                if(businessInfoTemplate == null)
                {
                    businessInfoTemplate = new ArrayList();
                    BusinessInfo businessinfo = new BusinessInfo();
                    businessInfoTemplate.add(businessinfo);
                }
                vBuzlist = (ArrayList)jceinputstream.read(businessInfoTemplate, 3, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(iErrNo, "iErrNo");
                jcedisplayer.display(strErrMsg, "strErrMsg");
                jcedisplayer.display(iTotal_count, "iTotal_count");
                jcedisplayer.display(vBuzlist, "vBuzlist");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(iErrNo, true);
                jcedisplayer.displaySimple(strErrMsg, true);
                jcedisplayer.displaySimple(iTotal_count, true);
                // The three earlier fields pass true and the last passes false, ending the
                // sequence.
                jcedisplayer.displaySimple(vBuzlist, false);
            }

    public String className()
            {
                return "maptuangouprotocol.SCSearchBuzRsp";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCSearchBuzRsp";
            }

}
