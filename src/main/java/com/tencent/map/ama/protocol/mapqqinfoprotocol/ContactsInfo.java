/*
 * Carries a contact record of a string uiUin and a long uiTime, and converts it to and from a Jce
 * stream under tags 0 and 1. writeTo and readFrom must keep the same tag numbers, and readFrom
 * reads both fields as required.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContactsInfo extends JceStruct implements Cloneable {
	public String uiUin = "";

	public long uiTime = 0L;

	public final String className() {
		return "mapqqinfoprotocol.ContactsInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.ContactsInfo";
	}

	public ContactsInfo() {
	}

	public ContactsInfo(String uiUin, long uiTime) {
		this.uiUin = uiUin;
		this.uiTime = uiTime;
	}

	public final String getUiUin() {
		return this.uiUin;
	}

	public final void setUiUin(String uiUin) {
		this.uiUin = uiUin;
	}

	public final long getUiTime() {
		return this.uiTime;
	}

	public final void setUiTime(long uiTime) {
		this.uiTime = uiTime;
	}

	/**
	 * Equal when both uiUin and uiTime match through JceUtil.equals; null gives false, and any
	 * non-null argument is cast to ContactsInfo without a type check.
	 */
	public final boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			ContactsInfo target = (ContactsInfo) other;

			result = (JceUtil.equals(this.uiUin, target.uiUin))
					&& (JceUtil.equals(this.uiTime, target.uiTime));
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
	 * Object.clone copies the fields one by one, which is enough here because a String cannot
	 * change and a long is a primitive.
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
		out.write(this.uiUin, 0);
		out.write(this.uiTime, 1);
	}

	public final void readFrom(JceInputStream in) {
		this.uiUin = in.readString(0, true);
		// The current uiTime is passed as the default value, and its long type selects the long
		// overload of read.
		this.uiTime = in.read(this.uiTime, 1, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		displayer.display(this.uiUin, "uiUin");
		displayer.display(this.uiTime, "uiTime");
	}

	public final void displaySimple(StringBuilder sb,
			int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		// Only the last field, uiTime, passes false to the displayer; uiUin passes true.
		displayer.displaySimple(this.uiUin, true);
		displayer.displaySimple(this.uiTime, false);
	}
}
