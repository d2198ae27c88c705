/*
 * Holds one search response as a JCE struct: an error number at tag 0, an error message at tag 1,
 * a total count at tag 2 and a list of DealDetailInfo at tag 3. writeTo and readFrom walk the same
 * tags in the same order, so any change must be made in both. readFrom builds a static one-element
 * sample list on its first call and reuses it across every instance to read tag 3. The display
 * methods render the four fields as text.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCSearchDealsRsp extends JceStruct implements Cloneable
{
    /**
     * One DealDetailInfo in a list, used by the stream as the element pattern for tag 3; filled in
     * by readFrom on first need and shared by all instances.
     */
    static ArrayList dealDetailInfoTemplate;
    public int iErrNo;
    public String strErrMsg;
    /**
     * Always written at tag 2 and read back as optional, defaulting to its current value.
     */
    public int iTotal_count;
    public ArrayList vDeals;
    public SCSearchDealsRsp()
            {
                iErrNo = 0;
                strErrMsg = "";
                iTotal_count = 0;
                vDeals = null;
            }

    /**
     * Arguments overwrite the defaults just assigned, so null for the message or list leaves it
     * null and it is skipped on write.
     */
    public SCSearchDealsRsp(int iErrNo, String strErrMsg, int iTotal_count, ArrayList vDeals)
            {
                this.iErrNo = 0;
                this.strErrMsg = "";
                this.iTotal_count = 0;
                this.vDeals = null;
                this.iErrNo = iErrNo;
                this.strErrMsg = strErrMsg;
                this.iTotal_count = iTotal_count;
                this.vDeals = vDeals;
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

    public ArrayList getVDeals()
            {
                return vDeals;
            }

    public void setVDeals(ArrayList vDeals)
            {
                this.vDeals = vDeals;
            }

    /**
     * JceUtil.equals over each of the four fields; null returns false, and any other object is
     * cast to this type.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SCSearchDealsRsp scsearchdealsrsp = (SCSearchDealsRsp)o;
                return JceUtil.equals(iErrNo, scsearchdealsrsp.iErrNo) && JceUtil.equals(strErrMsg, scsearchdealsrsp.strErrMsg) && JceUtil.equals(iTotal_count, scsearchdealsrsp.iTotal_count) && JceUtil.equals(vDeals, scsearchdealsrsp.vDeals);
            }

    /**
     * Returns 0 for every instance, after throwing, catching and printing its own exception.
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
     * Shallow copy through Object.clone; the copy shares the vDeals list with the original.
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
     * Tags 0 and 2 always appear; with iErrNo 2, message "e", iTotal_count 0 and vDeals null, tags
     * 0, 1 and 2 are written and tag 3 is not.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(iErrNo, 0);
                if(strErrMsg != null)
                    jceoutputstream.write(strErrMsg, 1);
                jceoutputstream.write(iTotal_count, 2);
                if(vDeals != null)
                    jceoutputstream.write(vDeals, 3);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // Tag 0 is required; the other three may be missing, and the int reads default to
                // the current field value.
                iErrNo = jceinputstream.read(iErrNo, 0, true);
                strErrMsg = jceinputstream.readString(1, false);
                iTotal_count = jceinputstream.read(iTotal_count, 2, false);
                // Created on the first read only, then reused by later reads.
                if(dealDetailInfoTemplate == null)
                {
                    dealDetailInfoTemplate = new ArrayList();
                    DealDetailInfo dealdetailinfo = new DealDetailInfo();
                    dealDetailInfoTemplate.add(dealdetailinfo);
                }
                vDeals = (ArrayList)jceinputstream.read(dealDetailInfoTemplate, 3, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(iErrNo, "iErrNo");
                jcedisplayer.display(strErrMsg, "strErrMsg");
                jcedisplayer.display(iTotal_count, "iTotal_count");
                jcedisplayer.display(vDeals, "vDeals");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(iErrNo, true);
                jcedisplayer.displaySimple(strErrMsg, true);
                jcedisplayer.displaySimple(iTotal_count, true);
                // true after each field but the last, whose false closes the sequence.
                jcedisplayer.displaySimple(vDeals, false);
            }

    public String className()
            {
                return "maptuangouprotocol.SCSearchDealsRsp";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCSearchDealsRsp";
            }

}
