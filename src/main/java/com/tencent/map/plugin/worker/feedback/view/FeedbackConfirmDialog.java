/*
 * Message-only dialog with its title hidden, its negative button hidden, and a single positive
 * button that dismisses it. The button label comes from plugin resources. initContentView inflates
 * the layout and finds the message view, which setMessage then fills.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CustomerDialog;
import com.tencent.qrom.map.R;

public class FeedbackConfirmDialog extends CustomerDialog
{
	private TextView messageView;

	public FeedbackConfirmDialog(Context context)
	{
		super(context);
		setupButtons();
	}

	private void setupButtons()
	{
		hideTitleView();
		getPositiveButton().setText(PluginRes.getIns().getString(7, R.string.feedback_no_change_confirm));
		getPositiveButton().setOnClickListener(new ConfirmDialogDismissListener(this));
		hideNegtiveButton();
	}

	@Override
	protected View initContentView()
	{
		View contentView = PluginRes.getIns().getInflater(7, R.layout.feedback_confirm_dialog, null);
		this.messageView = ((TextView)contentView.findViewById(R.id.msg));
		return contentView;
	}

	/**
	 * messageView is assigned only in initContentView, so this must not be called before the
	 * content view has been built.
	 */
	public void setMessage(String message)
	{
		this.messageView.setText(message);
	}
}
