/*
 * Holds one response as a JCE struct: an error number at tag 0, an error message at tag 1 and a
 * list of SortInfo at tag 2. writeTo and readFrom share these tags, so a change to one must be
 * mirrored in the other. readFrom builds a static one-element sample list on its first call and
 * reuses it for every instance to read tag 2. The display methods print the three fields for
 * logging.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetSortInfoRsp extends JceStruct implements Cloneable
{
    /**
     * Single-element list of SortInfo that tells the stream what type of element tag 2 holds;
     * filled lazily by readFrom and shared across instances.
     */
    static ArrayList sortInfoTemplate;

    public int iErrNo;
    public String strErrMsg;
    public ArrayList vSortInfos;
    public SCGetSortInfoRsp()
            {
                iErrNo = 0;
                strErrMsg = "";
                vSortInfos = null;
            }

    /**
     * Arguments replace the defaults just set, so null for the message or list leaves that field
     * null and writeTo omits it.
     */
    public SCGetSortInfoRsp(int iErrNo, String strErrMsg, ArrayList vSortInfos)
            {
                this.iErrNo = 0;
                this.strErrMsg = "";
                this.vSortInfos = null;
                this.iErrNo = iErrNo;
                this.strErrMsg = strErrMsg;
                this.vSortInfos = vSortInfos;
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

    public ArrayList getVSortInfos()
            {
                return vSortInfos;
            }

    public void setVSortInfos(ArrayList vSortInfos)
            {
                this.vSortInfos = vSortInfos;
            }

    /**
     * Compares all three fields with JceUtil.equals; null returns false and any other argument is
     * cast to this type.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SCGetSortInfoRsp scgetsortinforsp = (SCGetSortInfoRsp)o;
                return JceUtil.equals(iErrNo, scgetsortinforsp.iErrNo) && JceUtil.equals(strErrMsg, scgetsortinforsp.strErrMsg) && JceUtil.equals(vSortInfos, scgetsortinforsp.vSortInfos);
            }

    /**
     * Returns 0 for every object, after throwing, catching and printing its own exception.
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
     * Object.clone copies shallowly, so original and copy hold the same vSortInfos list.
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
     * Tag 0 always goes out; a null message or list is skipped, so iErrNo 1 with message "x" and
     * no list writes tags 0 and 1.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(iErrNo, 0);
                if(strErrMsg != null)
                    jceoutputstream.write(strErrMsg, 1);
                if(vSortInfos != null)
                    jceoutputstream.write(vSortInfos, 2);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // Tag 0 is required and falls back to the current value; tags 1 and 2 may be
                // absent.
                iErrNo = jceinputstream.read(iErrNo, 0, true);
                strErrMsg = jceinputstream.readString(1, false);
                if(sortInfoTemplate == null)
                {
                    sortInfoTemplate = new ArrayList();
                    SortInfo sortinfo = new SortInfo();
                    sortInfoTemplate.add(sortinfo);
                }
                vSortInfos = (ArrayList)jceinputstream.read(sortInfoTemplate, 2, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(iErrNo, "iErrNo");
                jcedisplayer.display(strErrMsg, "strErrMsg");
                jcedisplayer.display(vSortInfos, "vSortInfos");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(iErrNo, true);
                jcedisplayer.displaySimple(strErrMsg, true);
                // true on every field but the last, which passes false to close the sequence.
                jcedisplayer.displaySimple(vSortInfos, false);
            }

    public String className()
            {
                return "maptuangouprotocol.SCGetSortInfoRsp";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetSortInfoRsp";
            }

}
