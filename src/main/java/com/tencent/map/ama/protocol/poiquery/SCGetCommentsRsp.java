/*
 * Holds a comment-list response in the JCE tagged binary format. It carries thirteen fields under
 * tags 0 to 12: an error number and message, several source and logo strings, a total count, a
 * query-parameter string, a list of CommentInfo entries and a URL. Only tags 0 and 1 are required
 * when reading. readFrom and writeTo follow tag order, which differs from the order of the field
 * declarations below, and display and displaySimple print in that same tag order. One static list,
 * shared by all instances, is the decoding template for tag 11.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetCommentsRsp extends JceStruct implements Cloneable {
    /**
     * Template for tag 11, created on the first readFrom. Its single CommentInfo element tells the
     * decoder which type to build for each entry.
     */
    static ArrayList<CommentInfo> cache_vCommentList;
    /**
     * Tag 3. The "" default holds only until readFrom runs: an absent tag sets this field to null.
     */
    public String strSourceName = "";
    /**
     * Tag 12, the last tag read and written.
     */
    public String strUrl = "";
    public String strRichCategory1 = "";
    public String strRichSource = "";
    public String strRichSourceUrl = "";
    /**
     * Tag 11. It stays null until it is set or decoded, and writeTo omits the tag while it is
     * null.
     */
    public ArrayList<CommentInfo> vCommentList = null;
    /**
     * Tag 10, an optional string, read and written the same way as the other optional strings.
     */
    public String strTotalCommentQueryParam = "";
    /**
     * Tag 9. It is always written because it is a primitive, and an absent tag on read keeps the
     * previous value. Nothing in this class ties it to the size of vCommentList; the two are set
     * and encoded independently.
     */
    public int nTotalCommentInfoNum = 0;
    /**
     * Tag 1, required on read and written without a null check.
     */
    public String strErrMsg = "";
    public String strRichLogolId = "";
    public String strRichLogolUrl = "";
    /**
     * Tag 2, the first optional string in tag order.
     */
    public String strMSourceUrl = "";
    /**
     * Tag 0, required on read.
     */
    public short shErrNo = 0;

    public SCGetCommentsRsp() {
    }

    /**
     * The parameters follow tag order 0 to 12, not field declaration order. For example, the third
     * argument becomes strMSourceUrl (tag 2) and the fourth becomes strSourceName (tag 3).
     */
    public SCGetCommentsRsp(short shErrNo, String strErrMsg, String strMSourceUrl, String strSourceName,
            String strRichCategory1, String strRichSource, String strRichSourceUrl, String strRichLogolId,
            String strRichLogolUrl, int nTotalCommentInfoNum, String strTotalCommentQueryParam,
            ArrayList<CommentInfo> vCommentList, String strUrl) {
        this.shErrNo = shErrNo;
        this.strErrMsg = strErrMsg;
        this.strMSourceUrl = strMSourceUrl;
        this.strSourceName = strSourceName;
        this.strRichCategory1 = strRichCategory1;
        this.strRichSource = strRichSource;
        this.strRichSourceUrl = strRichSourceUrl;
        this.strRichLogolId = strRichLogolId;
        this.strRichLogolUrl = strRichLogolUrl;
        this.nTotalCommentInfoNum = nTotalCommentInfoNum;
        this.strTotalCommentQueryParam = strTotalCommentQueryParam;
        this.vCommentList = vCommentList;
        this.strUrl = strUrl;
    }

    public final short getShErrNo() {
        return this.shErrNo;
    }

    public final void setShErrNo(short shErrNo) {
        this.shErrNo = shErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final String getStrMSourceUrl() {
        return this.strMSourceUrl;
    }

    public final void setStrMSourceUrl(String strMSourceUrl) {
        this.strMSourceUrl = strMSourceUrl;
    }

    public final String getStrSourceName() {
        return this.strSourceName;
    }

    public final void setStrSourceName(String strSourceName) {
        this.strSourceName = strSourceName;
    }

    public final String getStrRichCategory1() {
        return this.strRichCategory1;
    }

    public final void setStrRichCategory1(String strRichCategory1) {
        this.strRichCategory1 = strRichCategory1;
    }

    public final String getStrRichSource() {
        return this.strRichSource;
    }

    public final void setStrRichSource(String strRichSource) {
        this.strRichSource = strRichSource;
    }

    public final String getStrRichSourceUrl() {
        return this.strRichSourceUrl;
    }

    public final void setStrRichSourceUrl(String strRichSourceUrl) {
        this.strRichSourceUrl = strRichSourceUrl;
    }

    public final String getStrRichLogolId() {
        return this.strRichLogolId;
    }

    public final void setStrRichLogolId(String strRichLogolId) {
        this.strRichLogolId = strRichLogolId;
    }

    public final String getStrRichLogolUrl() {
        return this.strRichLogolUrl;
    }

    public final void setStrRichLogolUrl(String strRichLogolUrl) {
        this.strRichLogolUrl = strRichLogolUrl;
    }

    public final int getNTotalCommentInfoNum() {
        return this.nTotalCommentInfoNum;
    }

    public final void setNTotalCommentInfoNum(int nTotalCommentInfoNum) {
        this.nTotalCommentInfoNum = nTotalCommentInfoNum;
    }

    public final String getStrTotalCommentQueryParam() {
        return this.strTotalCommentQueryParam;
    }

    public final void setStrTotalCommentQueryParam(String strTotalCommentQueryParam) {
        this.strTotalCommentQueryParam = strTotalCommentQueryParam;
    }

    public final ArrayList<CommentInfo> getVCommentList() {
        return this.vCommentList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show up here and in the
     * writeTo output.
     */
    public final void setVCommentList(ArrayList<CommentInfo> vCommentList) {
        this.vCommentList = vCommentList;
    }

    public final String getStrUrl() {
        return this.strUrl;
    }

    public final void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    /**
     * Labels each value with its field name and walks the fields in tag order rather than
     * declaration order, so the output lines match the wire layout.
     */
    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.shErrNo, "shErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.strMSourceUrl, "strMSourceUrl");
        jceDisplayer.display(this.strSourceName, "strSourceName");
        jceDisplayer.display(this.strRichCategory1, "strRichCategory1");
        jceDisplayer.display(this.strRichSource, "strRichSource");
        jceDisplayer.display(this.strRichSourceUrl, "strRichSourceUrl");
        jceDisplayer.display(this.strRichLogolId, "strRichLogolId");
        jceDisplayer.display(this.strRichLogolUrl, "strRichLogolUrl");
        jceDisplayer.display(this.nTotalCommentInfoNum, "nTotalCommentInfoNum");
        jceDisplayer.display(this.strTotalCommentQueryParam, "strTotalCommentQueryParam");
        jceDisplayer.display(this.vCommentList, "vCommentList");
        jceDisplayer.display(this.strUrl, "strUrl");
    }

    /**
     * Prints the values unlabelled in the same tag order. Each true flag adds a separator, and
     * strUrl passes false to end the line.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.shErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.strMSourceUrl, true);
        jceDisplayer.displaySimple(this.strSourceName, true);
        jceDisplayer.displaySimple(this.strRichCategory1, true);
        jceDisplayer.displaySimple(this.strRichSource, true);
        jceDisplayer.displaySimple(this.strRichSourceUrl, true);
        jceDisplayer.displaySimple(this.strRichLogolId, true);
        jceDisplayer.displaySimple(this.strRichLogolUrl, true);
        jceDisplayer.displaySimple(this.nTotalCommentInfoNum, true);
        jceDisplayer.displaySimple(this.strTotalCommentQueryParam, true);
        jceDisplayer.displaySimple(this.vCommentList, true);
        jceDisplayer.displaySimple(this.strUrl, false);
    }

    public final String className() {
        return "poiquery.SCGetCommentsRsp";
    }

    /**
     * The copy is shallow: vCommentList is the same list in both objects. The strings are
     * immutable, so sharing them has no effect. The catch branch is not reached because the class
     * implements Cloneable.
     */
    public final Object clone() {
        Object object = null;
        try {
            Object copy;
            object = copy = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            assert (false);
        }
        return object;
    }

    /**
     * Compares all thirteen fields in tag order through JceUtil.equals and returns false at the
     * first field that differs. vCommentList is compared element by element.
     */
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        object = (SCGetCommentsRsp) object;
        if (!(JceUtil.equals(this.shErrNo, ((SCGetCommentsRsp) object).shErrNo) && JceUtil.equals(this.strErrMsg, ((SCGetCommentsRsp) object).strErrMsg) && JceUtil.equals(this.strMSourceUrl, ((SCGetCommentsRsp) object).strMSourceUrl) && JceUtil.equals(this.strSourceName, ((SCGetCommentsRsp) object).strSourceName) && JceUtil.equals(this.strRichCategory1, ((SCGetCommentsRsp) object).strRichCategory1) && JceUtil.equals(this.strRichSource, ((SCGetCommentsRsp) object).strRichSource) && JceUtil.equals(this.strRichSourceUrl, ((SCGetCommentsRsp) object).strRichSourceUrl) && JceUtil.equals(this.strRichLogolId, ((SCGetCommentsRsp) object).strRichLogolId) && JceUtil.equals(this.strRichLogolUrl, ((SCGetCommentsRsp) object).strRichLogolUrl) && JceUtil.equals(this.nTotalCommentInfoNum, ((SCGetCommentsRsp) object).nTotalCommentInfoNum) && JceUtil.equals(this.strTotalCommentQueryParam, ((SCGetCommentsRsp) object).strTotalCommentQueryParam) && JceUtil.equals((Object) this.vCommentList, (Object) ((SCGetCommentsRsp) object).vCommentList) && JceUtil.equals(this.strUrl, ((SCGetCommentsRsp) object).strUrl))) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SCGetCommentsRsp";
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags are read in ascending order because the stream scans forward to each one. For example,
     * if a stream carries only tags 0, 1 and 9, then shErrNo, strErrMsg and nTotalCommentInfoNum
     * are filled in. Tags 2 to 8 and tags 10 to 12 then come back null. If tag 0 or 1 is missing,
     * the read fails.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.shErrNo = jceInputStream.read(this.shErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
        this.strMSourceUrl = jceInputStream.readString(2, false);
        this.strSourceName = jceInputStream.readString(3, false);
        this.strRichCategory1 = jceInputStream.readString(4, false);
        this.strRichSource = jceInputStream.readString(5, false);
        this.strRichSourceUrl = jceInputStream.readString(6, false);
        this.strRichLogolId = jceInputStream.readString(7, false);
        this.strRichLogolUrl = jceInputStream.readString(8, false);
        // Unlike the string reads, an absent tag 9 returns the value passed in, so the count left
        // over from before this call survives.
        this.nTotalCommentInfoNum = jceInputStream.read(this.nTotalCommentInfoNum, 9, false);
        this.strTotalCommentQueryParam = jceInputStream.readString(10, false);
        // The template is built lazily and reused on later decodes by every instance. Without its
        // one element, the list decoder would not know which element type to create.
        if (cache_vCommentList == null) {
            cache_vCommentList = new ArrayList();
            CommentInfo commentInfo = new CommentInfo();
            cache_vCommentList.add(commentInfo);
        }
        this.vCommentList = (ArrayList) jceInputStream.read(cache_vCommentList, 11, false);
        this.strUrl = jceInputStream.readString(12, false);
    }

    /**
     * Writes fields in the same tag order that readFrom reads them. shErrNo, strErrMsg and
     * nTotalCommentInfoNum are always emitted, and each other field is skipped while null.
     * Continuing the example above, an object decoded from tags 0, 1 and 9 re-encodes to exactly
     * those three tags.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.shErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
        if (this.strMSourceUrl != null) {
            jceOutputStream.write(this.strMSourceUrl, 2);
        }
        if (this.strSourceName != null) {
            jceOutputStream.write(this.strSourceName, 3);
        }
        if (this.strRichCategory1 != null) {
            jceOutputStream.write(this.strRichCategory1, 4);
        }
        if (this.strRichSource != null) {
            jceOutputStream.write(this.strRichSource, 5);
        }
        if (this.strRichSourceUrl != null) {
            jceOutputStream.write(this.strRichSourceUrl, 6);
        }
        if (this.strRichLogolId != null) {
            jceOutputStream.write(this.strRichLogolId, 7);
        }
        if (this.strRichLogolUrl != null) {
            jceOutputStream.write(this.strRichLogolUrl, 8);
        }
        // There is no null check here because the field is an int. A count of 0 is still written
        // as tag 9.
        jceOutputStream.write(this.nTotalCommentInfoNum, 9);
        if (this.strTotalCommentQueryParam != null) {
            jceOutputStream.write(this.strTotalCommentQueryParam, 10);
        }
        // A non-null empty list is still written as tag 11, so it decodes back as an empty list,
        // not null.
        if (this.vCommentList != null) {
            jceOutputStream.write(this.vCommentList, 11);
        }
        if (this.strUrl != null) {
            jceOutputStream.write(this.strUrl, 12);
        }
    }
}
