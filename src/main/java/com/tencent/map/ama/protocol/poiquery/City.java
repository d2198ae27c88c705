/*
 * Holds a CityCodeAndName, two shorts, a Point, an int and a list of CityCodeAndName, and converts
 * them to and from the tagged JCE binary form under tags 0 to 5. writeTo skips the three reference
 * fields when they are null and always writes the primitives, and readFrom reads each tag back
 * into the matching field. Nested struct and list values are decoded against static templates that
 * are created lazily on the first read and shared by every instance.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

public final class City extends JceStruct implements Cloneable {

	public final String className() {
		return "poiquery.City";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.City";
	}
	/**
	 * Reference fields start as null, so a fresh object writes only tags 1, 2 and 4 until
	 * code_name, point and path are assigned.
	 */
	public CityCodeAndName code_name = null;
	public short ctype = 0;
	public short level = 0;
	public Point point = null;
	public int bus = 0;
	public ArrayList<CityCodeAndName> path = null;
	public City() {
	}

	/**
	 * Stores the given list reference itself; later changes to that list through the caller's
	 * reference are visible through path.
	 */
	public City(CityCodeAndName code_name, short ctype, short level,
			Point point, int bus, ArrayList<CityCodeAndName> path) {
		this.code_name = code_name;
		this.ctype = ctype;
		this.level = level;
		this.point = point;
		this.bus = bus;
		this.path = path;
	}

	public final CityCodeAndName getCode_name() {
		return code_name;
	}

	public final void setCode_name(CityCodeAndName code_name) {
		this.code_name = code_name;
	}

	public final short getCtype() {
		return ctype;
	}

	public final void setCtype(short ctype) {
		this.ctype = ctype;
	}

	public final short getLevel() {
		return level;
	}

	public final void setLevel(short level) {
		this.level = level;
	}

	public final Point getPoint() {
		return point;
	}

	public final void setPoint(Point point) {
		this.point = point;
	}

	public final int getBus() {
		return bus;
	}

	public final void setBus(int bus) {
		this.bus = bus;
	}

	public final ArrayList<CityCodeAndName> getPath() {
		return path;
	}

	public final void setPath(ArrayList<CityCodeAndName> path) {
		this.path = path;
	}

	/**
	 * A null argument is never equal; otherwise the six fields are compared in order through
	 * JceUtil.equals, including the path list.
	 */
	public final boolean equals(Object o) {
		if (null == o)
			return false;

		City t = (City) o;
		return (JceUtil.equals(this.code_name, t.code_name)
				&& JceUtil.equals(this.ctype, t.ctype)
				&& JceUtil.equals(this.level, t.level)
				&& JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.bus, t.bus) && JceUtil.equals(this.path,
				t.path));
	}

	public final int hashCode() {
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
			assert false;
		}
		return o;
	}

	/**
	 * Tags 1, 2 and 4 are primitives and always present; tags 0, 3 and 5 appear only when their
	 * field is non-null.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != code_name) {
			_os.write(code_name, 0);
		}
		_os.write(ctype, 1);
		_os.write(level, 2);
		if (null != point) {
			_os.write(point, 3);
		}
		_os.write(bus, 4);
		if (null != path) {
			_os.write(path, 5);
		}
	}
	/**
	 * Templates for the three reference tags, assigned once on the first readFrom and then reused
	 * for every City read.
	 */
	static CityCodeAndName cache_code_name;
	static Point cache_point;
	static ArrayList<CityCodeAndName> cache_path;

	public final void readFrom(JceInputStream _is) {
		if (null == cache_code_name) {
			cache_code_name = new CityCodeAndName();
		}
		code_name = (CityCodeAndName) _is.read(cache_code_name, 0, false);
		ctype = _is.read(ctype, 1, false);
		level = _is.read(level, 2, false);
		
		if (null == cache_point) {
			cache_point = new Point();
		}
		point = (Point) _is.read(cache_point, 3, false);
		bus = _is.read(bus, 4, false);
		
		// The list template gets one placeholder element because generic types are erased at
		// runtime, so the element object is what carries the CityCodeAndName type to the reader;
		// an empty template list would carry none.
		if (null == cache_path) {
			cache_path = new ArrayList<CityCodeAndName>();
			CityCodeAndName pathItem = new CityCodeAndName();
			cache_path.add(pathItem);
		}
		path = (ArrayList<CityCodeAndName>) _is.read(cache_path, 5, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(code_name, "code_name");
		_ds.display(ctype, "ctype");
		_ds.display(level, "level");
		_ds.display(point, "point");
		_ds.display(bus, "bus");
		_ds.display(path, "path");
	}

	/**
	 * Fields are emitted in declaration order, with false only on path, the last one.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(code_name, true);
		_ds.displaySimple(ctype, true);
		_ds.displaySimple(level, true);
		_ds.displaySimple(point, true);
		_ds.displaySimple(bus, true);
		_ds.displaySimple(path, false);
	}

}
