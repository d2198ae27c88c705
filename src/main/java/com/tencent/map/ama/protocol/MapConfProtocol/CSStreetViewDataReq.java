package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Carries five fields: city_id, level, dth, a list of Integer blocklist entries and version. It
 * encodes them with JCE tags 0 through 4 in declaration order. writeTo always writes all five, and
 * readFrom requires every one, so a stream missing any of these tags fails instead of keeping
 * defaults. equals compares all five fields; display prints each field's name and value, and
 * displaySimple prints values only.
 */
public final class CSStreetViewDataReq extends JceStruct implements Cloneable {

	/**
	 * Prototype list shared by all instances and created on the first readFrom; its single 0
	 * element tells the stream to decode Integer elements.
	 */
	static ArrayList<Integer> cache_blocklist;

	public final String className() {
		return "MapConfProtocol.CSStreetViewDataReq";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.MapConfProtocol.CSStreetViewDataReq";
	}

	public int city_id = 0;

	public int level = 0;

	public int dth = 0;

	public ArrayList<Integer> blocklist = null;

	public int version = 0;

	public CSStreetViewDataReq() {
	}

	public CSStreetViewDataReq(int city_id, int level, int dth,
			ArrayList<Integer> blocklist, int version) {
		this.city_id = city_id;
		this.level = level;
		this.dth = dth;
		this.blocklist = blocklist;
		this.version = version;
	}

	public final int getCity_id() {
		return city_id;
	}

	public final void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getDth() {
		return dth;
	}

	public final void setDth(int dth) {
		this.dth = dth;
	}

	public final ArrayList<Integer> getBlocklist() {
		return blocklist;
	}

	public final void setBlocklist(ArrayList<Integer> blocklist) {
		this.blocklist = blocklist;
	}

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final boolean equals(Object o) {
		if (o == null)
			return false;
		CSStreetViewDataReq other = (CSStreetViewDataReq) o;
		return (JceUtil.equals(this.city_id, other.city_id)
				&& JceUtil.equals(this.level, other.level)
				&& JceUtil.equals(this.dth, other.dth)
				&& JceUtil.equals(this.blocklist, other.blocklist) && JceUtil
				.equals(this.version, other.version));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * These tag numbers, city_id at 0 through version at 4, are the wire contract. Renumbering
	 * them or swapping two lines breaks any peer that reads the old tags.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(city_id, 0);
		_os.write(level, 1);
		_os.write(dth, 2);
		_os.write(blocklist, 3);
		_os.write(version, 4);
	}

	public final void readFrom(JceInputStream _is) {
		// The current field value is passed in only as the read's default; because the field is
		// required, a missing tag fails instead of returning it.
		city_id = _is.read(city_id, 0, true);
		level = _is.read(level, 1, true);
		dth = _is.read(dth, 2, true);
		if (cache_blocklist == null) {
			cache_blocklist = new ArrayList<Integer>();
			cache_blocklist.add(0);
		}
		// The cast is unchecked because the stream returns Object; tag 3 is required like the
		// rest.
		blocklist = (ArrayList<Integer>) _is.read(cache_blocklist, 3, true);
		version = _is.read(version, 4, true);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(city_id, "city_id");
		_ds.display(level, "level");
		_ds.display(dth, "dth");
		_ds.display(blocklist, "blocklist");
		_ds.display(version, "version");
	}

	/**
	 * Passes true after every field except version, the last, which gets false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(city_id, true);
		_ds.displaySimple(level, true);
		_ds.displaySimple(dth, true);
		_ds.displaySimple(blocklist, true);
		_ds.displaySimple(version, false);
	}

}
