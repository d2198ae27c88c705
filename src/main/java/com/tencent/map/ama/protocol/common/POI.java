/*
 * Holds one point-of-interest record as a JCE struct and moves it between memory and the JCE
 * binary format. writeTo gives each field a tag equal to its declared position, from 0 through 25,
 * and readFrom reads those same tags back. The two methods must stay in step for a record to
 * round-trip. Two static prototype objects, shared by every instance, tell readFrom which nested
 * types to decode. equals compares all 26 fields, and the two display methods print them in tag
 * order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 基本的POI结构
 */
public final class POI extends JceStruct implements Cloneable {

	/** poi的id */
	public String sUid;

	/** 名称 */
	public String sName;

	/** 地址 */
	public String sAddr;

	/** 电话 */
	public String sPhone;

	/** 分类 */
	public String sClasses;

	/** 邮编 */
	public String sZip;

	/** pinfo信息 */
	public String sPinfo;

	/** 经度 */
	public float fLongitude;

	/** 纬度 */
	public float fLatitude;

	/**
	 * Serialized as tag 9. Like every primitive field here, it is written even when it holds its
	 * default of 0.
	 */
	public int nGeotype;

	/** 来源 */
	public String sSrc;

	/** 简介 */
	public String sDetail;

	/** 距离 */
	public String sDis;

	/** 平均价格 */
	public float fAveragePrice;

	/** 评论数量 */
	public int nCommentNum;

	/** 评论等级 */
	public int nCommentLevel;

	/**
	 * Serialized as tag 16 and omitted from the output when null.
	 */
	public String sSpecialRec;

	/** 图片ID */
	public String sPicId;

	/**
	 * Serialized as tag 18 and omitted from the output when null.
	 */
	public String sSvid;

	/** 街景名称 */
	public String sSvname;

	/** 纬度 */
	public int nSvlat;

	/** 经度 */
	public int nSvlon;

	/** 该POI所属城市信息 */
	public CityInfo stCity;

	/** 大学简介 */
	public String m_college_intro;

	/** 大学链接 */
	public String m_college_url;

	/**
	 * Serialized as tag 25 and omitted from the output when null, which is its default.
	 */
	public Point tPoint;

	/**
	 * Returns the short JCE type name; fullClassName below returns the package-qualified one.
	 */
	public final String className() {
		return "common.POI";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.common.POI";
	}
	
	/**
	 * Every string starts as "" rather than null, so a freshly built POI writes all of tags 0 to
	 * 24 except 22. stCity and tPoint start as null, so tags 22 and 25 are left out until they are
	 * set.
	 */
	public POI() {
		this.sUid = "";
		this.sName = "";
		this.sAddr = "";
		this.sPhone = "";
		this.sClasses = "";
		this.sZip = "";
		this.sPinfo = "";
		this.fLongitude = 0.000000F;
		this.fLatitude = 0.000000F;
		this.nGeotype = 0;
		this.sSrc = "";
		this.sDetail = "";
		this.sDis = "";
		this.fAveragePrice = 0.000000F;
		this.nCommentNum = 0;
		this.nCommentLevel = 0;
		this.sSpecialRec = "";
		this.sPicId = "";
		this.sSvid = "";
		this.sSvname = "";
		this.nSvlat = 0;
		this.nSvlon = 0;
		this.stCity = null;
		this.m_college_intro = "";
		this.m_college_url = "";
		this.tPoint = null;
	}

