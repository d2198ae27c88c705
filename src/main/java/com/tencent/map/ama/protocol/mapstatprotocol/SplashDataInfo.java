/*
 * Describes one element of the response's list: a string under tag 0, two longs under tags 1 and
 * 2, and an optional byte array under tag 3. readFrom requires tags 0 to 2 and treats tag 3 as
 * optional, decoding the bytes through a shared static one-byte template. writeTo hands strUrl to
 * the stream with no null guard, unlike vPicData.
 */
package com.tencent.map.ama.protocol.mapstatprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SplashDataInfo extends JceStruct implements Cloneable {

	private static final long serialVersionUID = 5369575508110323644L;

	public String strUrl = "";

	public long iStartDate = 0;

	public long iEndDate = 0;

	/**
	 * This field is null by default, and writeTo then leaves tag 3 out of the stream.
	 */
	public byte[] vPicData = null;

	public String className() {
		return "mapstatprotocol.SplashDataInfo";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapstatprotocol.SplashDataInfo";
	}
	
	/**
	 * @return String
	 */
	public String getStrUrl() {
		return strUrl;
	}

	/**
	 * @param strUrl
	 *            String
	 */
	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	/**
	 * @return long
	 */
	public long getIStartDate() {
		return iStartDate;
	}

	/**
	 * @param iStartDate
	 *            long
	 */
	public void setIStartDate(long iStartDate) {
		this.iStartDate = iStartDate;
	}

	/**
	 * @return long
	 */
	public long getIEndDate() {
		return iEndDate;
	}

	/**
	 * @param iEndDate
	 *            long
	 */
	public void setIEndDate(long iEndDate) {
		this.iEndDate = iEndDate;
	}

	/**
	 * @return byte[]
	 */
	public byte[] getVPicData() {
		return vPicData;
	}

	/**
	 * @param vPicData
	 *            byte[]
	 */
	public void setVPicData(byte[] vPicData) {
		this.vPicData = vPicData;
	}
	
	public SplashDataInfo() {
	}

	/**
	 * Stores the arguments as given. A null strUrl would reach writeTo unguarded, while a null
	 * vPicData only drops tag 3.
	 */
	public SplashDataInfo(String strUrl, long iStartDate, long iEndDate,
			byte[] vPicData) {
		super();
		this.strUrl = strUrl;
		this.iStartDate = iStartDate;
		this.iEndDate = iEndDate;
		this.vPicData = vPicData;
	}

	/**
	 * The byte arrays are compared through JceUtil.equals together with the URL string and both
	 * longs. A null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		SplashDataInfo t = (SplashDataInfo) o;
		return (JceUtil.equals(this.strUrl, t.strUrl)
				&& JceUtil.equals(this.iStartDate, t.iStartDate)
				&& JceUtil.equals(this.iEndDate, t.iEndDate) && JceUtil.equals(
				this.vPicData, t.vPicData));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Tags 0 to 2 are always written, to match the required reads in readFrom. Example: a default
	 * instance writes an empty string and two zeros, and no tag 3, because vPicData starts as
	 * null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strUrl, 0);
		_os.write(iStartDate, 1);
		_os.write(iEndDate, 2);
		if (null != vPicData) {
			_os.write(vPicData, 3);
		}
	}

	/**
	 * This template is shared by all instances and created lazily in readFrom. Only its type
	 * matters to the read at tag 3.
	 */
	static byte[] cache_vPicData;

	public void readFrom(JceInputStream _is) {
		// Passing true marks tags 0 to 2 as required, which is consistent with writeTo always
		// emitting them.
		this.strUrl = _is.readString(0, true);
		this.iStartDate = _is.read(iStartDate, 1, true);
		this.iEndDate = _is.read(iEndDate, 2, true);
		if (null == cache_vPicData) {
			cache_vPicData = new byte[1];
			cache_vPicData[0] = 0;
		}
		this.vPicData = (byte[]) _is.read(cache_vPicData, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strUrl, "strUrl");
		_ds.display(this.iStartDate, "iStartDate");
		_ds.display(this.iEndDate, "iEndDate");
		_ds.display(this.vPicData, "vPicData");
	}

	/**
	 * The flag is true for the first three fields and false for vPicData, the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strUrl, true);
		_ds.displaySimple(this.iStartDate, true);
		_ds.displaySimple(this.iEndDate, true);
		_ds.displaySimple(this.vPicData, false);
	}

}
