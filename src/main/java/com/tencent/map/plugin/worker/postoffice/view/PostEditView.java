/*
 * Text editor screen for the post content. initStateView loads the text passed under "postcontent"
 * and shows the keyboard. The finish button returns the edited text under the same key, while back
 * returns a null Intent. LineLimitWatcher enforces the five-line limit and sends 5001, which fades
 * the notice in and schedules 5002 two seconds later to fade it out. After the fade-out,
 * FadeOutListener hides the notice.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Intent;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.util.AnimationUtilsEx;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.PostOfficeViewState;
import com.tencent.qrom.map.R;

public class PostEditView extends PostOfficeViewState {
	/**
	 * contentEdit and notifyView are package-private so that LineLimitWatcher and FadeOutListener
	 * can reach them.
	 */
	EditText contentEdit;
	private Button backButton;
	private Button finishButton;
	private TextView titleView;
	TextView notifyView;
	TextWatcher textWatcher;

	public PostEditView(MapActivity map, ViewGroup layer,
			PostOfficeStateManager manager) {
		super(map, manager);
		// The watcher is created here and attached in initView.
		textWatcher = new LineLimitWatcher(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plugin_btn_back:
			getStateManager().backState(null);
			break;
		case R.id.plugin_info:
			Intent data = new Intent();
			data.putExtra("postcontent", contentEdit.getText().toString());
			getStateManager().backState(data);
			break;

		default:
			break;
		}

	}

	public void onBackKey() {
		getStateManager().backState(null);

	}

	public View initView() {

		if (contentView != null) {
			return contentView;
		}

		contentView = PluginRes.getIns().getInflater(
				5,
				R.layout.postoffice_edit);
		// EditTouchListener consumes touches on the root view.
		contentView.setOnTouchListener(new EditTouchListener(this));

		backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);

		finishButton = (Button) contentView.findViewById(R.id.plugin_info);
		finishButton.setOnClickListener(this);
		finishButton.setText(PluginRes.getIns().getString(
				5,
				R.string.postoffice_edit_finish));

		titleView = (TextView) contentView.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(
				5,
				R.string.postoffice_edit_title));

		notifyView = (TextView) contentView.findViewById(R.id.postoffice_notify);
		notifyView.setVisibility(View.GONE);

		contentEdit = (EditText) contentView
				.findViewById(R.id.postoffice_contenttext);
		// initView returns the cached view after its first call, so the watcher is attached only
		// once.
		contentEdit.addTextChangedListener(textWatcher);

		return contentView;
	}

	public void initStateView(Intent data) {

		if (data != null && data.getStringExtra("postcontent") != null) {
			String contentStr = data.getStringExtra("postcontent");
			// Windows line breaks become a single "\n"; for example "a\r\nb" becomes "a\nb".
			contentStr = contentStr.replace("\r\n", "\n");

			contentEdit.setText(contentStr);
		}
		// The caret moves to the end of the text even when no content was passed in.
		contentEdit.setSelection(contentEdit.getText().length());
		contentEdit.requestFocus();
		getStateManager().getImm().showSoftInput(contentEdit,
				InputMethodManager.SHOW_IMPLICIT);

	}

	public void offStateView() {
		if (getStateManager().getImm() != null
				&& mapActivity.getCurrentFocus() != null) {
			getStateManager().getImm().hideSoftInputFromWindow(
					mapActivity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public boolean handleMessageImpl(Message msg) {
		switch (msg.what) {
		case 5001:
			// fade the notice in and hide it again after two seconds
			Animation in = AnimationUtilsEx.loadAnimation(
					MapApplication.getContext(),
					5, R.anim.postoffice_fade_in);
			notifyView.startAnimation(in);
			notifyView.setVisibility(View.VISIBLE);
			// Only one hide is pending at a time, so notices at 0 s and 1.5 s both fade out at 2
			// s.
			if (!handler
					.hasMessages(5002)) {
				Message notify = handler
						.obtainMessage(5002);
				handler.sendMessageDelayed(notify, 2000);
			}
			break;
		case 5002:
			Animation out = AnimationUtilsEx.loadAnimation(
					MapApplication.getContext(),
					5, R.anim.postoffice_fade_out);
			notifyView.startAnimation(out);
			// FadeOutListener sets the notice to GONE when the fade ends.
			out.setAnimationListener(new FadeOutListener(this));
			
			break;
		default:
			break;
		}
		// Both cases also reach the superclass, and its result is returned.
		return super.handleMessageImpl(msg);
	}

}
