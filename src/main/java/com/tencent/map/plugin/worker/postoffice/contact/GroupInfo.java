/*
 * Data for one contact group, plus the label showing its count.
 */
package com.tencent.map.plugin.worker.postoffice.contact;

import android.widget.TextView;

public class GroupInfo {
	public int id;
	public String groupName;
	public int count;
	public int position;
	public TextView countView;
}
