/*
 * Carries fourteen fields as a Jce struct: floats, shorts and strings under tags 0 to 10 and 12, a
 * nested MBestComment under tag 11 and a nested MCoupon under tag 13. writeTo emits the fields in
 * tag order, readFrom reads the same tags back in the same order, and display and displaySimple
 * render them in that order too. The two static caches are shared by every instance; readFrom
 * creates them and uses them as templates for the two nested reads. A new field needs an unused
 * tag and matching lines in writeTo, readFrom, equals and both display methods.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichInfo extends JceStruct implements Cloneable {
	/**
	 * Shared by all RichInfo instances; it stays null until the first readFrom, which creates it
	 * and then reuses it on every later call as the template for reading tag 11.
	 */
	static MBestComment cache_m_best_comment;
	static MCoupon cache_m_coupon;
	/**
	 * m_price and price are separate fields under tags 0 and 4, and comment_num and m_comment_num
	 * are separate fields under tags 3 and 10; each field of a pair is serialized and compared on
	 * its own.
	 */
	public float m_price = 0.0f;
	public String m_poi_info = "";
	public String m_comment = "";
	public short comment_num = 0;
	public float price = 0.0f;
	public short m_user_star = 0;
	public short star_level = 0;
	public String m_pic_id = "";
	public String m_intro = "";
	public String m_middle = "";
	public short m_comment_num = 0;
	/**
	 * The two nested structs start as null, unlike the strings, which start empty, and writeTo
	 * leaves out any struct that is null.
	 */
	public MBestComment m_best_comment = null;
	public short m_has_rich = 0;
	public MCoupon m_coupon = null;

	public RichInfo() {
	}

	/**
	 * The arguments come in tag order 0 to 13 and are stored as given, with no null checks, so
	 * writeTo omits a null string passed here.
	 */
	public RichInfo(float m_price, String m_poi_info, String m_comment,
			short comment_num, float price, short m_user_star, short star_level,
			String m_pic_id, String m_intro, String m_middle,
			short m_comment_num, MBestComment m_best_comment, short m_has_rich,
			MCoupon m_coupon) {
		this.m_price = m_price;
		this.m_poi_info = m_poi_info;
		this.m_comment = m_comment;
		this.comment_num = comment_num;
		this.price = price;
		this.m_user_star = m_user_star;
		this.star_level = star_level;
		this.m_pic_id = m_pic_id;
		this.m_intro = m_intro;
		this.m_middle = m_middle;
		this.m_comment_num = m_comment_num;
		this.m_best_comment = m_best_comment;
		this.m_has_rich = m_has_rich;
		this.m_coupon = m_coupon;

	}

	public final String className() {
		return "poiquery.RichInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.RichInfo";
	}

	public final float getM_price() {
		return this.m_price;
	}

	public final void setM_price(float m_price) {
		this.m_price = m_price;
	}

	public final String getM_poi_info() {
		return this.m_poi_info;
	}

	public final void setM_poi_info(String m_poi_info) {
		this.m_poi_info = m_poi_info;
	}

	public final String getM_comment() {
		return this.m_comment;
	}

	public final void setM_comment(String m_comment) {
		this.m_comment = m_comment;
	}

	public final short getComment_num() {
		return this.comment_num;
	}

	public final void setComment_num(short comment_num) {
		this.comment_num = comment_num;
	}

	public final float getPrice() {
		return this.price;
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final short getM_user_star() {
		return this.m_user_star;
	}

	public final void setM_user_star(short m_user_star) {
		this.m_user_star = m_user_star;
	}

	public final short getStar_level() {
		return this.star_level;
	}

	public final void setStar_level(short star_level) {
		this.star_level = star_level;
	}

	public final String getM_pic_id() {
		return this.m_pic_id;
	}

	public final void setM_pic_id(String m_pic_id) {
		this.m_pic_id = m_pic_id;
	}

	public final String getM_intro() {
		return this.m_intro;
	}

	public final void setM_intro(String m_intro) {
		this.m_intro = m_intro;
	}

	public final String getM_middle() {
		return this.m_middle;
	}

	public final void setM_middle(String m_middle) {
		this.m_middle = m_middle;
	}

	public final short getM_comment_num() {
		return this.m_comment_num;
	}

	public final void setM_comment_num(short m_comment_num) {
		this.m_comment_num = m_comment_num;
	}

	public final MBestComment getM_best_comment() {
		return this.m_best_comment;
	}

	public final void setM_best_comment(MBestComment m_best_comment) {
		this.m_best_comment = m_best_comment;
	}

	public final short getM_has_rich() {
		return this.m_has_rich;
	}

	public final void setM_has_rich(short m_has_rich) {
		this.m_has_rich = m_has_rich;
	}

	public final MCoupon getM_coupon() {
		return this.m_coupon;
	}

	public final void setM_coupon(MCoupon m_coupon) {
		this.m_coupon = m_coupon;
	}

	/**
	 * Null gives false; any other argument is cast to RichInfo, and the fourteen fields are
	 * compared in tag order with JceUtil.equals.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		RichInfo o = (RichInfo) obj;
		return JceUtil.equals(this.m_price, o.m_price)
				&& JceUtil.equals(this.m_poi_info, o.m_poi_info)
				&& JceUtil.equals(this.m_comment, o.m_comment)
				&& JceUtil.equals(this.comment_num, o.comment_num)
				&& JceUtil.equals(this.price, o.price)
				&& JceUtil.equals(this.m_user_star, o.m_user_star)
				&& JceUtil.equals(this.star_level, o.star_level)
				&& JceUtil.equals(this.m_pic_id, o.m_pic_id)
				&& JceUtil.equals(this.m_intro, o.m_intro)
				&& JceUtil.equals(this.m_middle, o.m_middle)
				&& JceUtil.equals(this.m_comment_num, o.m_comment_num)
				&& JceUtil.equals(this.m_best_comment, o.m_best_comment)
				&& JceUtil.equals(this.m_has_rich, o.m_has_rich)
				&& JceUtil.equals(this.m_coupon, o.m_coupon);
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
	 * Object.clone copies only references, so a clone shares its MBestComment and MCoupon with the
	 * original, and a change made to a nested struct through one shows in the other.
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
	 * Primitive fields, under tags 0, 3 to 6, 10 and 12, are always written; strings and nested
	 * structs are written only when they are not null. For example, a default RichInfo with both
	 * structs unset writes tags 0 to 10 and 12, but neither 11 nor 13.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.m_price, 0);
		if (null != this.m_poi_info) {
			_os.write(this.m_poi_info, 1);
		}
		if (null != this.m_comment) {
			_os.write(this.m_comment, 2);
		}
		_os.write(this.comment_num, 3);
		_os.write(this.price, 4);
		_os.write(this.m_user_star, 5);
		_os.write(this.star_level, 6);
		if (null != this.m_pic_id) {
			_os.write(this.m_pic_id, 7);
		}
		if (null != this.m_intro) {
			_os.write(this.m_intro, 8);
		}
		if (null != this.m_middle) {
			_os.write(this.m_middle, 9);
		}
		_os.write(this.m_comment_num, 10);
		if (null != this.m_best_comment) {
			_os.write(this.m_best_comment, 11);
		}
		_os.write(this.m_has_rich, 12);
		if (null != this.m_coupon) {
			_os.write(this.m_coupon, 13);
		}
	}

	/**
	 * Every tag is read as not required, in the same ascending order that writeTo used to write
	 * them.
	 */
	public final void readFrom(JceInputStream _is) {
		this.m_price = _is.read(this.m_price, 0, false);
		this.m_poi_info = _is.readString(1, false);
		this.m_comment = _is.readString(2, false);
		this.comment_num = _is.read(this.comment_num, 3, false);
		this.price = _is.read(this.price, 4, false);
		this.m_user_star = _is.read(this.m_user_star, 5, false);
		this.star_level = _is.read(this.star_level, 6, false);
		this.m_pic_id = _is.readString(7, false);
		this.m_intro = _is.readString(8, false);
		this.m_middle = _is.readString(9, false);
		this.m_comment_num = _is.read(this.m_comment_num, 10, false);
		// Created once and then shared; the nested read uses it as the MBestComment template, and
		// the result replaces m_best_comment.
		if (cache_m_best_comment == null) {
			cache_m_best_comment = new MBestComment();
		}
		this.m_best_comment = ((MBestComment) _is.read(cache_m_best_comment, 11,
				false));
		this.m_has_rich = _is.read(this.m_has_rich, 12, false);
		// The same lazy pattern as for tag 11, here with MCoupon for tag 13.
		if (cache_m_coupon == null) {
			cache_m_coupon = new MCoupon();
		}
		this.m_coupon = ((MCoupon) _is.read(cache_m_coupon, 13, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.m_price, "m_price");
		_ds.display(this.m_poi_info, "m_poi_info");
		_ds.display(this.m_comment, "m_comment");
		_ds.display(this.comment_num, "comment_num");
		_ds.display(this.price, "price");
		_ds.display(this.m_user_star, "m_user_star");
		_ds.display(this.star_level, "star_level");
		_ds.display(this.m_pic_id, "m_pic_id");
		_ds.display(this.m_intro, "m_intro");
		_ds.display(this.m_middle, "m_middle");
		_ds.display(this.m_comment_num, "m_comment_num");
		_ds.display(this.m_best_comment, "m_best_comment");
		_ds.display(this.m_has_rich, "m_has_rich");
		_ds.display(this.m_coupon, "m_coupon");
	}

	/**
	 * Unlabeled rendering in tag order; the separator flag is false only for m_coupon, the last
	 * field.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.m_price, true);
		_ds.displaySimple(this.m_poi_info, true);
		_ds.displaySimple(this.m_comment, true);
		_ds.displaySimple(this.comment_num, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.m_user_star, true);
		_ds.displaySimple(this.star_level, true);
		_ds.displaySimple(this.m_pic_id, true);
		_ds.displaySimple(this.m_intro, true);
		_ds.displaySimple(this.m_middle, true);
		_ds.displaySimple(this.m_comment_num, true);
		_ds.displaySimple(this.m_best_comment, true);
		_ds.displaySimple(this.m_has_rich, true);
		_ds.displaySimple(this.m_coupon, false);
	}
}
