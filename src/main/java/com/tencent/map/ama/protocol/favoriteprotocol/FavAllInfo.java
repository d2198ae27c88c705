/*
 * Bundles three nested structs, a FavSimpleInfo, a FavBasicInfo and a FavDetailInfo, into one JCE
 * struct at tags 0, 1 and 2. writeTo writes the three in tag order, and readFrom reads them back
 * with matching tags. Each decode is guided by a static template instance built on first use.
 * display and displaySimple format the same three fields, and clone returns a shallow copy.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavAllInfo extends JceStruct implements Cloneable {

	public FavSimpleInfo stSimple = null;
	public FavBasicInfo stBasic = null;
	public FavDetailInfo stDetail = null;

	public FavAllInfo() {

	}

	/**
	 * Stores the three parts as given; none of them is copied.
	 */
	public FavAllInfo(FavSimpleInfo stSimple, FavBasicInfo stBasic, FavDetailInfo stDetail) {
		super();
		this.stSimple = stSimple;
		this.stBasic = stBasic;
		this.stDetail = stDetail;
	}

	public final FavSimpleInfo getStSimple() {
		return stSimple;
	}

	public final void setStSimple(FavSimpleInfo stSimple) {
		this.stSimple = stSimple;
	}

	public final FavBasicInfo getStBasic() {
		return stBasic;
	}

	public final void setStBasic(FavBasicInfo stBasic) {
		this.stBasic = stBasic;
	}

	public final FavDetailInfo getStDetail() {
		return stDetail;
	}

	public final void setStDetail(FavDetailInfo stDetail) {
		this.stDetail = stDetail;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		FavAllInfo t = (FavAllInfo) o;
		// Equal when all three nested parts compare equal through JceUtil.equals.
		return (JceUtil.equals(this.stSimple, t.stSimple)
				&& JceUtil.equals(this.stBasic, t.stBasic)
				&& JceUtil.equals(this.stDetail, t.stDetail));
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
			// Object.clone copies only references, so the clone shares all three nested structs.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		// The tag numbers form the wire layout and must match readFrom.
		os.write(this.stSimple, 0);
		os.write(this.stBasic, 1);
		os.write(this.stDetail, 2);
	}

	/**
	 * Three static templates shared by all instances; each is created the first time readFrom
	 * needs it.
	 */
	static FavSimpleInfo cache_stSimple;
	static FavBasicInfo cache_stBasic;
	static FavDetailInfo cache_stDetail;

	@Override
	public final void readFrom(JceInputStream is) {
		if (cache_stSimple == null) {
			cache_stSimple = new FavSimpleInfo();
		}
		// All three tags are read as required; the template only names the struct type to decode.
		this.stSimple = (FavSimpleInfo) is.read(cache_stSimple, 0, true);

		if (cache_stBasic == null) {
			cache_stBasic = new FavBasicInfo();
		}
		this.stBasic = (FavBasicInfo) is.read(cache_stBasic, 1, true);

		if (cache_stDetail == null) {
			cache_stDetail = new FavDetailInfo();
		}
		this.stDetail = (FavDetailInfo) is.read(cache_stDetail, 2, true);
	}

	@Override
	public final void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.stSimple, "stSimple");
		ds.display(this.stBasic, "stBasic");
		ds.display(this.stDetail, "stDetail");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		// Separators follow the first two fields only; the last field passes false.
		ds.displaySimple(this.stSimple, true);
		ds.displaySimple(this.stBasic, true);
		ds.displaySimple(this.stDetail, false);
	}

	public final String className() {
		return "favoriteprotocol.FavAllInfo";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.favoriteprotocol.FavAllInfo";
	}
}
