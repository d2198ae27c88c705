/*
 * Holds one image as an integer style and format, a size value and the raw bytes, encoded as JCE
 * tags 0 to 3. writeTo and readFrom use the same tags in the same order, so the byte array sits in
 * tag 3 after the three numbers. The size is stored as its own field and is not computed from the
 * array, so nothing in this class ties uiImgSize to vData.length. Decoding the bytes relies on a
 * static one-byte prototype that every instance shares.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IMGDATA extends JceStruct implements Cloneable {
	static int cache_eImgFmt;
	static int cache_eImgStyle;
	public int eImgStyle = 0;
	public int eImgFmt = 0;
	public long uiImgSize = 0;
	/**
	 * Null by default. equals compares it through JceUtil together with the other three fields.
	 */
	public byte[] vData = null;
	
	public String className() {
		return "mapqqinfoprotocol.IMGDATA";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.IMGDATA";
	}

	public IMGDATA() {
	}

	/**
	 * All four values are kept as given, including the array reference itself.
	 */
	public IMGDATA(int eImgStyle, int eImgFmt, long uiImgSize, byte[] vData) {
		this.eImgStyle = eImgStyle;
		this.eImgFmt = eImgFmt;
		this.uiImgSize = uiImgSize;
		this.vData = vData;
	}

	public int getEImgStyle() {
		return eImgStyle;
	}

	public void setEImgStyle(int eImgStyle) {
		this.eImgStyle = eImgStyle;
	}

	public int getEImgFmt() {
		return eImgFmt;
	}

	public void setEImgFmt(int eImgFmt) {
		this.eImgFmt = eImgFmt;
	}

	public long getUiImgSize() {
		return uiImgSize;
	}

	public void setUiImgSize(long uiImgSize) {
		this.uiImgSize = uiImgSize;
	}

	public byte[] getVData() {
		return vData;
	}

	public void setVData(byte[] vData) {
		this.vData = vData;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		IMGDATA i_obj = (IMGDATA) o;

		return 
		JceUtil.equals(eImgStyle, i_obj.eImgStyle)
		&&
		JceUtil.equals(eImgFmt, i_obj.eImgFmt)
		&&
		JceUtil.equals(uiImgSize, i_obj.uiImgSize)
		&&
		JceUtil.equals(vData, i_obj.vData);
	}

	public int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(eImgStyle, 0);

		jos.write(eImgFmt, 1);

		jos.write(uiImgSize, 2);

		jos.write(vData, 3);
	}

	public void readFrom(JceInputStream jis) {
		// The current field values serve as type hints, so tags 0 and 1 decode as int and tag 2 as
		// long.
		this.eImgStyle = jis.read(eImgStyle, 0, true);

		this.eImgFmt = jis.read(eImgFmt, 1, true);

		this.uiImgSize = jis.read(uiImgSize, 2, true);

		// The one-byte prototype is built on the first read and shared afterwards. It marks tag 3
		// as a byte array for the reader.
		if (null == cache_vData) {
			cache_vData = new byte[1];
			byte _e0 = 0;
			cache_vData[0] = _e0;
		}
		this.vData = (byte[]) jis.read(cache_vData, 3, true);
	}

	/**
	 * The style, format, size and bytes are printed in tag order, each labelled with its field
	 * name.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(eImgStyle, "eImgStyle");
		_out.display(eImgFmt, "eImgFmt");
		_out.display(uiImgSize, "uiImgSize");
		_out.display(vData, "vData");
	}

	static byte[] cache_vData;

	/**
	 * The numbers are each followed by true, and the byte array by false because it is the last
	 * field.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(eImgStyle, true);
		_out.displaySimple(eImgFmt, true);
		_out.displaySimple(uiImgSize, true);
		_out.displaySimple(vData, false);
	}

}
