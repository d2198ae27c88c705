/*
 * Holds one comment record as ten string fields and serializes them with the JCE library. writeTo
 * emits each non-null field under tags 0 to 9 in declaration order, and readFrom reads the same
 * tags back, so the two must keep the same tag numbering for a round trip to restore every field.
 * The getters and setters only read and replace fields, and equals compares all ten fields.
 * display and displaySimple render the same fields in the same order as text.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 评论信息
public final class CommentInfo extends JceStruct implements Cloneable {

    /**
     * Every field starts as an empty string rather than null, so a freshly built object writes all
     * ten tags; a field later set to null is left out of the stream entirely.
     */
    public String comment_user = "";
    public String comment_user_url = "";
    public String comment_user_logol_id = "";
    public String comment_user_logol_url = "";
    public String comment_pic_id = "";
    public String comment_pic_url = "";
    public String comment_detail_id = "";
    public String comment_detail_url = "";
    public String comment_time = "";
    public String comment_content = "";

    public CommentInfo() {
    }

    /**
     * Assigns each argument directly with no null check, so passing null for any field means
     * writeTo will skip that field's tag.
     */
    public CommentInfo(String comment_user, String comment_user_url,
                       String comment_user_logol_id, String comment_user_logol_url,
                       String comment_pic_id, String comment_pic_url,
                       String comment_detail_id, String comment_detail_url,
                       String comment_time, String comment_content) {
        this.comment_user = comment_user;
        this.comment_user_url = comment_user_url;
        this.comment_user_logol_id = comment_user_logol_id;
        this.comment_user_logol_url = comment_user_logol_url;
        this.comment_pic_id = comment_pic_id;
        this.comment_pic_url = comment_pic_url;
        this.comment_detail_id = comment_detail_id;
        this.comment_detail_url = comment_detail_url;
        this.comment_time = comment_time;
        this.comment_content = comment_content;
    }

    /**
     * Each accessor below reads or replaces one field with no validation; a null stored through
     * any setter is later skipped by writeTo.
     */
    public final String getComment_user() {
        return comment_user;
    }

    public final void setComment_user(String comment_user) {
        this.comment_user = comment_user;
    }

    public final String getComment_user_url() {
        return comment_user_url;
    }

    public final void setComment_user_url(String comment_user_url) {
        this.comment_user_url = comment_user_url;
    }

    public final String getComment_user_logol_id() {
        return comment_user_logol_id;
    }

    public final void setComment_user_logol_id(String comment_user_logol_id) {
        this.comment_user_logol_id = comment_user_logol_id;
    }

    public final String getComment_user_logol_url() {
        return comment_user_logol_url;
    }

    public final void setComment_user_logol_url(String comment_user_logol_url) {
        this.comment_user_logol_url = comment_user_logol_url;
    }

    public final String getComment_pic_id() {
        return comment_pic_id;
    }

    public final void setComment_pic_id(String comment_pic_id) {
        this.comment_pic_id = comment_pic_id;
    }

    public final String getComment_pic_url() {
        return comment_pic_url;
    }

    public final void setComment_pic_url(String comment_pic_url) {
        this.comment_pic_url = comment_pic_url;
    }

    public final String getComment_detail_id() {
        return comment_detail_id;
    }

    public final void setComment_detail_id(String comment_detail_id) {
        this.comment_detail_id = comment_detail_id;
    }

    public final String getComment_detail_url() {
        return comment_detail_url;
    }

    public final void setComment_detail_url(String comment_detail_url) {
        this.comment_detail_url = comment_detail_url;
    }

    public final String getComment_time() {
        return comment_time;
    }

    public final void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public final String getComment_content() {
        return comment_content;
    }

    public final void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument is unequal; otherwise every one of the ten fields must match under
        // JceUtil.equals, so two instances built from the same strings compare equal.
        if (o == null)
            return false;
        CommentInfo t = (CommentInfo) o;
        return (JceUtil.equals(this.comment_user, t.comment_user))
                && (JceUtil.equals(this.comment_user_url, t.comment_user_url))
                && (JceUtil.equals(this.comment_user_logol_id, t.comment_user_logol_id))
                && (JceUtil.equals(this.comment_user_logol_url, t.comment_user_logol_url))
                && (JceUtil.equals(this.comment_pic_id, t.comment_pic_id))
                && (JceUtil.equals(this.comment_pic_url, t.comment_pic_url))
                && (JceUtil.equals(this.comment_detail_id, t.comment_detail_id))
                && (JceUtil.equals(this.comment_detail_url, t.comment_detail_url))
                && (JceUtil.equals(this.comment_time, t.comment_time))
                && (JceUtil.equals(this.comment_content, t.comment_content));
    }

    @Override
    public final int hashCode() {
        // The exception is created and caught here only to print its stack trace, so each call
        // logs a trace and then returns the constant 0, which gives all instances the same hash
        // value.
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
            // If CloneNotSupportedException is thrown, assert false only fires when assertions are
            // enabled; otherwise o stays null and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Tag numbers 0 to 9 follow field order and must match the tags readFrom asks for; each
        // null check keeps a null field out of the stream instead of writing it.
        if (null != this.comment_user) {
            _os.write(this.comment_user, 0);
        }
        if (null != this.comment_user_url) {
            _os.write(this.comment_user_url, 1);
        }
        if (null != this.comment_user_logol_id) {
            _os.write(this.comment_user_logol_id, 2);
        }
        if (null != this.comment_user_logol_url) {
            _os.write(this.comment_user_logol_url, 3);
        }
        if (null != this.comment_pic_id) {
            _os.write(this.comment_pic_id, 4);
        }
        if (null != this.comment_pic_url) {
            _os.write(this.comment_pic_url, 5);
        }
        if (null != this.comment_detail_id) {
            _os.write(this.comment_detail_id, 6);
        }
        if (null != this.comment_detail_url) {
            _os.write(this.comment_detail_url, 7);
        }
        if (null != this.comment_time) {
            _os.write(this.comment_time, 8);
        }
        if (null != this.comment_content) {
            _os.write(this.comment_content, 9);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Each field is read with required set to false, so a stream missing a tag does not fail
        // here; the tags mirror writeTo, e.g. tag 9 written from comment_content is read back into
        // comment_content.
        this.comment_user = _is.readString(0, false);
        this.comment_user_url = _is.readString(1, false);
        this.comment_user_logol_id = _is.readString(2, false);
        this.comment_user_logol_url = _is.readString(3, false);
        this.comment_pic_id = _is.readString(4, false);
        this.comment_pic_url = _is.readString(5, false);
        this.comment_detail_id = _is.readString(6, false);
        this.comment_detail_url = _is.readString(7, false);
        this.comment_time = _is.readString(8, false);
        this.comment_content = _is.readString(9, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Writes each field with its name as a label through a displayer at the given indent
        // level, in the same order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.comment_user, "comment_user");
        _ds.display(this.comment_user_url, "comment_user_url");
        _ds.display(this.comment_user_logol_id, "comment_user_logol_id");
        _ds.display(this.comment_user_logol_url, "comment_user_logol_url");
        _ds.display(this.comment_pic_id, "comment_pic_id");
        _ds.display(this.comment_pic_url, "comment_pic_url");
        _ds.display(this.comment_detail_id, "comment_detail_id");
        _ds.display(this.comment_detail_url, "comment_detail_url");
        _ds.display(this.comment_time, "comment_time");
        _ds.display(this.comment_content, "comment_content");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The second argument is true for every field except comment_content, the last, so a
        // separator follows each value but the final one.
        _ds.displaySimple(this.comment_user, true);
        _ds.displaySimple(this.comment_user_url, true);
        _ds.displaySimple(this.comment_user_logol_id, true);
        _ds.displaySimple(this.comment_user_logol_url, true);
        _ds.displaySimple(this.comment_pic_id, true);
        _ds.displaySimple(this.comment_pic_url, true);
        _ds.displaySimple(this.comment_detail_id, true);
        _ds.displaySimple(this.comment_detail_url, true);
        _ds.displaySimple(this.comment_time, true);
        _ds.displaySimple(this.comment_content, false);
    }

    /**
     * Returns the fully qualified type name as a fixed string; className below returns the shorter
     * package-relative form.
     */
    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CommentInfo";
    }

    public final String className() {
        return "poiquery.CommentInfo";
    }
}
