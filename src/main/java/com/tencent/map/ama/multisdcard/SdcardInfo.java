/*
 * Plain record for one storage volume, filled partly by SdcardScanner and read by
 * SdcardListAdapter.
 */
package com.tencent.map.ama.multisdcard;

/**
 * [tf卡信息]
 * 
 */
public class SdcardInfo {
	public boolean isPhone;
	public String path;
	public long freeSize;         //可用
	public long totalSize;          // 总大小
	public String name;
	/**
	 * Holds the combined size of the SOSOMap and street data under this path.
	 */
	public long sosoMapSize;       //已用大小
	public long sosoMapFileCount;  //文件数量
	public boolean selected;
}
