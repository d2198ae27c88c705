/*
 * Shows a number as a row of digit images, padded with zeros to the adapter's digit count, and
 * animates between the old and new rows when the number changes. setAdapter must be called before
 * refreshDisplay, because both the digits and their image resources come from the adapter.
 */
package com.tencent.map.ama.locationshare.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.qrom.map.R;

/**
 * 按适配器给出的数字显示一排数字图片，数字变化时以动画切换。
 */
public class NumberCounterLayout extends ViewFlipper {
	/**
	 * Supplies the number text, the digit count and the image resource for each digit 0 to 9.
	 */
	private NumberAdapter adapter;
	/**
	 * The last text displayed; it is null before the first refresh, so the first call always
	 * builds a row.
	 */
	private String currentText;

	public NumberCounterLayout(Context context) {
		super(context);
		initAnimations();
	}

	public NumberCounterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	private void initAnimations() {
		setInAnimation(getContext(), R.anim.pull_down_in);
		setOutAnimation(getContext(), R.anim.pull_down_out);
	}

	public void setAdapter(NumberAdapter adapter) {
		this.adapter = adapter;
		refreshDisplay();
	}

	private View buildNumberView() {
		LinearLayout result = new LinearLayout(getContext());
		int size = adapter.getDigitCount();
		String text = adapter.getNumberText();
		int textLength = text.length();
		// 不足位数时在前面补0
		for (int i = 0; i < size - textLength; i++) {
			text = "0" + text;
		}

		for (int i = 0; i < size; i++) {
			ImageView view = new ImageView(getContext());
			// Each character is parsed as one digit, so text that is not a digit makes parseInt
			// throw.
			int drawId = Integer.parseInt(String.valueOf(text.charAt(i)));
			view.setImageResource(adapter.getDigitResource(drawId));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
			result.addView(view);

		}
		return result;
	}

	public void refreshDisplay() {
		String newText = adapter.getNumberText();
		// When the number has not changed, the row is not rebuilt and nothing animates.
		if (newText.equals(currentText)) {
			return;
		}
		this.currentText = newText;
		LogUtil.i("NumberLayout updateNumbers:" + newText);
		// At most two children are kept. The previous row stays as child 1 so it can animate out,
		// and any older row is removed first.
		if (getChildCount() > 1) {
			removeViewAt(1);
		}
		// The new row goes in at index 0 and is then shown, which plays the pull-down in and out
		// animations.
		addView(buildNumberView(), 0);
		setDisplayedChild(0);
	}

	public static interface NumberAdapter {

		public String getNumberText();

		public int getDigitResource(int number);

		public int getDigitCount();

	}

}
