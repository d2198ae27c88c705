/*
 * Pairs an int field code with its string value and converts the pair to and from a Jce stream
 * under tags 0 and 1. Friend keeps a list of these as its tag 2. writeTo and readFrom must keep
 * the same tag numbers, and both tags are read as required.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FriendField extends JceStruct implements Cloneable {
	static int cache_iField;
	public int iField = 0;

	public String sValue = "";

	public final String className() {
		return "mapqqinfoprotocol.FriendField";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendField";
	}

	public FriendField() {
	}

	public FriendField(int iField, String sValue) {
		this.iField = iField;
		this.sValue = sValue;
	}

	public final int getIField() {
		return this.iField;
	}

	public final void setIField(int iField) {
		this.iField = iField;
	}

	public final String getSValue() {
		return this.sValue;
	}

	public final void setSValue(String sValue) {
		this.sValue = sValue;
	}

	public final boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			FriendField target = (FriendField) other;

			// Equal when both iField and sValue match; null gives false, and any other argument is
			// cast to FriendField.
			result = (JceUtil.equals(this.iField, target.iField))
					&& (JceUtil.equals(this.sValue, target.sValue));
		}
		return result;
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the int and the String reference, which is enough because neither can be
	 * changed in place.
	 */
	public final Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	public final void writeTo(JceOutputStream out) {
		out.write(this.iField, 0);
		out.write(this.sValue, 1);
	}

	public final void readFrom(JceInputStream in) {
		// The current iField is passed as the default, and its int type selects the int overload
		// of read.
		this.iField = in.read(this.iField, 0, true);
		this.sValue = in.readString(1, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		displayer.display(this.iField, "iField");
		displayer.display(this.sValue, "sValue");
	}

	public final void displaySimple(StringBuilder sb,
			int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		// Passes true for iField and false for sValue, the last field.
		displayer.displaySimple(this.iField, true);
		displayer.displaySimple(this.sValue, false);
	}
}
