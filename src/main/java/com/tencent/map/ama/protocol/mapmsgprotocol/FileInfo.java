package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 文件信息
 */
public final class FileInfo extends JceStruct implements Cloneable {

	/**
	 * 文件发送者Uin
	 */
	public String dwSendUin = "";
	/**
	 * 文件的uuid
	 */
	public String sUuid = "";
	/**
	 * 文件URL
	 */
	public String sUrl = "";
	/**
	 * 文件部分MD5
	 */
	public byte[] vcPartMd5 = null;
	/**
	 * 文件MD5
	 */
	public byte[] vcTriMd5 = null;
	/**
	 * 文件名称
	 */
	public String sFileName = "";
	/**
	 * 危险等级
	 */
	public byte cDangerLevel = 0;
	/**
	 * 文件大小
	 */
	public long dwFileSize = 0L;
	/**
	 * 下载文件的IP
	 */
	public String sDownloadIP = "";
	/**
	 * 下载文件的端口号
	 */
	public short wPort = 0;
	/**
	 * 存活时间
	 */
	public long dwLifeTime = 0L;
	/**
	 * 文件上传时间
	 */
	public long dwUploadTime = 0L;

	/**
	 * Short name of particular JCE struct
	 * @return "mapmsgprotocol.FileInfo"
	 */
	public final String className() {
		return "mapmsgprotocol.FileInfo";
	}

