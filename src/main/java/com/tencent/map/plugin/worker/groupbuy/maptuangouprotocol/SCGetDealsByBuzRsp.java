/*
 * Holds one response as a JCE struct: an error number at tag 0, an error message at tag 1 and a
 * list of DealDetailInfo at tag 2. writeTo and readFrom must keep the same tags, because each
 * reads back what the other writes. readFrom relies on a static one-element sample list that it
 * builds on first use and shares across every instance. The display methods print the same three
 * fields.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetDealsByBuzRsp extends JceStruct implements Cloneable
{
    /**
     * Sample list with one DealDetailInfo, handed to the stream to show the element type of tag 2;
     * built lazily in readFrom and shared by all instances.
     */
    static ArrayList dealDetailInfoTemplate;

    public int iErrNo;
    public String strErrMsg;
    public ArrayList vDeals;
    public SCGetDealsByBuzRsp()
            {
                iErrNo = 0;
                strErrMsg = "";
                vDeals = null;
            }

    /**
     * Fields take the defaults first and then the arguments, so a null message or list stays null
     * and writeTo leaves it out.
     */
    public SCGetDealsByBuzRsp(int iErrNo, String strErrMsg, ArrayList vDeals)
            {
                this.iErrNo = 0;
                this.strErrMsg = "";
                this.vDeals = null;
                this.iErrNo = iErrNo;
                this.strErrMsg = strErrMsg;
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

    public ArrayList getVDeals()
            {
                return vDeals;
            }

    public void setVDeals(ArrayList vDeals)
            {
                this.vDeals = vDeals;
            }

    /**
     * Compares the three fields pairwise through JceUtil.equals; null gives false, and any other
     * argument is cast to this type.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SCGetDealsByBuzRsp scgetdealsbybuzrsp = (SCGetDealsByBuzRsp)o;
                return JceUtil.equals(iErrNo, scgetdealsbybuzrsp.iErrNo) && JceUtil.equals(strErrMsg, scgetdealsbybuzrsp.strErrMsg) && JceUtil.equals(vDeals, scgetdealsbybuzrsp.vDeals);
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
     * Object.clone makes a shallow copy, so the clone shares the same vDeals list.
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
     * Tag 0 is always written; a null message or list is skipped, so iErrNo 3 with message "" and
     * vDeals null yields tags 0 and 1 only.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(iErrNo, 0);
                if(strErrMsg != null)
                    jceoutputstream.write(strErrMsg, 1);
                if(vDeals != null)
                    jceoutputstream.write(vDeals, 2);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // Tag 0 is required and defaults to the current value; tags 1 and 2 are optional.
                iErrNo = jceinputstream.read(iErrNo, 0, true);
                strErrMsg = jceinputstream.readString(1, false);
                if(dealDetailInfoTemplate == null)
                {
                    dealDetailInfoTemplate = new ArrayList();
                    DealDetailInfo dealdetailinfo = new DealDetailInfo();
                    dealDetailInfoTemplate.add(dealdetailinfo);
                }
                vDeals = (ArrayList)jceinputstream.read(dealDetailInfoTemplate, 2, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(iErrNo, "iErrNo");
                jcedisplayer.display(strErrMsg, "strErrMsg");
                jcedisplayer.display(vDeals, "vDeals");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(iErrNo, true);
                jcedisplayer.displaySimple(strErrMsg, true);
                // true after each field but the last, whose false closes the sequence.
                jcedisplayer.displaySimple(vDeals, false);
            }

    public String className()
            {
                return "maptuangouprotocol.SCGetDealsByBuzRsp";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetDealsByBuzRsp";
            }

}
