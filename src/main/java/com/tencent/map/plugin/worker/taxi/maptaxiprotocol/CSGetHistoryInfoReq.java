/*
 * Holds the fields of a history-info request and converts them to and from the JCE tagged binary
 * form. Each field has a fixed tag from 0 to 7, assigned in declaration order. writeTo emits the
 * fields in ascending tag order and readFrom reads them back under the same tags, so the two
 * methods must stay in step with each other and with whatever peer decodes them. The public fields
 * are the only state, and the accessors, constructors, equals, clone and both display methods all
 * read or write them directly.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetHistoryInfoReq extends JceStruct implements Cloneable {

    /**
     * Tag 0. writeTo omits it when null, so a reader then finds no tag 0 at all.
     */
    public String strPhoneNum;
    public byte bGetType;
    /**
     * This is a String despite its prefix, so it travels with the string encoding at tag 2. lEndId
     * at tag 4 works the same way.
     */
    public String lBeginId;
    public long lBeginTime;
    public String lEndId;
    public long lEndTime;
    public int iNeedNum;
    public int iNeedForBook;

    public String className() {
        return "maptaxiprotocol.CSGetHistoryInfoReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryInfoReq";
    }

    /**
     * Strings start as "" rather than null so that a freshly built request still writes tags 0, 2
     * and 4. The numeric fields start at 0 and are written regardless.
     */
    public CSGetHistoryInfoReq() {
        this.strPhoneNum = "";
        this.bGetType = 0;
        this.lBeginId = "";
        this.lBeginTime = 0;
        this.lEndId = "";
        this.lEndTime = 0;
        this.iNeedNum = 0;
        this.iNeedForBook = 0;
    }

    public CSGetHistoryInfoReq(String strPhoneNum, byte bGetType, String lBeginId, long lBeginTime, String lEndId,
            long lEndTime, int iNeedNum, int iNeedForBook) {
        this.strPhoneNum = strPhoneNum;
        this.bGetType = bGetType;
        this.lBeginId = lBeginId;
        this.lBeginTime = lBeginTime;
        this.lEndId = lEndId;
        this.lEndTime = lEndTime;
        this.iNeedNum = iNeedNum;
        this.iNeedForBook = iNeedForBook;
    }

    public String getStrPhoneNum() {
        return strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public byte getBGetType() {
        return bGetType;
    }

    public void setBGetType(byte bGetType) {
        this.bGetType = bGetType;
    }

    public String getLBeginId() {
        return lBeginId;
    }

    public void setLBeginId(String lBeginId) {
        this.lBeginId = lBeginId;
    }

    public long getLBeginTime() {
        return lBeginTime;
    }

    public void setLBeginTime(long lBeginTime) {
        this.lBeginTime = lBeginTime;
    }

    public String getLEndId() {
        return lEndId;
    }

    public void setLEndId(String lEndId) {
        this.lEndId = lEndId;
    }

    public long getLEndTime() {
        return lEndTime;
    }

    public void setLEndTime(long lEndTime) {
        this.lEndTime = lEndTime;
    }

    public int getINeedNum() {
        return iNeedNum;
    }

    public void setINeedNum(int iNeedNum) {
        this.iNeedNum = iNeedNum;
    }

    public int getINeedForBook() {
        return iNeedForBook;
    }

    public void setINeedForBook(int iNeedForBook) {
        this.iNeedForBook = iNeedForBook;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSGetHistoryInfoReq t = (CSGetHistoryInfoReq) o;
        // Compares all eight fields through JceUtil.equals, in the same order as their tags.
        return (JceUtil.equals(this.strPhoneNum, t.strPhoneNum)) &&
                (JceUtil.equals(this.bGetType, t.bGetType)) && (JceUtil.equals(this.lBeginId, t.lBeginId))
                && (JceUtil.equals(this.lBeginTime, t.lBeginTime)) && (JceUtil.equals(this.lEndId, t.lEndId))
                && (JceUtil.equals(this.lEndTime, t.lEndTime)) && (JceUtil.equals(this.iNeedNum, t.iNeedNum))
                && (JceUtil.equals(this.iNeedForBook, t.iNeedForBook));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a field-by-field copy. Every field is a primitive or an immutable String, so
            // the copy shares nothing that can change under the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The tags here must match readFrom. The strings at tags 0, 2 and 4 are written only when
     * non-null. The byte, long and int fields at tags 1, 3, 5, 6 and 7 are always written, zero
     * values included.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strPhoneNum) {
            _os.write(this.strPhoneNum, 0);
        }
        _os.write(this.bGetType, 1);
        if (null != this.lBeginId) {
            _os.write(this.lBeginId, 2);
        }
        _os.write(this.lBeginTime, 3);
        if (null != this.lEndId) {
            _os.write(this.lEndId, 4);
        }
        _os.write(this.lEndTime, 5);
        _os.write(this.iNeedNum, 6);
        _os.write(this.iNeedForBook, 7);
    }

    /**
     * Every read is optional (false). For the primitive fields the current value is passed as the
     * fallback, so a missing tag leaves that field unchanged: a stream without tag 6 keeps
     * iNeedNum at whatever it was before the call. readString gets no fallback, so each string
     * field is replaced by whatever readString returns for its tag, even when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.strPhoneNum = _is.readString(0, false);
        this.bGetType = _is.read(this.bGetType, 1, false);
        this.lBeginId = _is.readString(2, false);
        this.lBeginTime = _is.read(this.lBeginTime, 3, false);
        this.lEndId = _is.readString(4, false);
        this.lEndTime = _is.read(this.lEndTime, 5, false);
        this.iNeedNum = _is.read(this.iNeedNum, 6, false);
        this.iNeedForBook = _is.read(this.iNeedForBook, 7, false);
    }

    /**
     * Appends one labelled entry per field, in tag order, at nesting depth _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPhoneNum, "strPhoneNum");
        _ds.display(this.bGetType, "bGetType");
        _ds.display(this.lBeginId, "lBeginId");
        _ds.display(this.lBeginTime, "lBeginTime");
        _ds.display(this.lEndId, "lEndId");
        _ds.display(this.lEndTime, "lEndTime");
        _ds.display(this.iNeedNum, "iNeedNum");
        _ds.display(this.iNeedForBook, "iNeedForBook");
    }

    /**
     * Appends only the values, in tag order. The flag is true for every field but iNeedForBook, so
     * a separator follows each value except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPhoneNum, true);
        _ds.displaySimple(this.bGetType, true);
        _ds.displaySimple(this.lBeginId, true);
        _ds.displaySimple(this.lBeginTime, true);
        _ds.displaySimple(this.lEndId, true);
        _ds.displaySimple(this.lEndTime, true);
        _ds.displaySimple(this.iNeedNum, true);
        _ds.displaySimple(this.iNeedForBook, false);
    }
}