	/**
	 * Stores each argument as given, including null. A null reference argument makes writeTo skip
	 * that field's tag.
	 */
	public POI(String sUid, String sName, String sAddr, String sPhone, String sClasses, String sZip, String sPinfo, float fLongitude, float fLatitude, int nGeotype, String sSrc, String sDetail, String sDis, float fAveragePrice, int nCommentNum, int nCommentLevel, String sSpecialRec, String sPicId, String sSvid, String sSvname, int nSvlat, int nSvlon, CityInfo stCity, String m_college_intro, String m_college_url, Point tPoint) {
		this.sUid = sUid;
		this.sName = sName;
		this.sAddr = sAddr;
		this.sPhone = sPhone;
		this.sClasses = sClasses;
		this.sZip = sZip;
		this.sPinfo = sPinfo;
		this.fLongitude = fLongitude;
		this.fLatitude = fLatitude;
		this.nGeotype = nGeotype;
		this.sSrc = sSrc;
		this.sDetail = sDetail;
		this.sDis = sDis;
		this.fAveragePrice = fAveragePrice;
		this.nCommentNum = nCommentNum;
		this.nCommentLevel = nCommentLevel;
		this.sSpecialRec = sSpecialRec;
		this.sPicId = sPicId;
		this.sSvid = sSvid;
		this.sSvname = sSvname;
		this.nSvlat = nSvlat;
		this.nSvlon = nSvlon;
		this.stCity = stCity;
		this.m_college_intro = m_college_intro;
		this.m_college_url = m_college_url;
		this.tPoint = tPoint;
	}

	public final String getSUid() {
		return sUid;
	}

	public final void setSUid(String sUid) {
		this.sUid = sUid;
	}
	public final String getSName() {
		return sName;
	}

	public final void setSName(String sName) {
		this.sName = sName;
	}
	public final String getSAddr() {
		return sAddr;
	}

	public final void setSAddr(String sAddr) {
		this.sAddr = sAddr;
	}
	public final String getSPhone() {
		return sPhone;
	}

	public final void setSPhone(String sPhone) {
		this.sPhone = sPhone;
	}
	public final String getSClasses() {
		return sClasses;
	}

	public final void setSClasses(String sClasses) {
		this.sClasses = sClasses;
	}
	public final String getSZip() {
		return sZip;
	}

	public final void setSZip(String sZip) {
		this.sZip = sZip;
	}
	public final String getSPinfo() {
		return sPinfo;
	}

	public final void setSPinfo(String sPinfo) {
		this.sPinfo = sPinfo;
	}
	public final float getFLongitude() {
		return fLongitude;
	}

	public final void setFLongitude(float fLongitude) {
		this.fLongitude = fLongitude;
	}
	public final float getFLatitude() {
		return fLatitude;
	}

	public final void setFLatitude(float fLatitude) {
		this.fLatitude = fLatitude;
	}
	public final int getNGeotype() {
		return nGeotype;
	}

	public final void setNGeotype(int nGeotype) {
		this.nGeotype = nGeotype;
	}
	public final String getSSrc() {
		return sSrc;
	}

	public final void setSSrc(String sSrc) {
		this.sSrc = sSrc;
	}
	public final String getSDetail() {
		return sDetail;
	}

	public final void setSDetail(String sDetail) {
		this.sDetail = sDetail;
	}
	public final String getSDis() {
		return sDis;
	}

	public final void setSDis(String sDis) {
		this.sDis = sDis;
	}
	public final float getFAveragePrice() {
		return fAveragePrice;
	}

	public final void setFAveragePrice(float fAveragePrice) {
		this.fAveragePrice = fAveragePrice;
	}
	public final int getNCommentNum() {
		return nCommentNum;
	}

	public final void setNCommentNum(int nCommentNum) {
		this.nCommentNum = nCommentNum;
	}
	public final int getNCommentLevel() {
		return nCommentLevel;
	}

	public final void setNCommentLevel(int nCommentLevel) {
		this.nCommentLevel = nCommentLevel;
	}
	public final String getSSpecialRec() {
		return sSpecialRec;
	}

	public final void setSSpecialRec(String sSpecialRec) {
		this.sSpecialRec = sSpecialRec;
	}
	public final String getSPicId() {
		return sPicId;
	}

	public final void setSPicId(String sPicId) {
		this.sPicId = sPicId;
	}
	public final String getSSvid() {
		return sSvid;
	}

	public final void setSSvid(String sSvid) {
		this.sSvid = sSvid;
	}
	public final String getSSvname() {
		return sSvname;
	}

