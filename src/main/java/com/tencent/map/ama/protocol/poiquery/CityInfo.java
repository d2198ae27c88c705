/*
 * Holds an int, a list of ResultCity, a string and a short, and converts them to and from the
 * tagged JCE binary form under tags 0 to 3. writeTo omits the list and the string when they are
 * null and always writes the int and the short, and readFrom decodes the same tags into the same
 * fields. The list is decoded against a static one-element template list that is shared by all
 * instances and built on the first read. display and displaySimple render the four fields in
 * declaration order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CityInfo extends JceStruct implements Cloneable {

	public final String className() {
		return "poiquery.CityInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.CityInfo";
	}
	/**
	 * cities starts as null, so a fresh object writes tags 0, 2 and 3 only.
	 */
	public int ccode = 0;
	public ArrayList<ResultCity> cities = null;
	public String cname = "";
	/**
	 * cnum is stored and sent independently of cities, and no code here checks it against the
	 * list's size.
	 */
	public short cnum = 0;
	public CityInfo() {
	}

	public CityInfo(int ccode, ArrayList<ResultCity> cities, String cname,
			short cnum) {
		this.ccode = ccode;
		this.cities = cities;
		this.cname = cname;
		this.cnum = cnum;
	}

	public final int getCcode() {
		return ccode;
	}

	public final void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public final ArrayList<ResultCity> getCities() {
		return cities;
	}

	public final void setCities(ArrayList<ResultCity> cities) {
		this.cities = cities;
	}

	public final String getCname() {
		return cname;
	}

	public final void setCname(String cname) {
		this.cname = cname;
	}

	public final short getCnum() {
		return cnum;
	}

	public final void setCnum(short cnum) {
		this.cnum = cnum;
	}

	/**
	 * A null argument is never equal; otherwise ccode, cities, cname and cnum must all match
	 * through JceUtil.equals.
	 */
	public final boolean equals(Object o) {
		if (null == o)
			return false;

		CityInfo t = (CityInfo) o;
		return (JceUtil.equals(this.ccode, t.ccode)
				&& JceUtil.equals(this.cities, t.cities)
				&& JceUtil.equals(this.cname, t.cname) && JceUtil.equals(
				this.cnum, t.cnum));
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
	 * Tags 0 and 3 are always written; tag 1 is written only for a non-null list and tag 2 only
	 * for a non-null name.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(ccode, 0);
		if (null != cities) {
			_os.write(cities, 1);
		}
		if (null != cname) {
			_os.write(cname, 2);
		}
		_os.write(cnum, 3);
	}
	/**
	 * Shared template for tag 1, filled with one placeholder element on the first readFrom so that
	 * the reader can see the element type despite generic erasure.
	 */
	static ArrayList<ResultCity> cache_cities;

	public final void readFrom(JceInputStream _is) {
		ccode = _is.read(ccode, 0, false);
		
		if (null == cache_cities) {
			cache_cities = new ArrayList<ResultCity>();
			ResultCity cityItem = new ResultCity();
			cache_cities.add(cityItem);
		}
		// The unchecked cast relies on the template: the decoded list's elements are expected to
		// be of the same type as the placeholder.
		cities = (ArrayList<ResultCity>) _is.read(cache_cities, 1, false);
		cname = _is.readString(2, false);
		cnum = _is.read(cnum, 3, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ccode, "ccode");
		_ds.display(cities, "cities");
		_ds.display(cname, "cname");
		_ds.display(cnum, "cnum");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ccode, true);
		_ds.displaySimple(cities, true);
		_ds.displaySimple(cname, true);
		// cnum, as the last field, is the only one passed false.
		_ds.displaySimple(cnum, false);
	}

}
