/*
 * Key is a JCE struct with three fields, serialised under tags 0, 1 and 2: a long type code, a
 * byte array and an int application id. writeTo emits the fields in tag order, and readFrom reads
 * them back by the same tags. readFrom marks all three as required, so a message missing any of
 * them fails to decode. display and displaySimple render the same fields in the same order for
 * text output.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Key extends JceStruct implements Cloneable {

    public String className()
    {
        return "mapshareprotocol.Key";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.Key";
    }

    public Key() {
        this.eType = 0;
        this.sKey = null;
        this.iAppId = 0;
    }

    public Key(long eType, byte[] sKey, int iAppId) {
        this.eType = eType;
        this.sKey = sKey;
        this.iAppId = iAppId;
    }

    public long eType;
    public byte[] sKey;
    public int iAppId;

    public long getEType() {
        return eType;
    }

    public void setEType(long eType) {
        this.eType = eType;
    }

    public byte[] getSKey() {
        return sKey;
    }

    public void setSKey(byte[] sKey) {
        this.sKey = sKey;
    }

    public int getIAppId() {
        return iAppId;
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }


    public boolean equals(Object o) {
        if (o == null) return false;
        Key t = (Key) o;
        return (JceUtil.equals(eType, t.eType))
                && (JceUtil.equals(sKey, t.sKey))
                && (JceUtil.equals(iAppId, t.iAppId));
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


    public void writeTo(JceOutputStream _os) {
        _os.write(eType, 0);
        _os.write(sKey, 1);
        _os.write(iAppId, 2);
    }


    /**
     * A single-byte array used only as a type pattern, so the decoder knows tag 1 holds a byte
     * array. It is built on the first readFrom and then shared by every instance.
     */
    static byte[] sKeyDefault;


    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as the fallback. The true flag means an absent
        // tag raises a decode error instead of keeping that value.
        eType = _is.read(eType, 0, true);

        if (null == sKeyDefault) {
            sKeyDefault = new byte[1];
            sKeyDefault[0]=0x00;
        }
        sKey = (byte[]) _is.read(sKeyDefault , 1, true);


        iAppId = _is.read(iAppId, 2, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eType, "eType");
        _ds.display(sKey, "sKey");
        _ds.display(iAppId, "iAppId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(eType, true);
        _ds.displaySimple(sKey, true);
        // Only the last field passes false, so no separator trails the final value.
        _ds.displaySimple(iAppId, false);
    }

}
