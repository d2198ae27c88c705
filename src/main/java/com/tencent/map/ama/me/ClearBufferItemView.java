/*
 * A list row holding an icon, a name, a size text and a progress bar, used to show one buffer's
 * cached size. The child views are looked up once in onFinishInflate, so the setters skip their
 * work before inflation finishes. setSize replaces the progress bar with the size and leaves the
 * row enabled only when there is something to clear.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class ClearBufferItemView extends FrameLayout {
	private ImageView iconView = null;
	private TextView nameView = null;
	private ProgressBar progressBar = null;
	private TextView sizeView = null;

	public ClearBufferItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		iconView = (ImageView) findViewById(R.id.item_icon);
		nameView = (TextView) findViewById(R.id.item_name);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		sizeView = (TextView) findViewById(R.id.item_size);
	}

	public void setName(int resId) {
		// Resource ids of 0 or below are ignored.
		if (nameView != null && resId > 0) {
			nameView.setText(resId);
		}
	}

	public void setIcon(int resId) {
		if (iconView != null && resId > 0) {
			iconView.setImageResource(resId);
		}
	}

	public void setSize(long size) {
		if (sizeView != null) {
			sizeView.setVisibility(View.VISIBLE);
			// Sizes of 0 or below show 0K, grey out the name and make the row unclickable, so a
			// row with nothing cached cannot start a clear.
			if (size > 0) {
				sizeView.setText(StorageCleaner.formatSize(size));
				nameView.setTextColor(0xFF333333);
				this.setEnabled(true);
				this.setClickable(true);
			} else {
				sizeView.setText("0K");
				nameView.setTextColor(0xFF999999);
				this.setEnabled(false);
				this.setClickable(false);
			}
		}

		// The progress bar is hidden on the first size update whatever the size, so it shows only
		// until a size arrives.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
