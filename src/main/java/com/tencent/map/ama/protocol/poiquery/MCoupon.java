/*
 * Pairs a short count with a string title as a Jce struct. writeTo puts num under tag 0 and title
 * under tag 1, readFrom reads them back in that order, and RichInfo nests this struct under its
 * tag 13.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MCoupon extends JceStruct implements Cloneable {
	public short num = 0;
	public String title = "";

	public MCoupon() {
	}

	public MCoupon(short num, String title) {
		this.num = num;
		this.title = title;

	}

	public final String className() {
		return "poiquery.MCoupon";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.MCoupon";
	}

	public final short getNum() {
		return this.num;
	}

	public final void setNum(short num) {
		this.num = num;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Null gives false; any other argument is cast to MCoupon and compared by num, then by title.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MCoupon o = (MCoupon) obj;
		return JceUtil.equals(this.num, o.num)
				&& JceUtil.equals(this.title, o.title);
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
	 * A shallow copy through Object.clone; the fields are a primitive and an immutable String, so
	 * the copy shares nothing mutable.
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
	 * num is a primitive and is always written; title is skipped when it is null.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.num, 0);
		if (null != this.title) {
			_os.write(this.title, 1);
		}
	}

	public final void readFrom(JceInputStream _is) {
		this.num = _is.read(this.num, 0, false);
		this.title = _is.readString(1, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.num, "num");
		_ds.display(this.title, "title");
	}

	/**
	 * Only title, the last field, gets a false separator flag.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.num, true);
		_ds.displaySimple(this.title, false);
	}
}