	public final void setSSvname(String sSvname) {
		this.sSvname = sSvname;
	}
	public final int getNSvlat() {
		return nSvlat;
	}

	public final void setNSvlat(int nSvlat) {
		this.nSvlat = nSvlat;
	}
	public final int getNSvlon() {
		return nSvlon;
	}

	public final void setNSvlon(int nSvlon) {
		this.nSvlon = nSvlon;
	}
	public final CityInfo getStCity() {
		return stCity;
	}

	/**
	 * Stores the reference itself, so later changes to the passed CityInfo show up in this POI and
	 * in its serialized form.
	 */
	public final void setStCity(CityInfo stCity) {
		this.stCity = stCity;
	}
	public final String getM_college_intro() {
		return m_college_intro;
	}

	public final void setM_college_intro(String m_college_intro) {
		this.m_college_intro = m_college_intro;
	}
	public final String getM_college_url() {
		return m_college_url;
	}

	public final void setM_college_url(String m_college_url) {
		this.m_college_url = m_college_url;
	}
	public final Point getTPoint() {
		return tPoint;
	}

	/**
	 * Stores the reference itself, so this POI and the caller share the same Point.
	 */
	public final void setTPoint(Point tPoint) {
		this.tPoint = tPoint;
	}

	/**
	 * Returns false for null. Otherwise it compares the 26 fields one by one through
	 * JceUtil.equals, in declaration order, and stops at the first difference.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		POI t = (POI) o;
		return (
			JceUtil.equals(this.sUid, t.sUid)
		&& 	JceUtil.equals(this.sName, t.sName)
		&& 	JceUtil.equals(this.sAddr, t.sAddr)
		&& 	JceUtil.equals(this.sPhone, t.sPhone)
		&& 	JceUtil.equals(this.sClasses, t.sClasses)
		&& 	JceUtil.equals(this.sZip, t.sZip)
		&& 	JceUtil.equals(this.sPinfo, t.sPinfo)
		&& 	JceUtil.equals(this.fLongitude, t.fLongitude)
		&& 	JceUtil.equals(this.fLatitude, t.fLatitude)
		&& 	JceUtil.equals(this.nGeotype, t.nGeotype)
		&& 	JceUtil.equals(this.sSrc, t.sSrc)
		&& 	JceUtil.equals(this.sDetail, t.sDetail)
		&& 	JceUtil.equals(this.sDis, t.sDis)
		&& 	JceUtil.equals(this.fAveragePrice, t.fAveragePrice)
		&& 	JceUtil.equals(this.nCommentNum, t.nCommentNum)
		&& 	JceUtil.equals(this.nCommentLevel, t.nCommentLevel)
		&& 	JceUtil.equals(this.sSpecialRec, t.sSpecialRec)
		&& 	JceUtil.equals(this.sPicId, t.sPicId)
		&& 	JceUtil.equals(this.sSvid, t.sSvid)
		&& 	JceUtil.equals(this.sSvname, t.sSvname)
		&& 	JceUtil.equals(this.nSvlat, t.nSvlat)
		&& 	JceUtil.equals(this.nSvlon, t.nSvlon)
		&& 	JceUtil.equals(this.stCity, t.stCity)
		&& 	JceUtil.equals(this.m_college_intro, t.m_college_intro)
		&& 	JceUtil.equals(this.m_college_url, t.m_college_url)
		&& 	JceUtil.equals(this.tPoint, t.tPoint)
		);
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
	 * Object.clone makes a field-by-field copy. Strings and primitives are copied as values, while
	 * the copy shares the same stCity and tPoint objects with the original.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch(CloneNotSupportedException ex) {
			assert false; // should not happen
		}
		return o;
	}

	/**
	 * Writes fields in ascending tag order. Reference fields that are null are skipped, and
	 * primitives are always written. For example, a POI from the no-argument constructor emits
	 * tags 0 to 21 plus 23 and 24, and leaves out 22 and 25.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.sUid) {
			_os.write(this.sUid, 0);
		}
		if (null != this.sName) {
			_os.write(this.sName, 1);
		}
		if (null != this.sAddr) {
			_os.write(this.sAddr, 2);
		}
		if (null != this.sPhone) {
			_os.write(this.sPhone, 3);
		}
		if (null != this.sClasses) {
			_os.write(this.sClasses, 4);
		}
		if (null != this.sZip) {
			_os.write(this.sZip, 5);
		}
		if (null != this.sPinfo) {
			_os.write(this.sPinfo, 6);
		}
		// Longitude, latitude and nGeotype are written without a null check because primitives
		// cannot be null.
		_os.write(this.fLongitude, 7);
		_os.write(this.fLatitude, 8);
		_os.write(this.nGeotype, 9);
		if (null != this.sSrc) {
			_os.write(this.sSrc, 10);
		}
		if (null != this.sDetail) {
			_os.write(this.sDetail, 11);
		}
		if (null != this.sDis) {
			_os.write(this.sDis, 12);
		}
		_os.write(this.fAveragePrice, 13);
		_os.write(this.nCommentNum, 14);
		_os.write(this.nCommentLevel, 15);
		if (null != this.sSpecialRec) {
			_os.write(this.sSpecialRec, 16);
		}
		if (null != this.sPicId) {
			_os.write(this.sPicId, 17);
		}
		if (null != this.sSvid) {
			_os.write(this.sSvid, 18);
		}
		if (null != this.sSvname) {
			_os.write(this.sSvname, 19);
		}
		_os.write(this.nSvlat, 20);
		_os.write(this.nSvlon, 21);
		// The nested CityInfo is written as a struct under tag 22. Its own writeTo decides what
		// its contents look like.
		if (null != this.stCity) {
			_os.write(this.stCity, 22);
		}
		if (null != this.m_college_intro) {
			_os.write(this.m_college_intro, 23);
		}
		if (null != this.m_college_url) {
			_os.write(this.m_college_url, 24);
		}
		if (null != this.tPoint) {
			_os.write(this.tPoint, 25);
		}
	}

	/**
	 * These are type prototypes for readFrom's nested reads of tags 22 and 25. They are static, so
	 * all POI instances share them, and readFrom creates each one on its first call.
	 */
	static CityInfo cache_stCity;
	static Point cache_tPoint;
	/**
	 * Every read passes false as the required flag, so an absent tag does not stop decoding. Each
	 * tag number must match the one writeTo uses for the same field.
	 */
	public final void readFrom(JceInputStream _is) {
		this.sUid = _is.readString(0, false);
		this.sName = _is.readString(1, false);
		this.sAddr = _is.readString(2, false);
		this.sPhone = _is.readString(3, false);
		this.sClasses = _is.readString(4, false);
		this.sZip = _is.readString(5, false);
		this.sPinfo = _is.readString(6, false);
		// For primitive fields the current value is passed as the default. If tag 7 is missing
		// from the stream, fLongitude keeps whatever value it held before the call.
		this.fLongitude = (float) _is.read(this.fLongitude, 7, false);
		this.fLatitude = (float) _is.read(this.fLatitude, 8, false);
		this.nGeotype = (int) _is.read(this.nGeotype, 9, false);
		this.sSrc = _is.readString(10, false);
		this.sDetail = _is.readString(11, false);
		this.sDis = _is.readString(12, false);
		this.fAveragePrice = (float) _is.read(this.fAveragePrice, 13, false);
		this.nCommentNum = (int) _is.read(this.nCommentNum, 14, false);
		this.nCommentLevel = (int) _is.read(this.nCommentLevel, 15, false);
		this.sSpecialRec = _is.readString(16, false);
		this.sPicId = _is.readString(17, false);
		this.sSvid = _is.readString(18, false);
		this.sSvname = _is.readString(19, false);
		this.nSvlat = (int) _is.read(this.nSvlat, 20, false);
		this.nSvlon = (int) _is.read(this.nSvlon, 21, false);
		// The prototype is built lazily here, so no CityInfo is created until the first POI is
		// decoded.
		if (null == cache_stCity) {
			cache_stCity = new CityInfo();
		}
		// The shared prototype tells the stream to decode tag 22 as a CityInfo. The result is cast
		// back to that type.
		this.stCity = (CityInfo) _is.read(cache_stCity, 22, false);
		this.m_college_intro = _is.readString(23, false);
		this.m_college_url = _is.readString(24, false);
		// The same lazy set-up as for the city prototype, this time for tag 25.
		if (null == cache_tPoint) {
			cache_tPoint = new Point();
		}
		this.tPoint = (Point) _is.read(cache_tPoint, 25, false);
	}

