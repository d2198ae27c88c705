/*
 * When a contact group expands, collects the user ids of that team's members from host.teamGroups
 * and requests their details through the state manager in batches. The details arrive in
 * ContactsDataCallback.onFriendInfosLoaded.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.widget.ExpandableListView;

import com.tencent.map.plugin.worker.postoffice.contact.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final PostOfficeContactView host;
	GroupExpandListener(PostOfficeContactView contactView) {
		host = contactView;
	}
	
	public void onGroupExpand(int groupPosition) {
		// Each group item is a Map whose "name" value is a GroupInfo, and its id keys teamGroups.
		GroupInfo info = (GroupInfo) (((Map) (host.groupAdapter
				.getGroup(groupPosition))).get("name"));
		HashMap member = (HashMap) host.teamGroups.get(info.id);
		Iterator iter = member.entrySet().iterator();
		ArrayList ids = new ArrayList();
		// friend details are requested in batches of at most 50 ids
		for (; iter.hasNext();) {
			// With 120 members, requests go out with 50 ids, then 50, and the last 20 after the
			// loop.
			if (ids.size() >= 50) {
				host.getStateManager().loadFriendInfoList(host.loginCallback, ids);
				ids = new ArrayList();
			}
			Map.Entry entry = (Map.Entry) iter.next();
			ids.add(String.valueOf(entry.getKey()));
		}
		if (ids.size() > 0) {
			host.getStateManager().loadFriendInfoList(host.loginCallback, ids);
			ids = new ArrayList();
		}
	}

}
