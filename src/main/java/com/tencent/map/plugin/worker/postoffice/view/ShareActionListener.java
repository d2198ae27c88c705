/*
 * Handles the share menu choices for PostOfficeSendState. Each choice records a usage counter with
 * PluginUtil.accumulateUserData and then calls generatePost with a target code: 4 and 3 for the
 * WeChat choices, 6 and 5 for the Weibo choices, and 7 for the QQ group. The phone-or-QQ choice
 * instead switches the state manager to state 258 with no Intent.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.share.ShareHelper;

class ShareActionListener implements ShareHelper.ShareMenuListener {
	final PostOfficeSendState sendState;

	ShareActionListener(PostOfficeSendState sendState) {
		this.sendState = sendState;
	}

	@Override
	public void onWechatMomentClick() {
		PluginUtil.accumulateUserData("dis_pc_s_w_c");
		sendState.generatePost(4);
	}

	@Override
	public void onWechatFriendClick() {
		PluginUtil.accumulateUserData("dis_pc_s_w_f");
		sendState.generatePost(3);
	}

	@Override
	public void onTencentWeiboClick() {
		PluginUtil.accumulateUserData("dis_pc_s_wblog");
		sendState.generatePost(6);
	}

	@Override
	public void onSinaWeiboClick() {
		PluginUtil.accumulateUserData("dis_pc_s_sina_b");
		sendState.generatePost(5);
	}

	@Override
	public void onQqGroupClick() {
		PluginUtil.accumulateUserData("dis_pc_s_qq");
		sendState.generatePost(7);
	}

	@Override
	public void onPhoneOrQqClick() {
		PluginUtil.accumulateUserData("dis_pc_h_send");
		sendState.getStateManager().changeState(258, null);
	}

}
