package com.tencent.map.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qrom.map.R;

/**
 * The app's dialog frame (layout customer_dialog): a title, the body from createContentView and a
 * row with a positive and a negative button. The body is built in the constructor, so subclasses
 * may use contentView right after super(context).
 */
public abstract class CustomerDialog extends Dialog {

	protected Context context;

	public View contentView;

	private TextView titleView;

	private View bottomArea;

	private Button positiveButton;

	private Button negativeButton;

	public CustomerDialog(Context context) {
		super(context, R.style.Dialog);
		this.context = context;
		setContentView(R.layout.customer_dialog);
		titleView = (TextView) findViewById(R.id.title);
		bottomArea = findViewById(R.id.bottom_area);
		positiveButton = (Button) findViewById(R.id.button_positive);
		negativeButton = (Button) findViewById(R.id.button_negative);
		positiveButton.setOnClickListener(new CustomerDialogClickListener(this));
		negativeButton.setOnClickListener(new CustomerDialogTapListener(this));
		contentView = createContentView();
		if (contentView != null) {
			((android.view.ViewGroup) findViewById(R.id.content)).addView(contentView);
		}
	}

	protected abstract View createContentView();

	/** A button without a listener of its own closes the dialog, or goes to the dialog's own click handler. */
	void handleClick(View v) {
		if (this instanceof View.OnClickListener) {
			((View.OnClickListener) this).onClick(v);
		} else {
			dismiss();
		}
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public String getString(int resId) {
		return context.getString(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void hideTitleView() {
		titleView.setVisibility(View.GONE);
	}

	public void hideBottomArea() {
		bottomArea.setVisibility(View.GONE);
	}

	public void hidePostiveButton() {
		positiveButton.setVisibility(View.GONE);
	}

	public void hideNegtiveButton() {
		negativeButton.setVisibility(View.GONE);
	}

	public void showNegtiveButton() {
		negativeButton.setVisibility(View.VISIBLE);
	}
}
