/*
 * Holds three strings as a Jce struct. writeTo writes them under tags 0, 1 and 2, readFrom reads
 * the same tags back, and display and displaySimple give labeled and unlabeled text forms.
 * RichInfo embeds it under its tag 11.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MBestComment extends JceStruct implements Cloneable {
	public String comment_time = "";
	public String comment_content = "";
	public String comment_user = "";

	public MBestComment() {
	}

	public MBestComment(String comment_time, String comment_content,
			String comment_user) {
		this.comment_time = comment_time;
		this.comment_content = comment_content;
		this.comment_user = comment_user;

	}

	public final String className() {
		return "poiquery.MBestComment";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.MBestComment";
	}

	public final String getComment_time() {
		return this.comment_time;
	}

	public final void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public final String getComment_content() {
		return this.comment_content;
	}

	public final void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public final String getComment_user() {
		return this.comment_user;
	}

	public final void setComment_user(String comment_user) {
		this.comment_user = comment_user;
	}

	/**
	 * Null gives false; any other argument is cast to MBestComment, and then the three strings are
	 * compared with JceUtil.equals in field order, stopping at the first mismatch.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MBestComment o = (MBestComment) obj;
		return JceUtil.equals(this.comment_time, o.comment_time)
				&& JceUtil.equals(this.comment_content, o.comment_content)
				&& JceUtil.equals(this.comment_user, o.comment_user);
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the three String references, so the copy shares no mutable state with
	 * the original.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Every field is a string, so every tag is optional on output: a null field writes nothing,
	 * while an empty string is still written.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.comment_time) {
			_os.write(this.comment_time, 0);
		}
		if (null != this.comment_content) {
			_os.write(this.comment_content, 1);
		}
		if (null != this.comment_user) {
			_os.write(this.comment_user, 2);
		}
	}

	/**
	 * Each tag is read as not required, in the same 0 to 2 order that writeTo uses.
	 */
	public final void readFrom(JceInputStream _is) {
		this.comment_time = _is.readString(0, false);
		this.comment_content = _is.readString(1, false);
		this.comment_user = _is.readString(2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.comment_time, "comment_time");
		_ds.display(this.comment_content, "comment_content");
		_ds.display(this.comment_user, "comment_user");
	}

	/**
	 * The separator flag is false only for comment_user, the final field.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.comment_time, true);
		_ds.displaySimple(this.comment_content, true);
		_ds.displaySimple(this.comment_user, false);
	}
}
