/*
 * Pairs a numeric question id with its question text and encodes them as JCE tags 0 and 1.
 * readFrom reads the tags in the same order that writeTo writes them, and it passes true as the
 * required flag on each read. display prints each value beside its field name, while displaySimple
 * prints the values only.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FriendQuestion extends JceStruct implements Cloneable {
	public long uiQID = 0;
	public String sQuestion = "";

	public String className() {
		return "mapqqinfoprotocol.FriendQuestion";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendQuestion";
	}

	public FriendQuestion() {
	}

	public FriendQuestion(long uiQID, String sQuestion) {
		this.uiQID = uiQID;
		this.sQuestion = sQuestion;
	}

	public long getUiQID() {
		return uiQID;
	}

	public void setUiQID(long uiQID) {
		this.uiQID = uiQID;
	}

	public String getSQuestion() {
		return sQuestion;
	}

	public void setSQuestion(String sQuestion) {
		this.sQuestion = sQuestion;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Both fields must match for equality. The long id and the string are each compared
		// through JceUtil.
		FriendQuestion fq_obj = (FriendQuestion) o;

		return 
		JceUtil.equals(uiQID, fq_obj.uiQID)
		&&
		JceUtil.equals(sQuestion, fq_obj.sQuestion);
	}

	public int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(uiQID, 0);

		jos.write(sQuestion, 1);
	}

	public void readFrom(JceInputStream jis) {
		// The current uiQID is passed so the reader knows to decode a long. The value it returns
		// replaces the field.
		this.uiQID = jis.read(uiQID, 0, true);

		// The text comes through readString, which needs no type hint.
		this.sQuestion = jis.readString(1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(uiQID, "uiQID");
		_out.display(sQuestion, "sQuestion");
	}

	/**
	 * The flag after each value is true for every field except the last.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(uiQID, true);
		_out.displaySimple(sQuestion, false);
	}

}
