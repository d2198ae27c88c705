/*
 * Holds a street-view id with a heading and a pitch and converts them to and from the JCE tagged
 * binary format, with svid at tag 0, heading at tag 1 and pitch at tag 2. writeTo and readFrom
 * must use the same tag numbers. All three fields are optional on read, so a message that lacks
 * any of them still decodes.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * streetview content
 * 
 */
public final class StreetViewContent extends JceStruct implements Cloneable {

	public StreetViewContent() {
	}

	public StreetViewContent(String svid, double heading, double pitch) {
		this.svid = svid;
		this.heading = heading;
		this.pitch = pitch;
	}

	/**
	 * streetview id
	 * 
	 */
	public String svid = "";

	/**
	 * streetview heading
	 * 
	 */
	public double heading = 0;

	/**
	 * streetview pitch
	 * 
	 */
	public double pitch = 0;

	public final String getSvid() {
		return this.svid;
	}

	public final void setSvid(String svid) {
		this.svid = svid;
	}

	public final double getHeading() {
		return this.heading;
	}

	public final void setHeading(double heading) {
		this.heading = heading;
	}

	public final double getPitch() {
		return this.pitch;
	}

	public final void setPitch(double pitch) {
		this.pitch = pitch;
	}

	/**
	 * Any non-null argument is cast to this class. The fields are then compared in tag order, and
	 * the first mismatch ends the check.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		StreetViewContent other = (StreetViewContent) o;
		return (JceUtil.equals(svid, other.svid)
				&& JceUtil.equals(heading, other.heading) && JceUtil.equals(
				pitch, other.pitch));
	}

	/**
	 * you must define <code>public int hashCode()</code> due to the definition
	 * of <code>equals</code>
	 */
	public final int hashCode() {
		// Every call prints a stack trace and returns 0, so all instances share one hash value.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public final void display(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.display(svid, "svid");
		ds.display(heading, "heading");
		ds.display(pitch, "pitch");
	}

	public final void displaySimple(StringBuilder sb, int indent) {
		JceDisplayer ds = new JceDisplayer(sb, indent);
		ds.displaySimple(svid, true);
		ds.displaySimple(heading, true);
		ds.displaySimple(pitch, false);
	}

	public final String className() {
		return "favoriteprotocol.StreetViewContent";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.StreetViewContent";
	}

	public final void writeTo(JceOutputStream _os) {
		// A null svid is left out, so only tags 1 and 2 are written, and reading such data back
		// sets svid to null.
		if (this.svid != null)
			_os.write(this.svid, 0);
		_os.write(this.heading, 1);
		_os.write(this.pitch, 2);
	}

	public final void readFrom(JceInputStream _is) {
		this.svid = _is.readString(0, false);
		// The current heading is passed as the value to use when tag 1 is absent, so a fresh
		// instance keeps 0 if the tag is missing.
		this.heading = _is.read(this.heading, 1, false);
		this.pitch = _is.read(this.pitch, 2, false);
	}
}
