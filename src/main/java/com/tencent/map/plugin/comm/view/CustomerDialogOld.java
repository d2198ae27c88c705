package com.tencent.map.plugin.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plugins' older dialog: like CustomerDialog, and its whole button row can be hidden and shown again.
 */
public class CustomerDialogOld extends Dialog {
	protected Context context;
	protected View contentView;
	private TextView titleView;
	private LinearLayout buttonView;
	private Button positiveButton;
	private Button negativeButton;

	public CustomerDialogOld(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		root.addView(titleView);
		// Subclasses build their body here, before their own constructor code runs.
		contentView = initContentView();
		if (contentView != null) {
			root.addView(contentView);
		}
		buttonView = new LinearLayout(context);
		positiveButton = new Button(context);
		positiveButton.setText(android.R.string.ok);
		positiveButton.setOnClickListener(new CustomerDialogOldButtonListener(this));
		negativeButton = new Button(context);
		negativeButton.setText(android.R.string.cancel);
		negativeButton.setOnClickListener(new CustomerDialogOldClickListener(this));
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		buttonView.addView(positiveButton, half);
		buttonView.addView(negativeButton, new LinearLayout.LayoutParams(half));
		root.addView(buttonView);
		setContentView(root);
		// Cancelling (back key, outside touch) acts as the negative button.
		setOnCancelListener(new CustomerDialogOldCancelListener(this));
	}

	/** The dialog's body; null for none. */
	protected View initContentView() {
		return null;
	}

	/** A button without its own listener closes the dialog. */
	public void performButtonOnClick(View v) {
		dismiss();
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public void hideTitleView() {
		titleView.setVisibility(View.GONE);
	}

	public void hideNegtiveButton() {
		negativeButton.setVisibility(View.GONE);
	}

	public void hideButtonView() {
		buttonView.setVisibility(View.GONE);
	}

	public void showButtonView() {
		buttonView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
}
