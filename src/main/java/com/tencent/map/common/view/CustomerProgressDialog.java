/*
 * Shows a progress dialog built from the progress_dialog layout, with a title view, a loading view
 * and a negative button that gets a CustomerProgressDefaultListener in the constructor. Callers
 * can show or hide the negative button together with its divider, or strip the dialog down to the
 * title alone.
 */
package com.tencent.map.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class CustomerProgressDialog extends Dialog {

	private TextView titleView;

	private View negativeButton;

	public CustomerProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
		setContentView(R.layout.progress_dialog);
		titleView = (TextView) findViewById(R.id.title);
		negativeButton = findViewById(R.id.button_negative);
		negativeButton.setOnClickListener(new CustomerProgressDefaultListener(this));
	}

	public void defaultOption() {
		dismiss();
	}

	/**
	 * Title text goes into the layout's own title view, not the window title that Dialog would
	 * normally set.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public View getNegativeButton() {
		return negativeButton;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void showNegtiveButton() {
		negativeButton.setVisibility(View.VISIBLE);
		findViewById(R.id.divider).setVisibility(View.VISIBLE);
	}

	public void hideNegativeButton() {
		negativeButton.setVisibility(View.GONE);
		findViewById(R.id.divider).setVisibility(View.GONE);
	}

	/**
	 * Leaves only the title visible; the title's padding is zeroed in the same step that removes
	 * the loading view.
	 */
	public void hideProgressAndNegaButton() {
		hideNegativeButton();
		titleView.setPadding(0, 0, 0, 0);
		findViewById(R.id.loading).setVisibility(View.GONE);
	}
}
