/*
 * Holds a request record that writeTo encodes into a Jce output stream as nine tagged fields, tags
 * 0 to 8 in declaration order, and that readFrom rebuilds from an input stream using the same
 * tags. Every tag is read as optional, and for the numeric fields the current value is passed to
 * the read call as the fallback. The stCity field is a CityInfo and goes through the stream as a
 * nested struct. readFrom uses two static template objects that all instances share and that are
 * created on the first call. display and displaySimple list the fields in tag order.
 */
package com.tencent.map.ama.protocol.mapstatprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSUserActionStatReq extends JceStruct implements Cloneable {

	private static final long serialVersionUID = -1587373796605407503L;

	/**
	 * A primitive has no null case, so writeTo always emits tag 0, even when the value is left at
	 * 0.
	 */
	public int iZipped = 0;
	
	public int iSys = 0;
	
	public String strVer = "";
	
	/**
	 * This field is null by default, and writeTo then leaves tag 3 out of the stream.
	 */
	public byte[] vConfData = null;
	
	public CityInfo stCity = null;
	
	public String strModel = "";
	
	public String strDisplay = "";
	
	/**
	 * This is a long with no null case, so writeTo always emits it under tag 7.
	 */
	public long strSplashVer = 0;
	
	public String strVisitLog = "";

	public String className() {
		return "mapstatprotocol.CSUserActionStatReq";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapstatprotocol.CSUserActionStatReq";
	}

	/**
	 * @return int
	 */
	public int getIZipped() {
		return iZipped;
	}

	/**
	 * @param iZipped
	 *            int
	 */
	public void setIZipped(int iZipped) {
		this.iZipped = iZipped;
	}

	/**
	 * @return int
	 */
	public int getISys() {
		return iSys;
	}

	/**
	 * @param iSys
	 *            int
	 */
	public void setISys(int iSys) {
		this.iSys = iSys;
	}

	/**
	 * @return String
	 */
	public String getStrVer() {
		return strVer;
	}

	/**
	 * @param strVer
	 *            String
	 */
	public void setStrVer(String strVer) {
		this.strVer = strVer;
	}

	/**
	 * @return byte[]
	 */
	public byte[] getVConfData() {
		return vConfData;
	}

	/**
	 * @param vConfData
	 *            byte[]
	 */
	public void setVConfData(byte[] vConfData) {
		this.vConfData = vConfData;
	}

	/**
	 * @return CityInfo
	 */
	public CityInfo getStCity() {
		return stCity;
	}

	/**
	 * @param stCity
	 *            CityInfo
	 */
	public void setStCity(CityInfo stCity) {
		this.stCity = stCity;
	}

	/**
	 * @return String
	 */
	public String getStrModel() {
		return strModel;
	}

	/**
	 * @param strModel
	 *            String
	 */
	public void setStrModel(String strModel) {
		this.strModel = strModel;
	}

	/**
	 * @return String
	 */
	public String getStrDisplay() {
		return strDisplay;
	}

	/**
	 * @param strDisplay
	 *            String
	 */
	public void setStrDisplay(String strDisplay) {
		this.strDisplay = strDisplay;
	}

	/**
	 * @return long
	 */
	public long getStrSplashVer() {
		return strSplashVer;
	}

	/**
	 * @param strSplashVer
	 *            long
	 */
	public void setStrSplashVer(long strSplashVer) {
		this.strSplashVer = strSplashVer;
	}

	/**
	 * @return String
	 */
	public String getStrVisitLog() {
		return strVisitLog;
	}

	/**
	 * @param strVisitLog
	 *            String
	 */
	public void setStrVisitLog(String strVisitLog) {
		this.strVisitLog = strVisitLog;
	}

	public CSUserActionStatReq() {
	}

	/**
	 * Stores each argument exactly as given, nulls included. Any reference field passed as null is
	 * skipped by writeTo rather than written.
	 */
	public CSUserActionStatReq(int iZipped, int iSys, String strVer,
			byte[] vConfData, CityInfo stCity, String strModel,
			String strDisplay, long strSplashVer, String strVisitLog) {
		super();
		this.iZipped = iZipped;
		this.iSys = iSys;
		this.strVer = strVer;
		this.vConfData = vConfData;
		this.stCity = stCity;
		this.strModel = strModel;
		this.strDisplay = strDisplay;
		this.strSplashVer = strSplashVer;
		this.strVisitLog = strVisitLog;
	}

	/**
	 * Compares all nine fields pairwise through JceUtil.equals and stops at the first mismatch. A
	 * null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		CSUserActionStatReq t = (CSUserActionStatReq) o;
		return (JceUtil.equals(this.iZipped, t.iZipped)
				&& JceUtil.equals(this.iSys, t.iSys)
				&& JceUtil.equals(this.strVer, t.strVer)
				&& JceUtil.equals(this.vConfData, t.vConfData)
				&& JceUtil.equals(this.stCity, t.stCity)
				&& JceUtil.equals(this.strModel, t.strModel)
				&& JceUtil.equals(this.strDisplay, t.strDisplay)
				&& JceUtil.equals(this.strSplashVer, t.strSplashVer)
				&& JceUtil.equals(this.strVisitLog, t.strVisitLog));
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
	 * The tag numbers here must match those in readFrom, because the reader finds fields by tag,
	 * not by position. Example: a default instance has vConfData and stCity null and every string
	 * empty, so it writes tags 0, 1, 2, 5, 6, 7 and 8 and skips tags 3 and 4.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iZipped, 0);
		_os.write(iSys, 1);
		if (null != strVer) {
			_os.write(strVer, 2);
		}
		if (null != vConfData) {
			_os.write(vConfData, 3);
		}
		if (null != stCity) {
			_os.write(stCity, 4);
		}
		if (null != strModel) {
			_os.write(strModel, 5);
		}
		if (null != strDisplay) {
			_os.write(strDisplay, 6);
		}
		_os.write(strSplashVer, 7);
		if (null != strVisitLog) {
			_os.write(strVisitLog, 8);
		}
	}

	/**
	 * This template is static and shared by every instance. It is a one-byte array that only tells
	 * the read at tag 3 what type to decode. The decoded bytes arrive as that call's return value.
	 */
	static byte[] cache_vConfData;

	static CityInfo cache_stCity;

	/**
	 * Reads the same tags that writeTo emits, each with false as the last argument, which marks
	 * the field as optional. The order of the read calls follows the tag order 0 to 8.
	 */
	public void readFrom(JceInputStream _is) {
		this.iZipped = _is.read(iZipped, 0, false);
		this.iSys = _is.read(iSys, 1, false);
		this.strVer = _is.readString(2, false);
		// The template is built once, on the first readFrom call, and every later call reuses it.
		if (null == cache_vConfData) {
			cache_vConfData = new byte[1];
			cache_vConfData[0] = 0;
		}
		this.vConfData = (byte[]) _is.read(cache_vConfData, 3, false);
		if (null == cache_stCity) {
			cache_stCity = new CityInfo();
		}
		// The CityInfo template's type makes the stream decode tag 4 as a struct. The cast return
		// value, not the shared template, is what becomes stCity.
		this.stCity = (CityInfo) _is.read(cache_stCity, 4, false);
		this.strModel = _is.readString(5, false);
		this.strDisplay = _is.readString(6, false);
		this.strSplashVer = _is.read(strSplashVer, 7, false);
		this.strVisitLog = _is.readString(8, false);
	}

	/**
	 * Writes each field with its name through JceDisplayer at the given indent level, in the same
	 * order as the tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iZipped, "iZipped");
		_ds.display(this.iSys, "iSys");
		_ds.display(this.strVer, "strVer");
		_ds.display(this.vConfData, "vConfData");
		_ds.display(this.stCity, "stCity");
		_ds.display(this.strModel, "strModel");
		_ds.display(this.strDisplay, "strDisplay");
		_ds.display(this.strSplashVer, "strSplashVer");
		_ds.display(this.strVisitLog, "strVisitLog");
	}

	/**
	 * The flag is true for every field except the last one, strVisitLog, which marks where the
	 * listing ends.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iZipped, true);
		_ds.displaySimple(this.iSys, true);
		_ds.displaySimple(this.strVer, true);
		_ds.displaySimple(this.vConfData, true);
		_ds.displaySimple(this.stCity, true);
		_ds.displaySimple(this.strModel, true);
		_ds.displaySimple(this.strDisplay, true);
		_ds.displaySimple(this.strSplashVer, true);
		_ds.displaySimple(this.strVisitLog, false);
	}

}
