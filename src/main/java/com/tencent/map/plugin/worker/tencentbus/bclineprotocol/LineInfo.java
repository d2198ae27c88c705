/*
 * Describes one bus line as a JCE struct: its name, number, coordinate pair, driver and bus
 * details, free-text detail, list of StopInfo stops and city id. writeTo emits the fields under
 * tags 0 through 9 in ascending order, and readFrom reads them back under the same tags, so each
 * field's tag must stay identical in both methods. SCDriverDefaultLineRsp nests this struct under
 * its own tag 2. A static prototype list, cache_vStops, is built on the first read and then shared
 * by every instance, and display and displaySimple print the ten fields in tag order.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LineInfo extends JceStruct implements Cloneable {
	public String strLineName;
	public int iLineNO;
	public float fLng;
	public float fLat;
	public String strDriverName;
	public String strBusNo;
	public String strDriverPhone;
	public String strLineDetail;
	/**
	 * The no-argument constructor leaves this null, unlike the string fields, which start empty,
	 * so callers must check it before iterating.
	 */
	public ArrayList<StopInfo> vStops;
	public int iCityId;

	public String className() {
		return "bclineprotocol.LineInfo";
	}
	public String fullClassName() {
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo";
	}
	public LineInfo() {
		strLineName = "";
		iLineNO = 0;
		fLng = 0.0f;
		fLat = 0.0f;
		strDriverName = "";
		strBusNo = "";
		strDriverPhone = "";
		strLineDetail = "";
		vStops = null;
		iCityId = 0;
	}
	public LineInfo(String strLineName, int iLineNO, float fLng, float fLat, String strDriverName, String strBusNo, String strDriverPhone, String strLineDetail, ArrayList<StopInfo> vStops, int iCityId) {
		this.strLineName = strLineName;
		this.iLineNO = iLineNO;
		this.fLng = fLng;
		this.fLat = fLat;
		this.strDriverName = strDriverName;
		this.strBusNo = strBusNo;
		this.strDriverPhone = strDriverPhone;
		this.strLineDetail = strLineDetail;
		this.vStops = vStops;
		this.iCityId = iCityId;
	}
	public String getStrLineName() {
		return strLineName;
	}
	public void setStrLineName(String strLineName) {
		this.strLineName = strLineName;
	}
	public int getILineNO() {
		return iLineNO;
	}
	public void setILineNO(int iLineNO) {
		this.iLineNO = iLineNO;
	}
	public float getFLng() {
		return fLng;
	}
	public void setFLng(float fLng) {
		this.fLng = fLng;
	}
	public float getFLat() {
		return fLat;
	}
	public void setFLat(float fLat) {
		this.fLat = fLat;
	}
	public String getStrDriverName() {
		return strDriverName;
	}
	public void setStrDriverName(String strDriverName) {
		this.strDriverName = strDriverName;
	}
	public String getStrBusNo() {
		return strBusNo;
	}
	public void setStrBusNo(String strBusNo) {
		this.strBusNo = strBusNo;
	}
	public String getStrDriverPhone() {
		return strDriverPhone;
	}
	public void setStrDriverPhone(String strDriverPhone) {
		this.strDriverPhone = strDriverPhone;
	}
	public String getStrLineDetail() {
		return strLineDetail;
	}
	public void setStrLineDetail(String strLineDetail) {
		this.strLineDetail = strLineDetail;
	}
	public ArrayList<StopInfo> getVStops() {
		return vStops;
	}
	public void setVStops(ArrayList<StopInfo> vStops) {
		this.vStops = vStops;
	}
	public int getICityId() {
		return iCityId;
	}
	public void setICityId(int iCityId) {
		this.iCityId = iCityId;
	}
	public boolean equals(Object o) {
		if (null == o) return false;
		LineInfo t = (LineInfo) o;
		return (JceUtil.equals(strLineName, t.strLineName)
				 && JceUtil.equals(iLineNO, t.iLineNO)
				 && JceUtil.equals(fLng, t.fLng)
				 && JceUtil.equals(fLat, t.fLat)
				 && JceUtil.equals(strDriverName, t.strDriverName)
				 && JceUtil.equals(strBusNo, t.strBusNo)
				 && JceUtil.equals(strDriverPhone, t.strDriverPhone)
				 && JceUtil.equals(strLineDetail, t.strLineDetail)
				 && JceUtil.equals(vStops, t.vStops)
				 && JceUtil.equals(iCityId, t.iCityId));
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
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}
	/**
	 * Prototype list handed to the stream reader for tag 8. It holds one empty StopInfo so the
	 * reader knows which element type to decode each stop as, and because it is static it is
	 * created once and reused by every LineInfo.
	 */
	static ArrayList<StopInfo> cache_vStops;

	/**
	 * The primitive fields (tags 1, 2, 3 and 9) are always written, and each reference field is
	 * written only when non-null; for example, a line with a null vStops produces no tag 8 at all.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != strLineName) {
			_os.write(strLineName, 0);
		}
		_os.write(iLineNO, 1);
		_os.write(fLng, 2);
		_os.write(fLat, 3);
		if (null != strDriverName) {
			_os.write(strDriverName, 4);
		}
		if (null != strBusNo) {
			_os.write(strBusNo, 5);
		}
		if (null != strDriverPhone) {
			_os.write(strDriverPhone, 6);
		}
		if (null != strLineDetail) {
			_os.write(strLineDetail, 7);
		}
		if (null != vStops) {
			_os.write(vStops, 8);
		}
		_os.write(iCityId, 9);
	}
	/**
	 * Every tag is read as optional. For the number, coordinates and city id, the current value is
	 * passed as the fallback, so a freshly constructed object keeps 0 or 0.0f when those tags are
	 * absent.
	 */
	public void readFrom(JceInputStream _is) {
		strLineName = _is.readString(0, false);
		iLineNO = _is.read(iLineNO, 1, false);
		fLng = _is.read(fLng, 2, false);
		fLat = _is.read(fLat, 3, false);
		strDriverName = _is.readString(4, false);
		strBusNo = _is.readString(5, false);
		strDriverPhone = _is.readString(6, false);
		strLineDetail = _is.readString(7, false);
		// Builds the shared prototype on the first call only, before tag 8 is read, because the
		// reader needs it to know the element type.
		if (null == cache_vStops) {
			cache_vStops = new ArrayList<StopInfo>();
			StopInfo stopInfo = new StopInfo();
			cache_vStops.add(stopInfo);
		}
		vStops = (ArrayList<StopInfo>) _is.read(cache_vStops, 8, false);
		iCityId = _is.read(iCityId, 9, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strLineName, "strLineName");
		_ds.display(iLineNO, "iLineNO");
		_ds.display(fLng, "fLng");
		_ds.display(fLat, "fLat");
		_ds.display(strDriverName, "strDriverName");
		_ds.display(strBusNo, "strBusNo");
		_ds.display(strDriverPhone, "strDriverPhone");
		_ds.display(strLineDetail, "strLineDetail");
		_ds.display(vStops, "vStops");
		_ds.display(iCityId, "iCityId");
	}
	/**
	 * Each value is followed by a separator except the last, iCityId, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strLineName, true);
		_ds.displaySimple(iLineNO, true);
		_ds.displaySimple(fLng, true);
		_ds.displaySimple(fLat, true);
		_ds.displaySimple(strDriverName, true);
		_ds.displaySimple(strBusNo, true);
		_ds.displaySimple(strDriverPhone, true);
		_ds.displaySimple(strLineDetail, true);
		_ds.displaySimple(vStops, true);
		_ds.displaySimple(iCityId, false);
	}

}
