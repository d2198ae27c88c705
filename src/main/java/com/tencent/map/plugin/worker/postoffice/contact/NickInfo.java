/*
 * Holds one contact's user id, nickname, remark, head image URL and related fields.
 */
package com.tencent.map.plugin.worker.postoffice.contact;

public class NickInfo {
	public String userId;
	public String nickname;
	public String remark;
	public String headUrl;
	public String extra;
	public int flag;
	public int groupIndex;
	public long timestamp;
}
