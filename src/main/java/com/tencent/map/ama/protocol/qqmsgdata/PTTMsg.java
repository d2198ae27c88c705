/*
 * Describes a voice clip from a QQ chat for download. It holds a file path, name, MD5 and key as
 * strings, a download IP kept in a long and a port kept in a short. These are serialized under JCE
 * tags 0 to 5 in that order. writeTo writes all six fields unconditionally, and readFrom marks
 * each of the six tags as required, so every field is expected on read. Fields start as empty
 * strings and zeros. equals, clone and both display methods cover all six in the same order.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * qq聊天中的语音信息
 *  
 */
public final class PTTMsg extends JceStruct implements Cloneable {

	public final String className() {
		return "qqmsgdata.PTTMsg";
	}
	
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.qqmsgdata.PTTMsg";
	}
	
	public PTTMsg() {
	}
	
	/**
	 * Sets all six fields at once, storing each value as given.
	 */
	public PTTMsg(String strFilePath, String strFileName, String strFileMD5, String strFileKEY, long uiDownloadIP, short shDownPort) {
		this.strFilePath = strFilePath;
		this.strFileName = strFileName;
		this.strFileMD5 = strFileMD5;
		this.strFileKEY = strFileKEY;
		this.uiDownloadIP = uiDownloadIP;
		this.shDownPort = shDownPort;
	}
	
	public final String getStrFilePath() {
		return strFilePath;
	}
	
	public final void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}

	public final String getStrFileName() {
		return strFileName;
	}
	
	public final void setStrFileName(String strFileName) {
		this.strFileName = strFileName;
	}

	public final String getStrFileMD5() {
		return strFileMD5;
	}
	
	public final void setStrFileMD5(String strFileMD5) {
		this.strFileMD5 = strFileMD5;
	}

	public final String getStrFileKEY() {
		return strFileKEY;
	}
	
	public final void setStrFileKEY(String strFileKEY) {
		this.strFileKEY = strFileKEY;
	}

	public final long getUiDownloadIP() {
		return uiDownloadIP;
	}
	
	public final void setUiDownloadIP(long uiDownloadIP) {
		this.uiDownloadIP = uiDownloadIP;
	}

	public final short getShDownPort() {
		return shDownPort;
	}
	
	public final void setShDownPort(short shDownPort) {
		this.shDownPort = shDownPort;
	}

	public final boolean equals(Object o) {
		if (null == o)
			return false;
		PTTMsg t = (PTTMsg) o;
		return (JceUtil.equals(this.strFilePath, t.strFilePath)
				&& JceUtil.equals(this.strFileName, t.strFileName)
				&& JceUtil.equals(this.strFileMD5, t.strFileMD5)
				&& JceUtil.equals(this.strFileKEY, t.strFileKEY)
				&& JceUtil.equals(this.uiDownloadIP, t.uiDownloadIP)
				&& JceUtil.equals(this.shDownPort, t.shDownPort));
	}
	
	/**
	 * Every instance hashes to 0 and each call prints a stack trace, so hash-based collections see
	 * one shared hash for all of them.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			// Object.clone copies the field values directly; strings are shared by reference and
			// the two numbers are copied.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(this.strFilePath, 0);
		_os.write(this.strFileName, 1);
		_os.write(this.strFileMD5, 2);
		_os.write(this.strFileKEY, 3);
		// The IP goes out as a long and the port as a short. readFrom casts back to these same
		// types, so changing either field's type means changing both methods together.
		_os.write(this.uiDownloadIP, 4);
		_os.write(this.shDownPort, 5);
	}

	public final void readFrom(JceInputStream _is) {
		this.strFilePath = _is.readString(0, true);
		this.strFileName = _is.readString(1, true);
		this.strFileMD5 = _is.readString(2, true);
		this.strFileKEY = _is.readString(3, true);
		// Passing the current field value picks the long overload of read. The cast then matches
		// the result to the field type; the same pattern on the next line picks the short overload
		// for the port.
		this.uiDownloadIP = (long) _is.read(this.uiDownloadIP, 4, true);
		this.shDownPort = (short) _is.read(this.shDownPort, 5, true);
	}
	
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strFilePath, "strFilePath");
		_ds.display(this.strFileName, "strFileName");
		_ds.display(this.strFileMD5, "strFileMD5");
		_ds.display(this.strFileKEY, "strFileKEY");
		_ds.display(this.uiDownloadIP, "uiDownloadIP");
		_ds.display(this.shDownPort, "shDownPort");
	}
	
	/**
	 * Output follows tag order 0 to 5, and only the port, as the last field, passes false.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strFilePath, true);
		_ds.displaySimple(this.strFileName, true);
		_ds.displaySimple(this.strFileMD5, true);
		_ds.displaySimple(this.strFileKEY, true);
		_ds.displaySimple(this.uiDownloadIP, true);
		_ds.displaySimple(this.shDownPort, false);
	}

	public String strFilePath = "";
	public String strFileName = "";
	public String strFileMD5 = "";
	public String strFileKEY = "";
	public long uiDownloadIP = 0;
	public short shDownPort = 0;
}
