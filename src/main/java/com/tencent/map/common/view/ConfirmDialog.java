/*
 * A two-button message dialog on CustomerDialog. The constructor attaches
 * ConfirmDialogSureListener and ConfirmDialogCancelListener to the positive and negative buttons,
 * passing each this dialog, whose package-visible listener field holds the IDialogListener given
 * to setListener. The setters change the message text and its gravity, and the button labels and
 * text sizes.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class ConfirmDialog extends CustomerDialog {

	public ConfirmDialog(Context context) {
		super(context);
		bindButtons();
	}

	/**
	 * Stays null until setListener is called, which happens after the button handlers are bound in
	 * the constructor.
	 */
	IDialogListener listener;

	public interface IDialogListener {
		public void onSure();

		public void onCancel();
	}

	private void bindButtons() {
		getPositiveButton().setOnClickListener(
				new ConfirmDialogSureListener(this));
		getNegativeButton().setOnClickListener(new ConfirmDialogCancelListener(this));
	}
	
	public void setListener(IDialogListener listener) {
		this.listener = listener;
	}

	public void setMsg(String msg) {
		TextView message = (TextView) contentView
				.findViewById(R.id.dialog_message_text);
		message.setText(msg);
	}

	public void setMsg(int resId) {
		this.setMsg(getString(resId));
	}

	/**
	 * gravity takes android.view.Gravity flags and is applied to the message view before its text
	 * is set.
	 */
	public void setMsg(String msg, int gravity) {
		TextView message = (TextView) contentView
				.findViewById(R.id.dialog_message_text);
		message.setGravity(gravity);
		message.setText(msg);
	}

	public void setMsg(int resId, int gravity) {
		this.setMsg(this.getString(resId), gravity);
	}

	public void setPositiveButton(String text) {
		Button btn = getPositiveButton();
		btn.setText(text);
	}

	public void setPositiveButton(int resId) {
		this.setPositiveButton(getString(resId));
	}

	/**
	 * unit is a TypedValue complex-unit constant such as COMPLEX_UNIT_SP, as
	 * TextView.setTextSize(int, float) expects, and size is measured in that unit.
	 */
	public void setPositiveButton(int resId, int unit, float size) {
		Button btn = this.getPositiveButton();
		btn.setTextSize(unit, size);
		btn.setText(getString(resId));
	}

	public void setPositiveButton(String text, int unit, float size) {
		Button btn = getPositiveButton();
		btn.setTextSize(unit, size);
		btn.setText(text);
	}

	public void setNegativeButton(String text) {
		Button btn = getNegativeButton();
		btn.setText(text);
	}

	public void setNegativeButton(int resId) {
		this.setNegativeButton(getString(resId));
	}

	public void setNegativeButton(String text, int unit, float size) {
		Button btn = getNegativeButton();
		btn.setTextSize(unit, size);
		btn.setText(text);
	}

	public void setNegativeButton(int resId, int unit, float size) {
		this.setNegativeButton(getString(resId), unit, size);
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(context).inflate(
				R.layout.dialog_msg, null);
	}
}