	/**
	 * Prints each field with its name label at the given nesting level, in the same order as the
	 * tags. Nested structs are passed through to the displayer unchanged.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sUid, "sUid");
		_ds.display(this.sName, "sName");
		_ds.display(this.sAddr, "sAddr");
		_ds.display(this.sPhone, "sPhone");
		_ds.display(this.sClasses, "sClasses");
		_ds.display(this.sZip, "sZip");
		_ds.display(this.sPinfo, "sPinfo");
		_ds.display(this.fLongitude, "fLongitude");
		_ds.display(this.fLatitude, "fLatitude");
		_ds.display(this.nGeotype, "nGeotype");
		_ds.display(this.sSrc, "sSrc");
		_ds.display(this.sDetail, "sDetail");
		_ds.display(this.sDis, "sDis");
		_ds.display(this.fAveragePrice, "fAveragePrice");
		_ds.display(this.nCommentNum, "nCommentNum");
		_ds.display(this.nCommentLevel, "nCommentLevel");
		_ds.display(this.sSpecialRec, "sSpecialRec");
		_ds.display(this.sPicId, "sPicId");
		_ds.display(this.sSvid, "sSvid");
		_ds.display(this.sSvname, "sSvname");
		_ds.display(this.nSvlat, "nSvlat");
		_ds.display(this.nSvlon, "nSvlon");
		_ds.display(this.stCity, "stCity");
		_ds.display(this.m_college_intro, "m_college_intro");
		_ds.display(this.m_college_url, "m_college_url");
		_ds.display(this.tPoint, "tPoint");
	}

	/**
	 * Prints the field values without name labels, in tag order, on a single displayer.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sUid, true);
		_ds.displaySimple(this.sName, true);
		_ds.displaySimple(this.sAddr, true);
		_ds.displaySimple(this.sPhone, true);
		_ds.displaySimple(this.sClasses, true);
		_ds.displaySimple(this.sZip, true);
		_ds.displaySimple(this.sPinfo, true);
		_ds.displaySimple(this.fLongitude, true);
		_ds.displaySimple(this.fLatitude, true);
		_ds.displaySimple(this.nGeotype, true);
		_ds.displaySimple(this.sSrc, true);
		_ds.displaySimple(this.sDetail, true);
		_ds.displaySimple(this.sDis, true);
		_ds.displaySimple(this.fAveragePrice, true);
		_ds.displaySimple(this.nCommentNum, true);
		_ds.displaySimple(this.nCommentLevel, true);
		_ds.displaySimple(this.sSpecialRec, true);
		_ds.displaySimple(this.sPicId, true);
		_ds.displaySimple(this.sSvid, true);
		_ds.displaySimple(this.sSvname, true);
		_ds.displaySimple(this.nSvlat, true);
		_ds.displaySimple(this.nSvlon, true);
		_ds.displaySimple(this.stCity, true);
		_ds.displaySimple(this.m_college_intro, true);
		_ds.displaySimple(this.m_college_url, true);
		// Only this last field passes false instead of true. That ends the sequence without the
		// field separator the earlier calls add.
		_ds.displaySimple(this.tPoint, false);
	}

}
