/*
 * Holds four values (heading, pitch, zoom and an svid string) as a JCE struct, encoding them with
 * writeTo and decoding them with readFrom under tags 0 to 3. Both methods must use the same tag
 * for each field, so a field's tag cannot change while the other side still expects the old one.
 * display and displaySimple render the same fields in that same order for logging.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RoomSight extends JceStruct implements Cloneable {
	public int heading = 0;

	public int pitch = 0;

	public int zoom = 0;

	public String svid = "";

	public RoomSight() {
	}

	public RoomSight(int heading, int pitch, int zoom, String svid) {
		this.heading = heading;
		this.pitch = pitch;
		this.zoom = zoom;
		this.svid = svid;
	}

	public final int getHeading() {
		return heading;
	}

	public final void setHeading(int heading) {
		this.heading = heading;
	}

	public final int getPitch() {
		return pitch;
	}

	public final void setPitch(int pitch) {
		this.pitch = pitch;
	}

	public final int getZoom() {
		return zoom;
	}

	public final void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public final String getSvid() {
		return svid;
	}

	public final void setSvid(String svid) {
		this.svid = svid;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RoomSight t = (RoomSight) o;
		return (JceUtil.equals(this.heading, t.heading))
				&& (JceUtil.equals(this.pitch, t.pitch))
				&& (JceUtil.equals(this.zoom, t.zoom))
				&& (JceUtil.equals(this.svid, t.svid));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final java.lang.Object clone() {
		java.lang.Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The three ints are always written, but svid is skipped when null, so a null svid leaves tag
	 * 3 out of the output.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.heading, 0);
		_os.write(this.pitch, 1);
		_os.write(this.zoom, 2);
		if (null != this.svid) {
			_os.write(this.svid, 3);
		}
	}

	/**
	 * Every tag is read as optional. For the ints, the current field value is passed as the
	 * fallback, so a fresh object keeps 0 for any absent tag.
	 */
	public final void readFrom(JceInputStream _is) {
		this.heading = (int) _is.read(this.heading, 0, false);
		this.pitch = (int) _is.read(this.pitch, 1, false);
		this.zoom = (int) _is.read(this.zoom, 2, false);
		this.svid = _is.readString(3, false);
	}

	public final void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.heading, "heading");
		_ds.display(this.pitch, "pitch");
		_ds.display(this.zoom, "zoom");
		_ds.display(this.svid, "svid");
	}

	/**
	 * Each call's boolean asks for a separator after the value, and the last field passes false so
	 * that none trails.
	 */
	public final void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.heading, true);
		_ds.displaySimple(this.pitch, true);
		_ds.displaySimple(this.zoom, true);
		_ds.displaySimple(this.svid, false);
	}

	public final String className() {
		return "poiquery.RoomSight";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.RoomSight";
	}
}
