/*
 * Holds the parameters of a POI query request as a JCE struct and converts them to and from the
 * JCE tagged binary format. writeTo emits each field under a fixed numeric tag, 0 through 20, in
 * declaration order. readFrom reads the same tags back, so the tag numbers in the two methods must
 * stay paired for either side to decode the message. readFrom treats every tag as optional, so a
 * stream that lacks some fields still decodes. The three Point fields are decoded through static
 * cache instances shared by all objects of the class. display and displaySimple render the same
 * fields, in the same order, as text.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSQueryPOIReq extends JceStruct implements Cloneable {
    /**
     * Static, so a single lazily created Point per cached field is shared by every instance and
     * every readFrom call. It is handed to the stream as the struct to decode a tag against, and
     * the value the read returns is what ends up in the instance field. Nothing in this class
     * resets the cache once it exists.
     */
    static Point cache_tCurPos = null;
    static Point cache_tMapScopeLeftTop = null;
    static Point cache_tMapScopeRightButtom = null;
    /**
     * Strings start as empty rather than null, so a freshly constructed request writes every
     * string tag. Assigning null to one of these fields makes writeTo leave that tag out entirely.
     */
    public String strWord = "";
    public short shPageNum = 0;
    public short shResultNum = 0;
    public byte cReturnLink = 0;
    public byte cCityJump = 0;
    public byte cCenterJump = 0;
    public byte cResultFold = 0;
    public byte cMapLevel = 0;
    /**
     * Point fields start as null, so tags 8, 9 and 16 are absent from the output until points are
     * assigned.
     */
    public Point tMapScopeLeftTop = null;
    public Point tMapScopeRightButtom = null;
    public short shLineNum = 0;
    public byte cNotQC = 0;
    public String strSearchWord = "";
    public byte cQCType = 0;
    public String strSearchID = "";
    public String strExtraInfo = "";
    public Point tCurPos = null;
    public short maptype = 0;
    public boolean bNeedUrl = false;
    public String strCity = "";
    public String strAssistParam = "";

    public final String className() {
        return "poiquery.CSQueryPOIReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSQueryPOIReq";
    }

    public CSQueryPOIReq() {
    }

    /**
     * Assigns each argument as given, with no null checks. The Point arguments are stored by
     * reference, so later changes the caller makes to those Point objects show up in this request
     * and in what it serialises.
     */
    public CSQueryPOIReq(String strWord, short shPageNum, short shResultNum, byte cReturnLink, byte cCityJump, byte cCenterJump, byte cResultFold, byte cMapLevel, Point tMapScopeLeftTop, Point tMapScopeRightButtom, short shLineNum, byte cNotQC, String strSearchWord, byte cQCType, String strSearchID, String strExtraInfo, Point tCurPos, short maptype, boolean bNeedUrl, String strCity, String strAssistParam) {
        this.strWord = strWord;
        this.shPageNum = shPageNum;
        this.shResultNum = shResultNum;
        this.cReturnLink = cReturnLink;
        this.cCityJump = cCityJump;
        this.cCenterJump = cCenterJump;
        this.cResultFold = cResultFold;
        this.cMapLevel = cMapLevel;
        this.tMapScopeLeftTop = tMapScopeLeftTop;
        this.tMapScopeRightButtom = tMapScopeRightButtom;
        this.shLineNum = shLineNum;
        this.cNotQC = cNotQC;
        this.strSearchWord = strSearchWord;
        this.cQCType = cQCType;
        this.strSearchID = strSearchID;
        this.strExtraInfo = strExtraInfo;
        this.tCurPos = tCurPos;
        this.maptype = maptype;
        this.bNeedUrl = bNeedUrl;
        this.strCity = strCity;
        this.strAssistParam = strAssistParam;
    }

    public final String getStrWord() {
        return this.strWord;
    }

    public final void setStrWord(String strWord) {
        this.strWord = strWord;
    }

    public final short getShPageNum() {
        return this.shPageNum;
    }

    public final void setShPageNum(short shPageNum) {
        this.shPageNum = shPageNum;
    }

    public final short getShResultNum() {
        return this.shResultNum;
    }

    public final void setShResultNum(short shResultNum) {
        this.shResultNum = shResultNum;
    }

    public final byte getCReturnLink() {
        return this.cReturnLink;
    }

    public final void setCReturnLink(byte cReturnLink) {
        this.cReturnLink = cReturnLink;
    }

    public final byte getCCityJump() {
        return this.cCityJump;
    }

    public final void setCCityJump(byte cCityJump) {
        this.cCityJump = cCityJump;
    }

    public final byte getCCenterJump() {
        return this.cCenterJump;
    }

    public final void setCCenterJump(byte cCenterJump) {
        this.cCenterJump = cCenterJump;
    }

    public final byte getCResultFold() {
        return this.cResultFold;
    }

    public final void setCResultFold(byte cResultFold) {
        this.cResultFold = cResultFold;
    }

    public final byte getCMapLevel() {
        return this.cMapLevel;
    }

    public final void setCMapLevel(byte cMapLevel) {
        this.cMapLevel = cMapLevel;
    }

    public final Point getTMapScopeLeftTop() {
        return this.tMapScopeLeftTop;
    }

    public final void setTMapScopeLeftTop(Point tMapScopeLeftTop) {
        this.tMapScopeLeftTop = tMapScopeLeftTop;
    }

    public final Point getTMapScopeRightButtom() {
        return this.tMapScopeRightButtom;
    }

    public final void setTMapScopeRightButtom(Point tMapScopeRightButtom) {
        this.tMapScopeRightButtom = tMapScopeRightButtom;
    }

    public final short getShLineNum() {
        return this.shLineNum;
    }

    public final void setShLineNum(short shLineNum) {
        this.shLineNum = shLineNum;
    }

    public final byte getCNotQC() {
        return this.cNotQC;
    }

    public final void setCNotQC(byte cNotQC) {
        this.cNotQC = cNotQC;
    }

    public final String getStrSearchWord() {
        return this.strSearchWord;
    }

    public final void setStrSearchWord(String strSearchWord) {
        this.strSearchWord = strSearchWord;
    }

    public final byte getCQCType() {
        return this.cQCType;
    }

    public final void setCQCType(byte cQCType) {
        this.cQCType = cQCType;
    }

    public final String getStrSearchID() {
        return this.strSearchID;
    }

    public final void setStrSearchID(String strSearchID) {
        this.strSearchID = strSearchID;
    }

    public final String getStrExtraInfo() {
        return this.strExtraInfo;
    }

    public final void setStrExtraInfo(String strExtraInfo) {
        this.strExtraInfo = strExtraInfo;
    }

    public final Point getTCurPos() {
        return this.tCurPos;
    }

    public final void setTCurPos(Point tCurPos) {
        this.tCurPos = tCurPos;
    }

    public final short getMaptype() {
        return this.maptype;
    }

    public final void setMaptype(short maptype) {
        this.maptype = maptype;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    public final String getStrCity() {
        return this.strCity;
    }

    public final void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public final String getStrAssistParam() {
        return this.strAssistParam;
    }

    public final void setStrAssistParam(String strAssistParam) {
        this.strAssistParam = strAssistParam;
    }

    /**
     * Two requests are equal only when all 21 fields match pairwise through JceUtil.equals. The &&
     * chain stops at the first field that differs. A null argument gives false before any field is
     * looked at.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSQueryPOIReq t = (CSQueryPOIReq) o;
        if (JceUtil.equals(this.strWord, t.strWord) && JceUtil.equals(this.shPageNum, t.shPageNum) && JceUtil.equals(this.shResultNum, t.shResultNum) && JceUtil.equals(this.cReturnLink, t.cReturnLink) && JceUtil.equals(this.cCityJump, t.cCityJump) && JceUtil.equals(this.cCenterJump, t.cCenterJump) && JceUtil.equals(this.cResultFold, t.cResultFold) && JceUtil.equals(this.cMapLevel, t.cMapLevel) && JceUtil.equals(this.tMapScopeLeftTop, t.tMapScopeLeftTop) && JceUtil.equals(this.tMapScopeRightButtom, t.tMapScopeRightButtom) && JceUtil.equals(this.shLineNum, t.shLineNum) && JceUtil.equals(this.cNotQC, t.cNotQC) && JceUtil.equals(this.strSearchWord, t.strSearchWord) && JceUtil.equals(this.cQCType, t.cQCType) && JceUtil.equals(this.strSearchID, t.strSearchID) && JceUtil.equals(this.strExtraInfo, t.strExtraInfo) && JceUtil.equals(this.tCurPos, t.tCurPos) && JceUtil.equals(this.maptype, t.maptype) && JceUtil.equals(this.bNeedUrl, t.bNeedUrl) && JceUtil.equals(this.strCity, t.strCity) && JceUtil.equals(this.strAssistParam, t.strAssistParam)) {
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

    /**
     * Relies on Object.clone, which makes a shallow field-by-field copy. The clone therefore
     * shares the same Point and String objects with this request, and mutating a Point through
     * either object affects both.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Primitive fields are always written, even when they hold zero or false. Strings and Points
     * are written only when non-null, so a null value leaves its tag out of the stream instead of
     * encoding an empty value. For example, with strSearchID set to null the output goes from tag
     * 13 (cQCType) straight to tag 15 (strExtraInfo). The receiving side then sees tag 14 as
     * missing, which its optional read must tolerate.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.strWord != null) {
            _os.write(this.strWord, 0);
        }
        _os.write(this.shPageNum, 1);
        _os.write(this.shResultNum, 2);
        _os.write(this.cReturnLink, 3);
        _os.write(this.cCityJump, 4);
        _os.write(this.cCenterJump, 5);
        _os.write(this.cResultFold, 6);
        _os.write(this.cMapLevel, 7);
        if (this.tMapScopeLeftTop != null) {
            _os.write((JceStruct) this.tMapScopeLeftTop, 8);
        }
        if (this.tMapScopeRightButtom != null) {
            _os.write((JceStruct) this.tMapScopeRightButtom, 9);
        }
        _os.write(this.shLineNum, 10);
        _os.write(this.cNotQC, 11);
        if (this.strSearchWord != null) {
            _os.write(this.strSearchWord, 12);
        }
        _os.write(this.cQCType, 13);
        if (this.strSearchID != null) {
            _os.write(this.strSearchID, 14);
        }
        if (this.strExtraInfo != null) {
            _os.write(this.strExtraInfo, 15);
        }
        if (this.tCurPos != null) {
            _os.write((JceStruct) this.tCurPos, 16);
        }
        _os.write(this.maptype, 17);
        _os.write(this.bNeedUrl, 18);
        if (this.strCity != null) {
            _os.write(this.strCity, 19);
        }
        if (this.strAssistParam != null) {
            _os.write(this.strAssistParam, 20);
        }
    }

    /**
     * Reads tags in the same order that writeTo emits them, each with the required flag set to
     * false. For primitive fields the current field value is passed in as the default, so an
     * absent tag leaves the field unchanged. For example, if shPageNum was 3 before the call and
     * tag 1 is missing, it stays 3. Reading into an object that already holds data can therefore
     * mix old and new values.
     */
    public final void readFrom(JceInputStream _is) {
        this.strWord = _is.readString(0, false);
        this.shPageNum = _is.read(this.shPageNum, 1, false);
        this.shResultNum = _is.read(this.shResultNum, 2, false);
        this.cReturnLink = _is.read(this.cReturnLink, 3, false);
        this.cCityJump = _is.read(this.cCityJump, 4, false);
        this.cCenterJump = _is.read(this.cCenterJump, 5, false);
        this.cResultFold = _is.read(this.cResultFold, 6, false);
        this.cMapLevel = _is.read(this.cMapLevel, 7, false);
        // The cache is created only on the first decode of tag 8 in the whole process. After that,
        // every instance decodes this tag against the same shared Point.
        if (cache_tMapScopeLeftTop == null) {
            cache_tMapScopeLeftTop = new Point();
        }
        this.tMapScopeLeftTop = (Point) _is.read((JceStruct) cache_tMapScopeLeftTop, 8, false);
        if (cache_tMapScopeRightButtom == null) {
            cache_tMapScopeRightButtom = new Point();
        }
        this.tMapScopeRightButtom = (Point) _is.read((JceStruct) cache_tMapScopeRightButtom, 9, false);
        this.shLineNum = _is.read(this.shLineNum, 10, false);
        this.cNotQC = _is.read(this.cNotQC, 11, false);
        this.strSearchWord = _is.readString(12, false);
        this.cQCType = _is.read(this.cQCType, 13, false);
        this.strSearchID = _is.readString(14, false);
        this.strExtraInfo = _is.readString(15, false);
        // Same lazy shared cache pattern as for the map scope corners, here used for tag 16.
        if (cache_tCurPos == null) {
            cache_tCurPos = new Point();
        }
        this.tCurPos = (Point) _is.read((JceStruct) cache_tCurPos, 16, false);
        this.maptype = _is.read(this.maptype, 17, false);
        this.bNeedUrl = _is.read(this.bNeedUrl, 18, false);
        this.strCity = _is.readString(19, false);
        this.strAssistParam = _is.readString(20, false);
    }

    /**
     * Writes every field, labelled with its name, through a JceDisplayer at the given indent
     * level, in tag order. The Point fields are cast to JceStruct so that the struct overload of
     * display is chosen and their own fields are rendered nested.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strWord, "strWord");
        _ds.display(this.shPageNum, "shPageNum");
        _ds.display(this.shResultNum, "shResultNum");
        _ds.display(this.cReturnLink, "cReturnLink");
        _ds.display(this.cCityJump, "cCityJump");
        _ds.display(this.cCenterJump, "cCenterJump");
        _ds.display(this.cResultFold, "cResultFold");
        _ds.display(this.cMapLevel, "cMapLevel");
        _ds.display((JceStruct) this.tMapScopeLeftTop, "tMapScopeLeftTop");
        _ds.display((JceStruct) this.tMapScopeRightButtom, "tMapScopeRightButtom");
        _ds.display(this.shLineNum, "shLineNum");
        _ds.display(this.cNotQC, "cNotQC");
        _ds.display(this.strSearchWord, "strSearchWord");
        _ds.display(this.cQCType, "cQCType");
        _ds.display(this.strSearchID, "strSearchID");
        _ds.display(this.strExtraInfo, "strExtraInfo");
        _ds.display((JceStruct) this.tCurPos, "tCurPos");
        _ds.display(this.maptype, "maptype");
        _ds.display(this.bNeedUrl, "bNeedUrl");
        _ds.display(this.strCity, "strCity");
        _ds.display(this.strAssistParam, "strAssistParam");
    }

    /**
     * Renders the field values only, without names, in the same tag order as display.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strWord, true);
        _ds.displaySimple(this.shPageNum, true);
        _ds.displaySimple(this.shResultNum, true);
        _ds.displaySimple(this.cReturnLink, true);
        _ds.displaySimple(this.cCityJump, true);
        _ds.displaySimple(this.cCenterJump, true);
        _ds.displaySimple(this.cResultFold, true);
        _ds.displaySimple(this.cMapLevel, true);
        _ds.displaySimple((JceStruct) this.tMapScopeLeftTop, true);
        _ds.displaySimple((JceStruct) this.tMapScopeRightButtom, true);
        _ds.displaySimple(this.shLineNum, true);
        _ds.displaySimple(this.cNotQC, true);
        _ds.displaySimple(this.strSearchWord, true);
        _ds.displaySimple(this.cQCType, true);
        _ds.displaySimple(this.strSearchID, true);
        _ds.displaySimple(this.strExtraInfo, true);
        _ds.displaySimple((JceStruct) this.tCurPos, true);
        _ds.displaySimple(this.maptype, true);
        _ds.displaySimple(this.bNeedUrl, true);
        _ds.displaySimple(this.strCity, true);
        // The flag is false only for this final field, while every earlier field passes true. That
        // marks strAssistParam as the end of the line, so no separator is appended after it.
        _ds.displaySimple(this.strAssistParam, false);
    }
}
