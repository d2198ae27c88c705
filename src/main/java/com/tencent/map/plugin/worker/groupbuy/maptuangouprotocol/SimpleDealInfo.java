/*
 * Holds one deal record as a JCE struct of three strings: an id at tag 0, a description at tag 1
 * and a URL at tag 2. writeTo emits them in tag order and readFrom reads them back under the same
 * tags, so both must change together. equals compares all three strings, clone makes a shallow
 * copy, and display and displaySimple print the fields for logging.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SimpleDealInfo extends JceStruct implements Cloneable
{

    public String sDeal_id;
    public String sDescription;
    public String sUrl;
    /**
     * Every field starts as the empty string.
     */
    public SimpleDealInfo()
            {
                sDeal_id = "";
                sDescription = "";
                sUrl = "";
            }

    /**
     * Defaults are assigned and then replaced by the arguments, so a null argument leaves that
     * field null.
     */
    public SimpleDealInfo(String sDeal_id, String sDescription, String sUrl)
            {
                this.sDeal_id = "";
                this.sDescription = "";
                this.sUrl = "";
                this.sDeal_id = sDeal_id;
                this.sDescription = sDescription;
                this.sUrl = sUrl;
            }

    public String getSDeal_id()
            {
                return sDeal_id;
            }

    public void setSDeal_id(String sDeal_id)
            {
                this.sDeal_id = sDeal_id;
            }

    public String getSDescription()
            {
                return sDescription;
            }

    public void setSDescription(String sDescription)
            {
                this.sDescription = sDescription;
            }

    public String getSUrl()
            {
                return sUrl;
            }

    public void setSUrl(String sUrl)
            {
                this.sUrl = sUrl;
            }

    /**
     * Compares the three strings pairwise with JceUtil.equals; null gives false, and any other
     * argument is cast to this type.
     */
    public boolean equals(Object o)
            {
                if(o == null)
                    return false;
                SimpleDealInfo simpledealinfo = (SimpleDealInfo)o;
                return JceUtil.equals(sDeal_id, simpledealinfo.sDeal_id) && JceUtil.equals(sDescription, simpledealinfo.sDescription) && JceUtil.equals(sUrl, simpledealinfo.sUrl);
            }

    /**
     * Every instance returns 0, after the method throws, catches and prints its own exception.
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
     * Object.clone copies the three string references into the new object.
     */
    public Object clone()
            {
                Object obj = null;
                try
                {
                    obj = super.clone();
                }
                catch(CloneNotSupportedException clonenotsupportedexception) { 
                	assert false;
                	}
                return obj;
            }

    /**
     * The id at tag 0 is written without a null check, while description and URL are skipped when
     * null; so id "d1", description null and URL "u" write tags 0 and 2.
     */
    public void writeTo(JceOutputStream jceoutputstream)
            {
                jceoutputstream.write(sDeal_id, 0);
                if(sDescription != null)
                    jceoutputstream.write(sDescription, 1);
                if(sUrl != null)
                    jceoutputstream.write(sUrl, 2);
            }

    public void readFrom(JceInputStream jceinputstream)
            {
                // The id is read as required; description and URL are optional.
                sDeal_id = jceinputstream.readString(0, true);
                sDescription = jceinputstream.readString(1, false);
                sUrl = jceinputstream.readString(2, false);
            }

    public void display(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.display(sDeal_id, "sDeal_id");
                jcedisplayer.display(sDescription, "sDescription");
                jcedisplayer.display(sUrl, "sUrl");
            }

    public void displaySimple(StringBuilder stringbuilder, int i)
            {
                JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
                jcedisplayer.displaySimple(sDeal_id, true);
                jcedisplayer.displaySimple(sDescription, true);
                // The first two fields pass true and the last passes false, ending the sequence.
                jcedisplayer.displaySimple(sUrl, false);
            }

    /**
     * Short name without the leading package path; fullClassName returns the full qualified name.
     */
    public String className()
            {
                return "maptuangouprotocol.SimpleDealInfo";
            }

    public String fullClassName()
            {
                return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SimpleDealInfo";
            }

}
