/*
 * Groups a main point of interest with a list of landmark points and a list of lines, and
 * serializes them with the JCE library under tags 0, 1 and 2. writeTo skips any field that is
 * null. readFrom decodes each tag using static prototype objects that describe the expected type;
 * these are created lazily on the first read and then shared across all instances.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Exit extends JceStruct implements Cloneable {

    /**
     * All three fields start as null, so a new Exit writes nothing until they are set.
     */
    public FullPOI tPoi = null;
    public ArrayList<FullPOI> vLandmarks = null;
    public ArrayList<BriefLine> vLines = null;

    public Exit() {
    }

    public Exit(FullPOI tPoi, ArrayList<FullPOI> vLandmarks,
                ArrayList<BriefLine> vLines) {
        this.tPoi = tPoi;
        this.vLandmarks = vLandmarks;
        this.vLines = vLines;
    }

    public final FullPOI getTPoi() {
        return tPoi;
    }

    public final void setTPoi(FullPOI tPoi) {
        this.tPoi = tPoi;
    }

    public final ArrayList<FullPOI> getVLandmarks() {
        return vLandmarks;
    }

    public final void setVLandmarks(ArrayList<FullPOI> vLandmarks) {
        this.vLandmarks = vLandmarks;
    }

    public final ArrayList<BriefLine> getVLines() {
        return vLines;
    }

    public final void setVLines(ArrayList<BriefLine> vLines) {
        this.vLines = vLines;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        Exit t = (Exit) o;
        // Equality requires the point and both lists to match under JceUtil.equals; a null
        // argument returns false before the cast.
        return (JceUtil.equals(this.tPoi, t.tPoi))
                && (JceUtil.equals(this.vLandmarks, t.vLandmarks))
                && (JceUtil.equals(this.vLines, t.vLines));
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        if (null != this.tPoi) {
            _os.write(this.tPoi, 0);
        }
        if (null != this.vLandmarks) {
            _os.write(this.vLandmarks, 1);
        }
        if (null != this.vLines) {
            _os.write(this.vLines, 2);
        }
    }

    /**
     * Static prototypes used by readFrom to tell the stream what type to decode for each tag; they
     * are shared by every Exit instance.
     */
    static FullPOI cache_tPoi;

    static ArrayList<FullPOI> cache_vLandmarks;

    static ArrayList<BriefLine> cache_vLines;

    @Override
    public final void readFrom(JceInputStream _is) {
        if (null == cache_tPoi) {
            cache_tPoi = new FullPOI();
        }
        this.tPoi = (FullPOI) _is.read(cache_tPoi, 0, false);

        if (null == cache_vLandmarks) {
            // The list prototype holds one element so the stream can tell the element type, here
            // FullPOI, when decoding tag 1; an empty list would carry no element type.
            cache_vLandmarks = new ArrayList<FullPOI>();
            FullPOI landmark = new FullPOI();
            cache_vLandmarks.add(landmark);
        }
        this.vLandmarks = (ArrayList<FullPOI>) _is.read(cache_vLandmarks, 1, false);

        if (null == cache_vLines) {
            // Same pattern for tag 2, with a BriefLine element.
            cache_vLines = new ArrayList<BriefLine>();
            BriefLine line = new BriefLine();
            cache_vLines.add(line);
        }
        this.vLines = (ArrayList<BriefLine>) _is.read(cache_vLines, 2, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tPoi, "tPoi");
        _ds.display(this.vLandmarks, "vLandmarks");
        _ds.display(this.vLines, "vLines");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The last call passes false, so no separator follows vLines.
        _ds.displaySimple(this.tPoi, true);
        _ds.displaySimple(this.vLandmarks, true);
        _ds.displaySimple(this.vLines, false);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.Exit";
    }

    public final String className() {
        return "poiquery.Exit";
    }
}
