/*
 * Holds ten fields, including seven strings, a Point and three numeric fields of different widths,
 * and converts them to and from the tagged JCE binary form. writeTo emits the fields under tags 0
 * to 9 in declaration order, and readFrom decodes the same tags into the same fields, so the tag
 * numbers in the two methods must stay paired. The Point at tag 3 is decoded against a static
 * template shared by all instances and created on the first read. display prints each field with
 * its name, and displaySimple prints the bare values in the same order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Center extends JceStruct implements Cloneable {

	/**
	 * Literal names that must be changed by hand if the class is renamed or moved to another
	 * package.
	 */
	public final String className() {
		return "poiquery.Center";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.Center";
	}
	/**
	 * With these defaults a new object writes every tag except 3, because point starts as null
	 * while the strings start empty rather than null.
	 */
	public String uid = "";
	public String name = "";
	public String addr = "";
	public Point point = null;
	public String discount = "";
	public String phone = "";
	/**
	 * poi_type is a short, radius an int and extend_type a byte; readFrom passes each current
	 * value back into a read call of matching width, so changing a field's Java type changes which
	 * overload decodes it.
	 */
	public short poi_type = 0;
	public int radius = 0;
	public String left_query = "";
	public byte extend_type = 0;
	public Center() {
	}

	/**
	 * Assigns all ten arguments without checks; a null string or point is later left out by
	 * writeTo.
	 */
	public Center(String uid, String name, String addr, Point point,
			String discount, String phone, short poi_type, int radius,
			String left_query, byte extend_type) {
		this.uid = uid;
		this.name = name;
		this.addr = addr;
		this.point = point;
		this.discount = discount;
		this.phone = phone;
		this.poi_type = poi_type;
		this.radius = radius;
		this.left_query = left_query;
		this.extend_type = extend_type;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddr() {
		return addr;
	}

	public final void setAddr(String addr) {
		this.addr = addr;
	}

	public final Point getPoint() {
		return point;
	}

	public final void setPoint(Point point) {
		this.point = point;
	}

	public final String getDiscount() {
		return discount;
	}

	public final void setDiscount(String discount) {
		this.discount = discount;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final short getPoi_type() {
		return poi_type;
	}

	public final void setPoi_type(short poi_type) {
		this.poi_type = poi_type;
	}

	public final int getRadius() {
		return radius;
	}

	public final void setRadius(int radius) {
		this.radius = radius;
	}

	public final String getLeft_query() {
		return left_query;
	}

	public final void setLeft_query(String left_query) {
		this.left_query = left_query;
	}

	public final byte getExtend_type() {
		return extend_type;
	}

	public final void setExtend_type(byte extend_type) {
		this.extend_type = extend_type;
	}

	/**
	 * A null argument is never equal; otherwise the result is true only when all ten fields match
	 * through JceUtil.equals, and the chain stops at the first mismatch.
	 */
	public final boolean equals(Object o) {
		if (null == o)
			return false;

		Center t = (Center) o;
		return (JceUtil.equals(this.uid, t.uid)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.addr, t.addr)
				&& JceUtil.equals(this.point, t.point)
				&& JceUtil.equals(this.discount, t.discount)
				&& JceUtil.equals(this.phone, t.phone)
				&& JceUtil.equals(this.poi_type, t.poi_type)
				&& JceUtil.equals(this.radius, t.radius)
				&& JceUtil.equals(this.left_query, t.left_query) 
				&& JceUtil.equals(this.extend_type, t.extend_type));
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
	 * With assertions disabled, a CloneNotSupportedException from the superclass leaves o as null,
	 * and that null is returned.
	 */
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
	 * Reference fields are written only when non-null, while tags 6, 7 and 9 are primitives and
	 * always written; for example, an object whose phone is null produces tags 0 to 4 and 6 to 9.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != uid) {
			_os.write(uid, 0);
		}
		if (null != name) {
			_os.write(name, 1);
		}
		if (null != addr) {
			_os.write(addr, 2);
		}
		if (null != point) {
			_os.write(point, 3);
		}
		if (null != discount) {
			_os.write(discount, 4);
		}
		if (null != phone) {
			_os.write(phone, 5);
		}
		_os.write(poi_type, 6);
		_os.write(radius, 7);
		if (null != left_query) {
			_os.write(left_query, 8);
		}
		_os.write(extend_type, 9);
	}
	/**
	 * Single Point template for tag 3, shared across all Center instances and built on the first
	 * readFrom.
	 */
	static Point cache_point;

	public final void readFrom(JceInputStream _is) {
		// Every field here is read with the flag set to false, unlike tag 0 of CSSuggestionReq,
		// which passes true.
		uid = _is.readString(0, false);
		name = _is.readString(1, false);
		addr = _is.readString(2, false);
		
		if (null == cache_point) {
			cache_point = new Point();
		}
		point = (Point) _is.read(cache_point, 3, false);
		discount = _is.readString(4, false);
		phone = _is.readString(5, false);
		poi_type = _is.read(poi_type, 6, false);
		radius = _is.read(radius, 7, false);
		left_query = _is.readString(8, false);
		extend_type = _is.read(extend_type, 9, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uid, "uid");
		_ds.display(name, "name");
		_ds.display(addr, "addr");
		_ds.display(point, "point");
		_ds.display(discount, "discount");
		_ds.display(phone, "phone");
		_ds.display(poi_type, "poi_type");
		_ds.display(radius, "radius");
		_ds.display(left_query, "left_query");
		_ds.display(extend_type, "extend_type");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(uid, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(addr, true);
		_ds.displaySimple(point, true);
		_ds.displaySimple(discount, true);
		_ds.displaySimple(phone, true);
		_ds.displaySimple(poi_type, true);
		_ds.displaySimple(radius, true);
		_ds.displaySimple(left_query, true);
		// The trailing false belongs to the last field; keep it there if fields are reordered or
		// added.
		_ds.displaySimple(extend_type, false);
	}

}
