/*
 * Layout root of the copy dialog that shows a percentage in a progress bar and a text label, such
 * as 39%. Both child views are looked up once after inflation, so setProgress before that, or in a
 * layout lacking those ids, changes nothing.
 */
package com.tencent.map.ama.multisdcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class CopyDlgContentView extends LinearLayout {

	private ProgressBar progressBar = null;
	private TextView progressText = null;

	public CopyDlgContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressText = (TextView)findViewById(R.id.progress_value);
	}
	
	public void setProgress(int progress)
	{
		if (progressBar != null)
		{
			progressBar.setProgress(progress);
		}
		
		if (progressText != null)
		{
			progressText.setText(progress + "%");
		}
	}
}
