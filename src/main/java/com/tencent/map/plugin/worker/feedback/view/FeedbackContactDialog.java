/*
 * Dialog that shows a message, an optional description and summary, and at most one of two
 * templates. One template holds an editable text input, and the other shows a name and number set
 * through setQqInfo. initContentView finds every view and hides both templates, and the show and
 * hide methods then switch between them. Only the negative button gets a listener here, and that
 * listener dismisses the dialog; the positive button is only given a label.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CustomerDialog;
import com.tencent.qrom.map.R;

public class FeedbackContactDialog extends CustomerDialog
{
	private TextView messageView;
	private TextView qqView;
	private TextView qqNameView;
	private TextView descriptionView;
	private EditText inputView;
	private View summaryView;
	private View template1View;
	private View template2View;

	public FeedbackContactDialog(Context context)
	{
		super(context);
		setupButtons();
	}

	private void setupButtons()
	{
		hideTitleView();
		setTitle(PluginRes.getIns().getString(7, R.string.feedback_dialog_title_mis));
		getPositiveButton().setText(PluginRes.getIns().getString(7, R.string.feedback_dialog_pos));
		getNegativeButton().setOnClickListener(new ContactDialogDismissListener(this));
	}

	@Override
	protected View initContentView()
	{
		View contentView = PluginRes.getIns().getInflater(7, R.layout.feedback_dialog, null);
		this.messageView = ((TextView)contentView.findViewById(R.id.msg));
		this.descriptionView = ((TextView)contentView.findViewById(R.id.description));
		this.summaryView = contentView.findViewById(R.id.summary);
		this.inputView = ((EditText)contentView.findViewById(R.id.input_text));
		this.template1View = contentView.findViewById(R.id.template1);
		this.template2View = contentView.findViewById(R.id.template2);
		// These two views are looked up inside template2View rather than the root, so they are
		// seen only while that template is shown.
		this.qqView = ((TextView)this.template2View.findViewById(R.id.qq));
		this.qqNameView = ((TextView)this.template2View.findViewById(R.id.qq_name));
		// Both templates start hidden and take no space.
		this.template1View.setVisibility(View.GONE);
		this.template2View.setVisibility(View.GONE);
		return contentView;
	}

	/**
	 * This setter, like the others, needs initContentView to have run first, since the views are
	 * assigned only there.
	 */
	public void setMessage(String message)
	{
		this.messageView.setText(message);
	}

	public void setDescriptionVisible(boolean visible)
	{
		// Uses GONE rather than INVISIBLE, so a hidden description also gives up its layout space;
		// the summary setter works the same way.
		this.descriptionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSummaryVisible(boolean visible)
	{
		this.summaryView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setQqInfo(String qqName, String qq)
	{
		this.qqNameView.setText(qqName);
		this.qqView.setText(qq);
	}

	public void setInputText(String text)
	{
		this.inputView.setText(text);
	}

	/**
	 * Each template switch sets both views, so at most one template is visible at a time.
	 * hideTemplates returns to the state initContentView leaves.
	 */
	public void showInputTemplate()
	{
		this.template1View.setVisibility(View.VISIBLE);
		this.template2View.setVisibility(View.GONE);
	}

	public void showQqTemplate()
	{
		this.template1View.setVisibility(View.GONE);
		this.template2View.setVisibility(View.VISIBLE);
	}

	public void hideTemplates()
	{
		this.template1View.setVisibility(View.GONE);
		this.template2View.setVisibility(View.GONE);
	}
}
