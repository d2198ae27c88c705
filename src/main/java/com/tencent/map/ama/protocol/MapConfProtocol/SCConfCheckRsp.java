/*
 * Carries an overall iRet code and a list of ConfInfoRsp entries, encoded with JCE at tags 0 and
 * 1. iRet is always written and is required when reading. The list is written only when it is
 * non-null and is read as optional, so a message holding only a code still encodes and decodes.
 * The static prototype list is built on the first readFrom and is shared by all instances.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 服务端返回数据
 */
public final class SCConfCheckRsp extends JceStruct implements Cloneable {

    /**
     * Its single default ConfInfoRsp tells the stream which element type to decode at tag 1.
     */
    static ArrayList<ConfInfoRsp> cache_vConfInfos;

    public final String className() {
        return "MapConfProtocol.SCConfCheckRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.SCConfCheckRsp";
    }

    public int iRet = 0;

    public ArrayList<ConfInfoRsp> vConfInfos = null;

    public SCConfCheckRsp() {
    }

    public SCConfCheckRsp(int iRet, ArrayList<ConfInfoRsp> vConfInfos) {
        this.iRet = iRet;
        this.vConfInfos = vConfInfos;
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public final ArrayList<ConfInfoRsp> getVConfInfos() {
        return vConfInfos;
    }

    public final void setVConfInfos(ArrayList<ConfInfoRsp> vConfInfos) {
        this.vConfInfos = vConfInfos;
    }

    /**
     * Two instances are equal only when both iRet and the list match.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        SCConfCheckRsp other = (SCConfCheckRsp) o;
        return (JceUtil.equals(this.iRet, other.iRet) && JceUtil.equals(
                this.vConfInfos, other.vConfInfos));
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
        _os.write(iRet, 0);
        // A null list writes nothing at tag 1; readFrom then finds that tag absent and accepts it.
        if (null != vConfInfos) {
            _os.write(vConfInfos, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Required, so a stream lacking tag 0 fails to decode.
        iRet = _is.read(iRet, 0, true);
        if (cache_vConfInfos == null) {
            cache_vConfInfos = new ArrayList<ConfInfoRsp>();
            cache_vConfInfos.add(new ConfInfoRsp());
        }
        // The cast is unchecked because the stream returns Object; tag 1 is optional, unlike tag
        // 0.
        vConfInfos = (ArrayList<ConfInfoRsp>) _is.read(cache_vConfInfos, 1,
                false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(vConfInfos, "vConfInfos");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iRet, true);
        // The flag is false for vConfInfos because it is the last field.
        _ds.displaySimple(vConfInfos, false);
    }

}
