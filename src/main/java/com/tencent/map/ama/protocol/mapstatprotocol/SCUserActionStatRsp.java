/*
 * Holds a response record of five tagged fields: three ints under tags 0 to 2, a list of
 * SplashDataInfo under tag 3, and a long under tag 4. Unlike the request, readFrom marks tags 0 to
 * 2 as required and only tags 3 and 4 as optional. writeTo always emits the numeric tags and skips
 * tag 3 when the list is null. Decoding the list relies on a static one-element template list
 * shared by all instances, whose single SplashDataInfo tells the stream what element type to
 * build.
 */
package com.tencent.map.ama.protocol.mapstatprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCUserActionStatRsp extends JceStruct implements Cloneable {

	private static final long serialVersionUID = 4653088972300088010L;

	public int iRet = 0;
	
	public int iOpenFlag = 0;
	
	public int iHasSplash = 0;
	
	/**
	 * This list is null by default, and in that case writeTo omits tag 3.
	 */
	public ArrayList<SplashDataInfo> mSplashData = null;
	
	/**
	 * This is a long, so writeTo emits tag 4 unconditionally.
	 */
	public long strNewSplashVer = 0;

	public String className() {
		return "mapstatprotocol.SCUserActionStatRsp";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapstatprotocol.SCUserActionStatRsp";
	}
	
	/**
	 * @return int
	 */
	public int getIRet() {
		return iRet;
	}

	/**
	 * @param iRet
	 *            int
	 */
	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	/**
	 * @return int
	 */
	public int getIOpenFlag() {
		return iOpenFlag;
	}

	/**
	 * @param iOpenFlag
	 *            int
	 */
	public void setIOpenFlag(int iOpenFlag) {
		this.iOpenFlag = iOpenFlag;
	}

	/**
	 * @return int
	 */
	public int getIHasSplash() {
		return iHasSplash;
	}

	/**
	 * @param iHasSplash
	 *            int
	 */
	public void setIHasSplash(int iHasSplash) {
		this.iHasSplash = iHasSplash;
	}

	/**
	 * @return ArrayList<SplashDataInfo>
	 */
	public ArrayList<SplashDataInfo> getMSplashData() {
		return mSplashData;
	}

	/**
	 * @param mSplashData
	 *            ArrayList<SplashDataInfo>
	 */
	public void setMSplashData(ArrayList<SplashDataInfo> mSplashData) {
		this.mSplashData = mSplashData;
	}

	/**
	 * @return long
	 */
	public long getStrNewSplashVer() {
		return strNewSplashVer;
	}

	/**
	 * @param strNewSplashVer
	 *            long
	 */
	public void setStrNewSplashVer(long strNewSplashVer) {
		this.strNewSplashVer = strNewSplashVer;
	}

	public SCUserActionStatRsp() {
	}

	/**
	 * Stores the list reference itself, not a copy, so later changes to the caller's list show up
	 * in this object.
	 */
	public SCUserActionStatRsp(int iRet, int iOpenFlag, int iHasSplash,
			ArrayList<SplashDataInfo> mSplashData, long strNewSplashVer) {
		super();
		this.iRet = iRet;
		this.iOpenFlag = iOpenFlag;
		this.iHasSplash = iHasSplash;
		this.mSplashData = mSplashData;
		this.strNewSplashVer = strNewSplashVer;
	}

	/**
	 * The list is compared through JceUtil.equals together with the four numeric fields. A null
	 * argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		SCUserActionStatRsp t = (SCUserActionStatRsp) o;
		return (JceUtil.equals(this.iRet, t.iRet)
				&& JceUtil.equals(this.iOpenFlag, t.iOpenFlag)
				&& JceUtil.equals(this.iHasSplash, t.iHasSplash)
				&& JceUtil.equals(this.mSplashData, t.mSplashData) && JceUtil
				.equals(this.strNewSplashVer, t.strNewSplashVer));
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
	 * The numeric tags 0, 1, 2 and 4 are always written. Example: a default instance writes four
	 * tags, all holding zero, and no tag 3.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iRet, 0);
		_os.write(iOpenFlag, 1);
		_os.write(iHasSplash, 2);
		if (null != mSplashData) {
			_os.write(mSplashData, 3);
		}
		_os.write(strNewSplashVer, 4);
	}

	/**
	 * This template is static and is built on the first readFrom call, then reused for every later
	 * call. Its single element exists only to tell the stream the element type of the list.
	 */
	static ArrayList<SplashDataInfo> cache_mSplashData;

	public void readFrom(JceInputStream _is) {
		// Passing true makes tags 0 to 2 required by the stream, while the reads of tags 3 and 4
		// pass false.
		this.iRet = _is.read(iRet, 0, true);
		this.iOpenFlag = _is.read(iOpenFlag, 1, true);
		this.iHasSplash = _is.read(iHasSplash, 2, true);
		if (null == cache_mSplashData) {
			cache_mSplashData = new ArrayList<SplashDataInfo>();
			SplashDataInfo info = new SplashDataInfo();
			cache_mSplashData.add(info);
		}
		// The return value is cast to the template's list type before it is stored.
		this.mSplashData = (ArrayList<SplashDataInfo>) _is.read(
				cache_mSplashData, 3, false);
		// The current value is the fallback, so a stream without tag 4 leaves strNewSplashVer as
		// it was, which is 0 on a fresh object.
		this.strNewSplashVer = _is.read(strNewSplashVer, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
		_ds.display(this.iOpenFlag, "iOpenFlag");
		_ds.display(this.iHasSplash, "iHasSplash");
		_ds.display(this.mSplashData, "mSplashData");
		_ds.display(this.strNewSplashVer, "strNewSplashVer");
	}

	/**
	 * Every field passes true except the last one, strNewSplashVer, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iRet, true);
		_ds.displaySimple(this.iOpenFlag, true);
		_ds.displaySimple(this.iHasSplash, true);
		_ds.displaySimple(this.mSplashData, true);
		_ds.displaySimple(this.strNewSplashVer, false);
	}

}
