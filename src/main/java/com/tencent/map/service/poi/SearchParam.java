/*
 * A JCE-serializable pair of a search rectangle and a keyword, registered as TX.SearchParam.
 * writeTo and readFrom use tag 0 for rect and tag 1 for strKeyword, so the two methods must stay
 * in step with each other and with the peer's definition.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchParam extends JceStruct implements Cloneable {
	public Rect rect;
	public String strKeyword;

	public SearchParam() {
		super();
		rect = null;
		// The keyword defaults to an empty string rather than null, since writeTo writes tag 1
		// without a null check.
		strKeyword = "";
	}

	public SearchParam(Rect rect, String strKeyword) {
		super();
		this.rect = rect;
		this.strKeyword = strKeyword;
	}

	public String className() {
		return "TX.SearchParam";
	}

	public String fullClassName() {
		return "TX.SearchParam";
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public String getStrKeyword() {
		return strKeyword;
	}

	public void setStrKeyword(String strKeyword) {
		this.strKeyword = strKeyword;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		SearchParam t = (SearchParam) o;
		return (JceUtil.equals(rect, t.rect)
				&& JceUtil.equals(strKeyword, t.strKeyword));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// rect is optional on the wire and is only written when set.
		if (null != rect) {
			_os.write(rect, 0);
		}
		_os.write(strKeyword, 1);
	}

	static Rect rectTemplate = null;

	@Override
	public void readFrom(JceInputStream _is) {
		// The template is created once, shared by all instances, and only tells the stream what
		// type to decode for tag 0.
		if (null == rectTemplate) {
			rectTemplate = new Rect();
		}
		rect = (Rect) _is.read(rectTemplate, 0, false);
		// Tag 1 is read as required, so the stream treats its absence as an error.
		strKeyword = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rect, "rect");
		_ds.display(strKeyword, "strKeyword");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rect, true);
		_ds.displaySimple(strKeyword, false);
	}
}
