/*
 * Builds PostOfficeContactView's contact tables from server replies. teams maps a team id to its
 * Team, teamGroups maps a team id to a HashMap of user id to NickInfo, and teamMembers maps a user
 * id to a team id. Replies must come in the order teams, friend teams, friend details, because
 * each step reads the tables the previous step built. A non-zero code from the first two steps
 * posts a failure task to host.handler, and the remaining callbacks do nothing here.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.tencent.map.ama.protocol.mapqqinfoprotocol.Friend;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendTeam;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Team;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.contact.NickInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fills the host's team tables. onTeamsLoaded requests friend teams, onFriendsLoaded (friend
 * teams) sends 5001, and onFriendInfosLoaded (friend details) sends 5002.
 */
class ContactsDataCallback implements PostOfficeCallback {
	final PostOfficeContactView host;
	
	ContactsDataCallback(PostOfficeContactView contactView) {
		host = contactView;
	}

	@Override
	public void onFriendsLoaded(int respCode, ArrayList friendTeams) {
		if (respCode == 0) {
			// teamMembers is replaced on each successful reply, so it holds only users from the
			// latest friend-team list.
			host.teamMembers = new HashMap<Long, Integer>();
			for (int i = 0; i < friendTeams.size(); i++) {
				FriendTeam friendTeam = (FriendTeam) friendTeams.get(i);
				// A friend's team is the first id in its team list, or 0 if the list is empty; for
				// example [3, 7] files the friend under 3.
				int teamId;
				if (friendTeam.getVTeamId().size() == 0)
					teamId = 0;
				else
					teamId = ((Integer) friendTeam.getVTeamId().get(0))
							.intValue();
				HashMap teamUsers;
				if (host.teamGroups.get(teamId) == null)
					teamUsers = new HashMap();
				else
					teamUsers = (HashMap) host.teamGroups.get(teamId);
				NickInfo info = new NickInfo();
				info.userId = friendTeam.getUin();
				// This is a placeholder holding only the user id. onFriendInfosLoaded fills in the
				// details.
				teamUsers.put(Long.valueOf(info.userId), info);
				host.teamMembers.put(Long.valueOf(friendTeam.getUin()),
						Integer
								.valueOf(friendTeam.getVTeamId().size() == 0 ? 0
										: ((Integer) friendTeam.getVTeamId()
												.get(0)).intValue()));
			}
			// needReload is set before 5001 is queued, so the flag is already set when the handler
			// processes the message.
			host.needReload = true;
			host.handler
					.sendEmptyMessage(5001);
		} else {
			host.handler.post(new FriendLoadFailureTask(this));
		}

	}

	@Override
	public void onTeamsLoaded(int retCode, ArrayList teams) {
		if (retCode == 0) {
			// Both tables are rebuilt from scratch, and every team starts with an empty member
			// map. A repeated team id keeps the last Team.
			host.teamGroups = new SparseArray();
			host.teams = new SparseArray();
			Team defaultTeam = null;
			for (int i = 0; i < teams.size(); i++) {
				Team team = (Team) teams.get(i);
				if (team.getITeamId() == 0) {
					defaultTeam = team;
				}
				host.teamGroups.put(team.getITeamId(), new HashMap());
				host.teams.put(team.getITeamId(), team);
			}
			// the default team with id 0 always exists
			if (defaultTeam == null) {
				// The default team built here has sort id 0 and the localized my_friend name.
				defaultTeam = new Team();
				defaultTeam.setITeamId(0);
				defaultTeam.setISortId(0);
				defaultTeam.setSName(PluginRes.getIns().getString(
						5,
						R.string.postoffice_contacts_my_friend));
				host.teams.put(0, defaultTeam);
				host.teamGroups.put(0, new HashMap());
			}
			// Friend teams are requested only after the teams exist, because onFriendsLoaded
			// files members into teamGroups.
			host.getStateManager().loadFriendList(host.loginCallback);
		} else {
			host.handler.post(new TeamLoadFailureTask(this));
		}

	}

	@Override
	public void onFriendInfosLoaded(int respCode, ArrayList memberinfos) {
		if (respCode == 0) {
			Friend friend;
			NickInfo nick;
			for (Iterator iter = memberinfos.iterator(); iter.hasNext();) {
				friend = (Friend) iter.next();
				// Precondition: every returned uin has an entry in teamMembers from
				// onFriendsLoaded.
				int teamId = ((Integer) host.teamMembers.get(Long
						.valueOf(friend.getStBaseInfo().getUin())))
						.intValue();
				HashMap teamUsers = (HashMap) host.teamGroups
						.get(Integer.valueOf(teamId));
				// Friends whose team has no member map are skipped.
				if (teamUsers != null) {
					nick = (NickInfo) teamUsers.get(Long.valueOf(friend
							.getStBaseInfo().getUin()));
					// A friend missing from the map gets a new NickInfo, so users absent from the
					// friend-team list are still added.
					if (nick == null) {
						nick = new NickInfo();
						nick.flag = teamId;
						nick.userId = friend.getStBaseInfo().getUin();
						teamUsers.put(Long.valueOf(friend.getStBaseInfo()
								.getUin()), nick);
					}
					nick.userId = friend.getStBaseInfo().getUin();
					// flag takes the friend's own first team id, which can differ from the team
					// the friend is filed under.
					if (friend.getVTeamId().size() == 0)
						nick.flag = 0;
					else
						nick.flag = ((Integer) friend.getVTeamId().get(0))
								.intValue();
					// remark takes getSName and nickname takes getSRemark. groupIndex, timestamp
					// and extra take the face type, the system image id and the introduction.
					nick.remark = friend.getStBaseInfo().getSName();
					nick.nickname = friend.getStBaseInfo().getSRemark();
					nick.headUrl = friend.getStBaseInfo().getSUrl();
					nick.groupIndex = friend.getStBaseInfo().getEFaceType();
					nick.timestamp = friend.getStBaseInfo().getISysImgId();
					nick.extra = friend.getStBaseInfo().getSIntroduce();
					teamUsers.put(Long.valueOf(friend.getStBaseInfo()
							.getUin()), nick);
				}
			}
			// 5002 is sent once per reply, after every friend in it is stored. A non-zero respCode
			// sends nothing and shows no error.
			host.handler
					.sendEmptyMessage(5002);

		}
	}

	@Override
	public void onTemplatesLoaded(int retCode, ArrayList templates) {

	}

	@Override
	public void onShareSent(int retCode, String shareUrl, String orgUrl, String audioUrl,
			int shareType) {
	}

	@Override
	public void onWeatherLoaded(int retCode, TemplateWeather weather) {
	}

	@Override
	public void onLoginResult(int retCode, String synckey, byte image[]) {
	}

	@Override
	public void onBitmapLoaded(int retCode, Bitmap bitmap) {
	}

}