	/**
	 * Full name of particular JCE struct
	 * @return "com.tencent.map.ama.protocol.mapmsgprotocol.FileInfo"
	 */
	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapmsgprotocol.FileInfo";
	}

	/**
	 * Constructor
	 */
	public FileInfo() {
	}

	/**
	 * All-parameter constructor
	 */
	public FileInfo(String dwSendUin, String sUuid, String sUrl, byte[] vcPartMd5, byte[] vcTriMd5, String sFileName, byte cDangerLevel, long dwFileSize, String sDownloadIP, short wPort, long dwLifeTime, long dwUploadTime) {
		this.dwSendUin = dwSendUin;
		this.sUuid = sUuid;
		this.sUrl = sUrl;
		this.vcPartMd5 = vcPartMd5;
		this.vcTriMd5 = vcTriMd5;
		this.sFileName = sFileName;
		this.cDangerLevel = cDangerLevel;
		this.dwFileSize = dwFileSize;
		this.sDownloadIP = sDownloadIP;
		this.wPort = wPort;
		this.dwLifeTime = dwLifeTime;
		this.dwUploadTime = dwUploadTime;
	}

	/**
	 * getter function of dwSendUin
	 * @return value of dwSendUin
	 */
	public final String getDwSendUin() {
		return dwSendUin;
	}

	/**
	 * setter function of dwSendUin
	 * @param dwSendUin value to assigned to dwSendUin
	 */
	public final void setDwSendUin(String dwSendUin) {
		this.dwSendUin = dwSendUin;
	}

	/**
	 * getter function of sUuid
	 * @return value of sUuid
	 */
	public final String getSUuid() {
		return sUuid;
	}

	/**
	 * setter function of sUuid
	 * @param sUuid value to assigned to sUuid
	 */
	public final void setSUuid(String sUuid) {
		this.sUuid = sUuid;
	}

	/**
	 * getter function of sUrl
	 * @return value of sUrl
	 */
	public final String getSUrl() {
		return sUrl;
	}

	/**
	 * setter function of sUrl
	 * @param sUrl value to assigned to sUrl
	 */
	public final void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	/**
	 * getter function of vcPartMd5
	 * @return value of vcPartMd5
	 */
	public final byte[] getVcPartMd5() {
		return vcPartMd5;
	}

	/**
	 * setter function of vcPartMd5
	 * @param vcPartMd5 value to assigned to vcPartMd5
	 */
	public final void setVcPartMd5(byte[] vcPartMd5) {
		this.vcPartMd5 = vcPartMd5;
	}

	/**
	 * getter function of vcTriMd5
	 * @return value of vcTriMd5
	 */
	public final byte[] getVcTriMd5() {
		return vcTriMd5;
	}

	/**
	 * setter function of vcTriMd5
	 * @param vcTriMd5 value to assigned to vcTriMd5
	 */
	public final void setVcTriMd5(byte[] vcTriMd5) {
		this.vcTriMd5 = vcTriMd5;
	}

	/**
	 * getter function of sFileName
	 * @return value of sFileName
	 */
	public final String getSFileName() {
		return sFileName;
	}

	/**
	 * setter function of sFileName
	 * @param sFileName value to assigned to sFileName
	 */
	public final void setSFileName(String sFileName) {
		this.sFileName = sFileName;
	}

	/**
	 * getter function of cDangerLevel
	 * @return value of cDangerLevel
	 */
	public final byte getCDangerLevel() {
		return cDangerLevel;
	}

	/**
	 * setter function of cDangerLevel
	 * @param cDangerLevel value to assigned to cDangerLevel
	 */
	public final void setCDangerLevel(byte cDangerLevel) {
		this.cDangerLevel = cDangerLevel;
	}

	/**
	 * getter function of dwFileSize
	 * @return value of dwFileSize
	 */
	public final long getDwFileSize() {
		return dwFileSize;
	}

	/**
	 * setter function of dwFileSize
	 * @param dwFileSize value to assigned to dwFileSize
	 */
	public final void setDwFileSize(long dwFileSize) {
		this.dwFileSize = dwFileSize;
	}

	/**
	 * getter function of sDownloadIP
	 * @return value of sDownloadIP
	 */
	public final String getSDownloadIP() {
		return sDownloadIP;
	}

	/**
	 * setter function of sDownloadIP
	 * @param sDownloadIP value to assigned to sDownloadIP
	 */
	public final void setSDownloadIP(String sDownloadIP) {
		this.sDownloadIP = sDownloadIP;
	}

	/**
	 * getter function of wPort
	 * @return value of wPort
	 */
	public final short getWPort() {
		return wPort;
	}

	/**
	 * setter function of wPort
	 * @param wPort value to assigned to wPort
	 */
	public final void setWPort(short wPort) {
		this.wPort = wPort;
	}

	/**
	 * getter function of dwLifeTime
	 * @return value of dwLifeTime
	 */
	public final long getDwLifeTime() {
		return dwLifeTime;
	}

	/**
	 * setter function of dwLifeTime
	 * @param dwLifeTime value to assigned to dwLifeTime
	 */
	public final void setDwLifeTime(long dwLifeTime) {
		this.dwLifeTime = dwLifeTime;
	}

	/**
	 * getter function of dwUploadTime
	 * @return value of dwUploadTime
	 */
	public final long getDwUploadTime() {
		return dwUploadTime;
	}

	/**
	 * setter function of dwUploadTime
	 * @param dwUploadTime value to assigned to dwUploadTime
	 */
	public final void setDwUploadTime(long dwUploadTime) {
		this.dwUploadTime = dwUploadTime;
	}

	public final boolean equals(Object obj) {
		if(null == obj) {
			return false;
		}
		FileInfo other = (FileInfo) obj;
		return (JceUtil.equals(this.dwSendUin, other.dwSendUin))
			&& (JceUtil.equals(this.sUuid, other.sUuid))
			&& (JceUtil.equals(this.sUrl, other.sUrl))
			&& (JceUtil.equals(this.vcPartMd5, other.vcPartMd5))
			&& (JceUtil.equals(this.vcTriMd5, other.vcTriMd5))
			&& (JceUtil.equals(this.sFileName, other.sFileName))
			&& (JceUtil.equals(this.cDangerLevel, other.cDangerLevel))
			&& (JceUtil.equals(this.dwFileSize, other.dwFileSize))
			&& (JceUtil.equals(this.sDownloadIP, other.sDownloadIP))
			&& (JceUtil.equals(this.wPort, other.wPort))
			&& (JceUtil.equals(this.dwLifeTime, other.dwLifeTime))
			&& (JceUtil.equals(this.dwUploadTime, other.dwUploadTime));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return 0;
	}
	
	public final Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch(CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	public final void writeTo(JceOutputStream jos) {
		jos.write(dwSendUin, 0);

		jos.write(sUuid, 1);

		jos.write(sUrl, 2);

		jos.write(vcPartMd5, 3);

		jos.write(vcTriMd5, 4);

		jos.write(sFileName, 5);

		jos.write(cDangerLevel, 6);

		jos.write(dwFileSize, 7);

		jos.write(sDownloadIP, 8);

		jos.write(wPort, 9);

		jos.write(dwLifeTime, 10);

		jos.write(dwUploadTime, 11);
	}

	static byte[] cache_vcPartMd5;
	static byte[] cache_vcTriMd5;

	public final void readFrom(JceInputStream jis) {
		dwSendUin = jis.readString(0, true);

		sUuid = jis.readString(1, true);

		sUrl = jis.readString(2, true);

		if(null == cache_vcPartMd5) {
			cache_vcPartMd5 = new byte[1];
			cache_vcPartMd5[0] = (byte) 0;
		}
		vcPartMd5 = (byte[]) jis.read(cache_vcPartMd5, 3, true);

		if(null == cache_vcTriMd5) {
			cache_vcTriMd5 = new byte[1];
			cache_vcTriMd5[0] = (byte) 0;
		}
		vcTriMd5 = (byte[]) jis.read(cache_vcTriMd5, 4, true);

		sFileName = jis.readString(5, true);

		cDangerLevel = jis.read(cDangerLevel, 6, true);

		dwFileSize = jis.read(dwFileSize, 7, true);

		sDownloadIP = jis.readString(8, true);

		wPort = jis.read(wPort, 9, true);

		dwLifeTime = jis.read(dwLifeTime, 10, true);

		dwUploadTime = jis.read(dwUploadTime, 11, true);
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(dwSendUin, "dwSendUin");
		ds.display(sUuid, "sUuid");
		ds.display(sUrl, "sUrl");
		ds.display(vcPartMd5, "vcPartMd5");
		ds.display(vcTriMd5, "vcTriMd5");
		ds.display(sFileName, "sFileName");
		ds.display(cDangerLevel, "cDangerLevel");
		ds.display(dwFileSize, "dwFileSize");
		ds.display(sDownloadIP, "sDownloadIP");
		ds.display(wPort, "wPort");
		ds.display(dwLifeTime, "dwLifeTime");
		ds.display(dwUploadTime, "dwUploadTime");
	}

	public final void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(dwSendUin, true);
		ds.displaySimple(sUuid, true);
		ds.displaySimple(sUrl, true);
		ds.displaySimple(vcPartMd5, true);
		ds.displaySimple(vcTriMd5, true);
		ds.displaySimple(sFileName, true);
		ds.displaySimple(cDangerLevel, true);
		ds.displaySimple(dwFileSize, true);
		ds.displaySimple(sDownloadIP, true);
		ds.displaySimple(wPort, true);
		ds.displaySimple(dwLifeTime, true);
		ds.displaySimple(dwUploadTime, false);
	}

}
