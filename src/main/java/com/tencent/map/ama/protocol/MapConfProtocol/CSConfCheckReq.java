/*
 * Holds a list of ConfInfoReq entries and converts it to and from the JCE tag-based binary
 * encoding. writeTo puts the list at tag 0, and readFrom reads tag 0 as a required field, so the
 * two must keep the same tag. display and displaySimple render the same field as text, with and
 * without its name.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 客户端请求数据
 */
public final class CSConfCheckReq extends JceStruct implements Cloneable {

    /**
     * Shared by every instance and built on the first readFrom; its single default ConfInfoReq
     * tells the stream which element type to decode.
     */
    static ArrayList<ConfInfoReq> cache_vConfInfos;

    public final String className() {
        return "MapConfProtocol.CSConfCheckReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.CSConfCheckReq";
    }

    public ArrayList<ConfInfoReq> vConfInfos = null;

    public CSConfCheckReq() {
    }

    public CSConfCheckReq(ArrayList<ConfInfoReq> vConfInfos) {
        this.vConfInfos = vConfInfos;
    }

    public final ArrayList<ConfInfoReq> getVConfInfos() {
        return vConfInfos;
    }

    public final void setVConfInfos(ArrayList<ConfInfoReq> vConfInfos) {
        this.vConfInfos = vConfInfos;
    }

    public final boolean equals(Object o) {
        if (o == null)
            return false;
        CSConfCheckReq other = (CSConfCheckReq) o;
        return (JceUtil.equals(this.vConfInfos, other.vConfInfos));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(vConfInfos, 0);
    }

    public final void readFrom(JceInputStream _is) {
        // Built once, then reused by every later read from any instance.
        if (cache_vConfInfos == null) {
            cache_vConfInfos = new ArrayList<ConfInfoReq>();
            cache_vConfInfos.add(new ConfInfoReq());
        }
        // Required, so a stream without tag 0 fails to decode rather than leaving the list null.
        // The cast is unchecked because the stream returns Object.
        vConfInfos = (ArrayList<ConfInfoReq>) _is.read(cache_vConfInfos, 0,
                true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vConfInfos, "vConfInfos");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is false because this is the only field, and so the last one.
        _ds.displaySimple(vConfInfos, false);
    }

}
