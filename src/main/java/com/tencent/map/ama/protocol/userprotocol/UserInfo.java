/*
 * Holds a user profile record and converts it to and from the JCE tagged binary format;
 * SCVerifyPicRsp nests it at tag 8. writeTo and readFrom use tags 0 to 9 in the same order, and
 * the tag numbers must match on both sides for a round trip to work. Tag 0, sUser_id, is the only
 * field read as required. display and displaySimple render the same fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable {

	public final String className() {
		return "userprotocol.UserInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.userprotocol.UserInfo";
	}

	public UserInfo() {
	}

	/**
	 * Stores each argument as given; every field is a String or an int.
	 */
	public UserInfo(String sUser_id, String sUin, String sNick, int iGender,
			String sFace, int iEmployee_tag, int iCity, String sImei,
			String sPhone, String sWeixin) {
		this.sUser_id = sUser_id;
		this.sUin = sUin;
		this.sNick = sNick;
		this.iGender = iGender;
		this.sFace = sFace;
		this.iEmployee_tag = iEmployee_tag;
		this.iCity = iCity;
		this.sImei = sImei;
		this.sPhone = sPhone;
		this.sWeixin = sWeixin;
	}

	public final String getSUser_id() {
		return sUser_id;
	}

	public final void setSUser_id(final String sUser_id) {
		this.sUser_id = sUser_id;
	}

	public final String getSUin() {
		return sUin;
	}

	public final void setSUin(final String sUin) {
		this.sUin = sUin;
	}

	public final String getSNick() {
		return sNick;
	}

	public final void setSNick(final String sNick) {
		this.sNick = sNick;
	}

	public final int getIGender() {
		return iGender;
	}

	public final void setIGender(final int iGender) {
		this.iGender = iGender;
	}

	public final String getSFace() {
		return sFace;
	}

	public final void setSFace(final String sFace) {
		this.sFace = sFace;
	}

	public final int getIEmployee_tag() {
		return iEmployee_tag;
	}

	public final void setIEmployee_tag(final int iEmployee_tag) {
		this.iEmployee_tag = iEmployee_tag;
	}

	public final int getICity() {
		return iCity;
	}

	public final void setICity(final int iCity) {
		this.iCity = iCity;
	}

	public final String getSImei() {
		return sImei;
	}

	public final void setSImei(final String sImei) {
		this.sImei = sImei;
	}

	public final String getSPhone() {
		return sPhone;
	}

	public final void setSPhone(final String sPhone) {
		this.sPhone = sPhone;
	}

	public final String getSWeixin() {
		return sWeixin;
	}

	public final void setSWeixin(final String sWeixin) {
		this.sWeixin = sWeixin;
	}

	@Override
	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		final UserInfo other = (UserInfo) o;
		// Compares all ten fields in declaration order through JceUtil.equals and returns false at
		// the first mismatch.
		return (JceUtil.equals(sUser_id, other.sUser_id)
				&& JceUtil.equals(sUin, other.sUin)
				&& JceUtil.equals(sNick, other.sNick)
				&& JceUtil.equals(iGender, other.iGender)
				&& JceUtil.equals(sFace, other.sFace)
				&& JceUtil.equals(iEmployee_tag, other.iEmployee_tag)
				&& JceUtil.equals(iCity, other.iCity)
				&& JceUtil.equals(sImei, other.sImei)
				&& JceUtil.equals(sPhone, other.sPhone) && JceUtil.equals(
				sWeixin, other.sWeixin));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			// The copy is shallow, but every field is an immutable String or a primitive int, so
			// the clone and the original cannot affect each other through shared state.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(final JceOutputStream os) {
		// sUser_id is written with no null check, which matches the required read of tag 0 in
		// readFrom.
		os.write(sUser_id, 0);
		if (null != sUin) {
			os.write(sUin, 1);
		}
		if (null != sNick) {
			os.write(sNick, 2);
		}
		// iGender, iEmployee_tag and iCity are primitives, so they are always written, even when
		// they hold 0.
		os.write(iGender, 3);
		if (null != sFace) {
			os.write(sFace, 4);
		}
		os.write(iEmployee_tag, 5);
		os.write(iCity, 6);
		if (null != sImei) {
			os.write(sImei, 7);
		}
		if (null != sPhone) {
			os.write(sPhone, 8);
		}
		if (null != sWeixin) {
			os.write(sWeixin, 9);
		}
	}

	@Override
	public final void readFrom(final JceInputStream is) {
		// Only tag 0 is read as required; every other tag may be absent from the stream.
		this.sUser_id = is.readString(0, true);
		this.sUin = is.readString(1, false);
		this.sNick = is.readString(2, false);
		// The current field value is passed as the default, so if tag 3 is absent, iGender keeps
		// its prior value, which is 0 on a fresh object.
		this.iGender = is.read(iGender, 3, false);
		this.sFace = is.readString(4, false);
		this.iEmployee_tag = is.read(iEmployee_tag, 5, false);
		this.iCity = is.read(iCity, 6, false);
		this.sImei = is.readString(7, false);
		this.sPhone = is.readString(8, false);
		this.sWeixin = is.readString(9, false);
	}

	@Override
	public final void display(final StringBuilder sb, final int level) {
		// Writes each field with its name label at the given indent level, in tag order.
		final JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(sUser_id, "sUser_id");
		ds.display(sUin, "sUin");
		ds.display(sNick, "sNick");
		ds.display(iGender, "iGender");
		ds.display(sFace, "sFace");
		ds.display(iEmployee_tag, "iEmployee_tag");
		ds.display(iCity, "iCity");
		ds.display(sImei, "sImei");
		ds.display(sPhone, "sPhone");
		ds.display(sWeixin, "sWeixin");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int level) {
		// Writes bare values in tag order; the flag is true for every field but the last, sWeixin.
		final JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(sUser_id, true);
		ds.displaySimple(sUin, true);
		ds.displaySimple(sNick, true);
		ds.displaySimple(iGender, true);
		ds.displaySimple(sFace, true);
		ds.displaySimple(iEmployee_tag, true);
		ds.displaySimple(iCity, true);
		ds.displaySimple(sImei, true);
		ds.displaySimple(sPhone, true);
		ds.displaySimple(sWeixin, false);
	}
	/**
	 * All strings default to "" and all ints to 0, so none is null and a fresh UserInfo writes all
	 * ten tags, 0 through 9.
	 */
	public String sUser_id = "";
	public String sUin = "";
	public String sNick = "";
	public int iGender = 0;
	public String sFace = "";
	public int iEmployee_tag = 0;
	public int iCity = 0;
	public String sImei = "";
	public String sPhone = "";
	public String sWeixin = "";
}
