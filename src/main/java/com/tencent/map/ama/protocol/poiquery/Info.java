/*
 * Holds a flat record of counters and flags, mostly shorts, plus two strings and two nested
 * BusQuery structs, and encodes it to and decodes it from the JCE tagged binary format. writeTo
 * and readFrom share one layout of 24 tags, 0 to 23, and must be edited together. The shorts and
 * the int are always written, while fold_addr, core_query, start and dest are written only when
 * non-null. display and displaySimple render the fields in the same tag order, and the getters and
 * setters give direct access to each field.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Info extends JceStruct implements Cloneable {
    /**
     * Two separate static templates, one per nested field, shared by all Info instances and
     * created lazily in readFrom. Each tells the reader to decode its tag, 22 or 23, as a
     * BusQuery.
     */
    static BusQuery cache_dest;
    static BusQuery cache_start;
    /**
     * time has no initializer, so it starts at Java's default of 0, which matches the explicit
     * zeros on the other numeric fields.
     */
    public int time;
    public short type = (short) 0;
    public short error = (short) 0;
    public short total = (short) 0;
    public short mum = (short) 0;
    public short line_total = (short) 0;
    public short line_num = (short) 0;
    public short station_num = (short) 0;
    public short hint = (short) 0;
    public short fold_type = (short) 0;
    public short fold_num = (short) 0;
    /**
     * fold_addr and core_query start as "", so a default instance writes them as empty strings.
     * start and dest start null and are left out of the output until they are set.
     */
    public String fold_addr = "";
    public short marks = (short) 0;
    public short qc_num = (short) 0;
    public String core_query = "";
    public short cp_type = (short) 0;
    public short query_type = (short) 0;
    public short need_adjust = (short) 0;
    public short is_show_map = (short) 0;
    public short rnum = (short) 0;
    public short land_mark = (short) 0;
    public short discount_search = (short) 0;
    public BusQuery start = null;
    public BusQuery dest = null;

    /**
     * Returns the package-relative struct name; fullClassName returns the Java-qualified name of
     * the same type.
     */
    public final String className() {
        return "poiquery.Info";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.Info";
    }

    /**
     * Relies entirely on the field initializers above: every number is 0, both strings are "", and
     * both BusQuery fields are null.
     */
    public Info() {
    }

    /**
     * The parameters follow tag order, so type, error and time come first even though time is
     * declared before type. Each argument is stored as given, including null strings or structs,
     * which writeTo then skips.
     */
    public Info(short type, short error, int time, short total, short mum, short line_total, short line_num, short station_num, short hint, short fold_type, short fold_num, String fold_addr, 
                short marks, short qc_num, String core_query, short cp_type, short query_type, short need_adjust, short is_show_map, short rnum, short land_mark, short discount_search, 
                BusQuery start, BusQuery dest) {
        this.type = type;
        this.error = error;
        this.time = time;
        this.total = total;
        this.mum = mum;
        this.line_total = line_total;
        this.line_num = line_num;
        this.station_num = station_num;
        this.hint = hint;
        this.fold_type = fold_type;
        this.fold_num = fold_num;
        this.fold_addr = fold_addr;
        this.marks = marks;
        this.qc_num = qc_num;
        this.core_query = core_query;
        this.cp_type = cp_type;
        this.query_type = query_type;
        this.need_adjust = need_adjust;
        this.is_show_map = is_show_map;
        this.rnum = rnum;
        this.land_mark = land_mark;
        this.discount_search = discount_search;
        this.start = start;
        this.dest = dest;
    }

    public final short getType() {
        return this.type;
    }

    public final void setType(short type) {
        this.type = type;
    }

    public final short getError() {
        return this.error;
    }

    public final void setError(short error) {
        this.error = error;
    }

    public final int getTime() {
        return this.time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final short getTotal() {
        return this.total;
    }

    public final void setTotal(short total) {
        this.total = total;
    }

    public final short getMum() {
        return this.mum;
    }

    public final void setMum(short mum) {
        this.mum = mum;
    }

    public final short getLine_total() {
        return this.line_total;
    }

    public final void setLine_total(short line_total) {
        this.line_total = line_total;
    }

    public final short getLine_num() {
        return this.line_num;
    }

    public final void setLine_num(short line_num) {
        this.line_num = line_num;
    }

    public final short getStation_num() {
        return this.station_num;
    }

    public final void setStation_num(short station_num) {
        this.station_num = station_num;
    }

    public final short getHint() {
        return this.hint;
    }

    public final void setHint(short hint) {
        this.hint = hint;
    }

    public final short getFold_type() {
        return this.fold_type;
    }

    public final void setFold_type(short fold_type) {
        this.fold_type = fold_type;
    }

    public final short getFold_num() {
        return this.fold_num;
    }

    public final void setFold_num(short fold_num) {
        this.fold_num = fold_num;
    }

    public final String getFold_addr() {
        return this.fold_addr;
    }

    public final void setFold_addr(String fold_addr) {
        this.fold_addr = fold_addr;
    }

    public final short getMarks() {
        return this.marks;
    }

    public final void setMarks(short marks) {
        this.marks = marks;
    }

    public final short getQc_num() {
        return this.qc_num;
    }

    public final void setQc_num(short qc_num) {
        this.qc_num = qc_num;
    }

    public final String getCore_query() {
        return this.core_query;
    }

    public final void setCore_query(String core_query) {
        this.core_query = core_query;
    }

    public final short getCp_type() {
        return this.cp_type;
    }

    public final void setCp_type(short cp_type) {
        this.cp_type = cp_type;
    }

    public final short getQuery_type() {
        return this.query_type;
    }

    public final void setQuery_type(short query_type) {
        this.query_type = query_type;
    }

    public final short getNeed_adjust() {
        return this.need_adjust;
    }

    public final void setNeed_adjust(short need_adjust) {
        this.need_adjust = need_adjust;
    }

    public final short getIs_show_map() {
        return this.is_show_map;
    }

    public final void setIs_show_map(short is_show_map) {
        this.is_show_map = is_show_map;
    }

    public final short getRnum() {
        return this.rnum;
    }

    public final void setRnum(short rnum) {
        this.rnum = rnum;
    }

    public final short getLand_mark() {
        return this.land_mark;
    }

    public final void setLand_mark(short land_mark) {
        this.land_mark = land_mark;
    }

    public final short getDiscount_search() {
        return this.discount_search;
    }

    public final void setDiscount_search(short discount_search) {
        this.discount_search = discount_search;
    }

    public final BusQuery getStart() {
        return this.start;
    }

    /**
     * start and dest may be set to null, in which case writeTo leaves out tag 22 or 23.
     */
    public final void setStart(BusQuery start) {
        this.start = start;
    }

    public final BusQuery getDest() {
        return this.dest;
    }

    public final void setDest(BusQuery dest) {
        this.dest = dest;
    }

    /**
     * Returns true only when all 24 fields match pairwise through JceUtil.equals, with start and
     * dest compared as nested structs. A null argument returns false at once.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Info info = (Info) obj;
        if (JceUtil.equals(this.type, info.type) && JceUtil.equals(this.error, info.error) && JceUtil.equals(this.time, info.time) && JceUtil.equals(this.total, info.total) && JceUtil.equals(this.mum, info.mum) && JceUtil.equals(this.line_total, info.line_total) && JceUtil.equals(this.line_num, info.line_num) && JceUtil.equals(this.station_num, info.station_num) && JceUtil.equals(this.hint, info.hint) && JceUtil.equals(this.fold_type, info.fold_type) && JceUtil.equals(this.fold_num, info.fold_num) && JceUtil.equals(this.fold_addr, info.fold_addr) && JceUtil.equals(this.marks, info.marks) && JceUtil.equals(this.qc_num, info.qc_num) && JceUtil.equals(this.core_query, info.core_query) && JceUtil.equals(this.cp_type, info.cp_type) && JceUtil.equals(this.query_type, info.query_type) && JceUtil.equals(this.need_adjust, info.need_adjust) && JceUtil.equals(this.is_show_map, info.is_show_map) && JceUtil.equals(this.rnum, info.rnum) && JceUtil.equals(this.land_mark, info.land_mark) && JceUtil.equals(this.discount_search, info.discount_search) && JceUtil.equals(this.start, info.start) && JceUtil.equals(this.dest, info.dest)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * The tags follow the constructor's parameter order, 0 to 23, and readFrom uses the same
     * numbers. A new field would take tag 24 in both methods; shifting an existing tag changes how
     * already-encoded data decodes.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Every short and the int are written unconditionally, including zeros. A default instance
        // therefore emits tags 0 to 21 and omits only 22 and 23, because its BusQuery fields start
        // null.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.error, 1);
        jceOutputStream.write(this.time, 2);
        jceOutputStream.write(this.total, 3);
        jceOutputStream.write(this.mum, 4);
        jceOutputStream.write(this.line_total, 5);
        jceOutputStream.write(this.line_num, 6);
        jceOutputStream.write(this.station_num, 7);
        jceOutputStream.write(this.hint, 8);
        jceOutputStream.write(this.fold_type, 9);
        jceOutputStream.write(this.fold_num, 10);
        // Only the two strings and the two structs are guarded by null checks. For example, with
        // fold_addr null the stream goes from tag 10 straight to tag 12.
        if (this.fold_addr != null) {
            jceOutputStream.write(this.fold_addr, 11);
        }
        jceOutputStream.write(this.marks, 12);
        jceOutputStream.write(this.qc_num, 13);
        if (this.core_query != null) {
            jceOutputStream.write(this.core_query, 14);
        }
        jceOutputStream.write(this.cp_type, 15);
        jceOutputStream.write(this.query_type, 16);
        jceOutputStream.write(this.need_adjust, 17);
        jceOutputStream.write(this.is_show_map, 18);
        jceOutputStream.write(this.rnum, 19);
        jceOutputStream.write(this.land_mark, 20);
        jceOutputStream.write(this.discount_search, 21);
        // Each nested struct is written under its own tag, 22 or 23, independently of the other,
        // so either one can be absent alone.
        if (this.start != null) {
            jceOutputStream.write((JceStruct) this.start, 22);
        }
        if (this.dest != null) {
            jceOutputStream.write((JceStruct) this.dest, 23);
        }
    }

    /**
     * Every tag is optional (required=false), so partial input still decodes. Each numeric read
     * passes the current field value as the fallback for a missing tag; for example, a default
     * instance reading a stream without tag 19 keeps rnum at 0.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.error = jceInputStream.read(this.error, 1, false);
        this.time = jceInputStream.read(this.time, 2, false);
        this.total = jceInputStream.read(this.total, 3, false);
        this.mum = jceInputStream.read(this.mum, 4, false);
        this.line_total = jceInputStream.read(this.line_total, 5, false);
        this.line_num = jceInputStream.read(this.line_num, 6, false);
        this.station_num = jceInputStream.read(this.station_num, 7, false);
        this.hint = jceInputStream.read(this.hint, 8, false);
        this.fold_type = jceInputStream.read(this.fold_type, 9, false);
        this.fold_num = jceInputStream.read(this.fold_num, 10, false);
        // Strings get no fallback from the current field; their value comes only from the stream
        // call.
        this.fold_addr = jceInputStream.readString(11, false);
        this.marks = jceInputStream.read(this.marks, 12, false);
        this.qc_num = jceInputStream.read(this.qc_num, 13, false);
        this.core_query = jceInputStream.readString(14, false);
        this.cp_type = jceInputStream.read(this.cp_type, 15, false);
        this.query_type = jceInputStream.read(this.query_type, 16, false);
        this.need_adjust = jceInputStream.read(this.need_adjust, 17, false);
        this.is_show_map = jceInputStream.read(this.is_show_map, 18, false);
        this.rnum = jceInputStream.read(this.rnum, 19, false);
        this.land_mark = jceInputStream.read(this.land_mark, 20, false);
        this.discount_search = jceInputStream.read(this.discount_search, 21, false);
        // The template is built once and reused by every later decode on any instance. It only
        // tells the reader which struct type to build for tag 22.
        if (cache_start == null) {
            cache_start = new BusQuery();
        }
        // The cast is needed because read returns a JceStruct. The BusQuery template passed in
        // determines the type that is decoded.
        this.start = (BusQuery) jceInputStream.read((JceStruct) cache_start, 22, false);
        // dest has its own template instead of reusing cache_start, even though both are BusQuery.
        if (cache_dest == null) {
            cache_dest = new BusQuery();
        }
        this.dest = (BusQuery) jceInputStream.read((JceStruct) cache_dest, 23, false);
    }

    /**
     * Appends every field with its name to sb at indent level i, in the same order as the tags, so
     * a dump lines up with the wire layout.
     */
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.error, "error");
        jceDisplayer.display(this.time, "time");
        jceDisplayer.display(this.total, "total");
        jceDisplayer.display(this.mum, "mum");
        jceDisplayer.display(this.line_total, "line_total");
        jceDisplayer.display(this.line_num, "line_num");
        jceDisplayer.display(this.station_num, "station_num");
        jceDisplayer.display(this.hint, "hint");
        jceDisplayer.display(this.fold_type, "fold_type");
        jceDisplayer.display(this.fold_num, "fold_num");
        jceDisplayer.display(this.fold_addr, "fold_addr");
        jceDisplayer.display(this.marks, "marks");
        jceDisplayer.display(this.qc_num, "qc_num");
        jceDisplayer.display(this.core_query, "core_query");
        jceDisplayer.display(this.cp_type, "cp_type");
        jceDisplayer.display(this.query_type, "query_type");
        jceDisplayer.display(this.need_adjust, "need_adjust");
        jceDisplayer.display(this.is_show_map, "is_show_map");
        jceDisplayer.display(this.rnum, "rnum");
        jceDisplayer.display(this.land_mark, "land_mark");
        jceDisplayer.display(this.discount_search, "discount_search");
        jceDisplayer.display((JceStruct) this.start, "start");
        jceDisplayer.display((JceStruct) this.dest, "dest");
    }

    /**
     * The unlabelled form of display. The flag is true for all fields except dest, the last one,
     * which closes the struct.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.error, true);
        jceDisplayer.displaySimple(this.time, true);
        jceDisplayer.displaySimple(this.total, true);
        jceDisplayer.displaySimple(this.mum, true);
        jceDisplayer.displaySimple(this.line_total, true);
        jceDisplayer.displaySimple(this.line_num, true);
        jceDisplayer.displaySimple(this.station_num, true);
        jceDisplayer.displaySimple(this.hint, true);
        jceDisplayer.displaySimple(this.fold_type, true);
        jceDisplayer.displaySimple(this.fold_num, true);
        jceDisplayer.displaySimple(this.fold_addr, true);
        jceDisplayer.displaySimple(this.marks, true);
        jceDisplayer.displaySimple(this.qc_num, true);
        jceDisplayer.displaySimple(this.core_query, true);
        jceDisplayer.displaySimple(this.cp_type, true);
        jceDisplayer.displaySimple(this.query_type, true);
        jceDisplayer.displaySimple(this.need_adjust, true);
        jceDisplayer.displaySimple(this.is_show_map, true);
        jceDisplayer.displaySimple(this.rnum, true);
        jceDisplayer.displaySimple(this.land_mark, true);
        jceDisplayer.displaySimple(this.discount_search, true);
        jceDisplayer.displaySimple((JceStruct) this.start, true);
        jceDisplayer.displaySimple((JceStruct) this.dest, false);
    }
}
