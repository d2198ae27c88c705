/*
 * Holds one response as a JCE struct: an error number at tag 0, an error message at tag 1 and a
 * list of RegionInfo at tag 2. writeTo writes the fields in tag order and readFrom reads them back
 * under the same tags, so the two must change together. Reading the list needs a static
 * one-element sample that readFrom creates on its first call and every instance then shares.
 * display and displaySimple render the three fields as text.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetRegionByCityRsp extends JceStruct implements Cloneable
{
    /**
     * One RegionInfo wrapped in a list, passed to the stream as the element pattern for tag 2;
     * created in readFrom on first need and shared by every instance.
     */
    static ArrayList regionInfoTemplate;

    public int iErrNo;
    public String strErrMsg;
    public ArrayList vRegions;
    public SCGetRegionByCityRsp()
            {
                iErrNo = 0;
                strErrMsg = "";
                vRegions = null;
            }

    /**
     * The defaults are set and then overwritten by the arguments, so a null message or list
     * remains null and is not written out.
     */
    public SCGetRegionByCityRsp(int iErrNo, String strErrMsg, ArrayList vRegions)
            {
                this.iErrNo = 0;
                this.strErrMsg = "";
                this.vRegions = null;
                this.iErrNo = iErrNo;
                this.strErrMsg = strErrMsg;
                this.vRegions = vRegions;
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

    public ArrayList getVRegions()
            {
                return vRegions;
            }

    public void setVRegions(ArrayList vRegions)
            {
                this.vRegions = vRegions;
            }

    /**
     * Pairwise JceUtil.equals over the three fields; null yields false, and any other object is
     * cast to this type first.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SCGetRegionByCityRsp scgetregionbycityrsp = (SCGetRegionByCityRsp)o;
                return JceUtil.equals(iErrNo, scgetregionbycityrsp.iErrNo) && JceUtil.equals(strErrMsg, scgetregionbycityrsp.strErrMsg) && JceUtil.equals(vRegions, scgetregionbycityrsp.vRegions);
            }

    /**
     * Every instance hashes to 0; the method throws and catches its own exception and prints its
     * stack trace first.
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
     * Shallow copy via Object.clone: the copy refers to the same vRegions list.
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
     * Only tag 0 is unconditional; for example iErrNo 0, message null and a two-item vRegions
     * produce tags 0 and 2.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(iErrNo, 0);
                if(strErrMsg != null)
                    jceoutputstream.write(strErrMsg, 1);
                if(vRegions != null)
                    jceoutputstream.write(vRegions, 2);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // The error number is read as required, with its current value as default; message
                // and list are optional.
                iErrNo = jceinputstream.read(iErrNo, 0, true);
                strErrMsg = jceinputstream.readString(1, false);
                if(regionInfoTemplate == null)
                {
                    regionInfoTemplate = new ArrayList();
                    RegionInfo regioninfo = new RegionInfo();
                    regionInfoTemplate.add(regioninfo);
                }
                vRegions = (ArrayList)jceinputstream.read(regionInfoTemplate, 2, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(iErrNo, "iErrNo");
                jcedisplayer.display(strErrMsg, "strErrMsg");
                jcedisplayer.display(vRegions, "vRegions");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(iErrNo, true);
                jcedisplayer.displaySimple(strErrMsg, true);
                // Each field but the last passes true; the final false ends the sequence.
                jcedisplayer.displaySimple(vRegions, false);
            }

    public String className()
            {
                return "maptuangouprotocol.SCGetRegionByCityRsp";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetRegionByCityRsp";
            }

}
