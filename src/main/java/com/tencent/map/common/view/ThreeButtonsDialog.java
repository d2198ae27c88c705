/*
 * Builds a themed dialog from an inflated layout holding a content container and three buttons.
 * The theme constructor inflates the layout and keeps references to those four views. The Params
 * constructor then fills them from a Params object, so initViews must run before bindParams.
 */
package com.tencent.map.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.qrom.map.R;

/**
 * Dialog with a caller-supplied content view above three buttons, whose labels and click handlers
 * come from Params.
 */
public class ThreeButtonsDialog extends Dialog {
	private ViewGroup contentView;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	/**
	 * Needs a non-null Params; its fields are read directly.
	 */
	public ThreeButtonsDialog(Context context, Params buttonParams) {
		this(context, R.style.Dialog);
		bindParams(buttonParams);
	}

	/**
	 * Used on its own, this leaves the buttons unlabelled and the container empty.
	 */
	public ThreeButtonsDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	private void bindParams(Params buttonParams) {
		// The caller's view becomes a child of the container, so it must not already have a
		// parent.
		contentView.addView(buttonParams.contentView);
		firstButton.setText(buttonParams.firstText);
		secondButton.setText(buttonParams.secondText);
		thirdButton.setText(buttonParams.thirdText);

		firstButton.setOnClickListener(buttonParams.firstListener);
		secondButton.setOnClickListener(buttonParams.secondListener);
		thirdButton.setOnClickListener(buttonParams.thirdListener);
	}

	private void initViews(Context context) {
		View dialogContentView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_three_btns, null);
		contentView = (ViewGroup) dialogContentView.findViewById(R.id.content_view);
		firstButton = (Button) dialogContentView.findViewById(R.id.btn1);
		secondButton = (Button) dialogContentView.findViewById(R.id.btn2);
		thirdButton = (Button) dialogContentView.findViewById(R.id.btn3);
		setContentView(dialogContentView);
	}

	public static class Params {
		public View contentView;
		public String firstText;
		public String secondText;
		public String thirdText;
		public View.OnClickListener firstListener;
		public View.OnClickListener secondListener;
		public View.OnClickListener thirdListener;
	}
}
