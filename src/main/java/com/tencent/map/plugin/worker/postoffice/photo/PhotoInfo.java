/*
 * Holds one photo's URL, paths and index, with two static type values.
 */
package com.tencent.map.plugin.worker.postoffice.photo;

public class PhotoInfo {
	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public String url;
	public String localPath;
	public String path;
	public int index;
}
