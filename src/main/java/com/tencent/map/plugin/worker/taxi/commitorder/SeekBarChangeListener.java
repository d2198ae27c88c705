/*
 * Lets the user pick a fee level on a seek bar. While dragging it records the raw progress and
 * shows the fee icons; on release it snaps the bar to the nearest multiple of the fee spacing,
 * takes the price at that index from the fee list or a fallback of 0, 5, 10 or 20, and bolds the
 * matching label.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final CommitOrderView owner;

	SeekBarChangeListener(CommitOrderView commitOrderView) {
		this.owner = commitOrderView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			owner.showFeeIcons();
			owner.feeSelection = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snap to the nearest fee step
		int i = 0;
		// Step i takes progress above spacing*i - spacing/2 and up to spacing*i + spacing/2; with
		// spacing 30, progress 44 snaps to step 1 at 30 and 46 to step 2 at 60. If no step up to
		// feeCount matches, the bar is left as it is.
		while (i <= owner.feeCount) {
			if (owner.feeSelection > owner.feeSpacing * i + owner.feeSpacing / 2
					|| owner.feeSelection <= owner.feeSpacing * i - owner.feeSpacing / 2) {
				++i;
				continue;
			}
			seekBar.setProgress(owner.feeSpacing * i);
			switch (i) {
			case 0:
				if (owner.fees != null && owner.fees.size() > 0) {
					owner.price = ((Long) owner.fees.get(0)).intValue();
				} else {
					owner.price = 0;
				}
				owner.resetFeeStyles();
				owner.showFeeIcons();
				owner.fee0TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				owner.fee0Icon.setVisibility(View.INVISIBLE);
				break;
			case 1:
				if (owner.fees != null && owner.fees.size() > 1) {
					owner.price = ((Long) owner.fees.get(1)).intValue();
				} else {
					owner.price = 5;
				}
				owner.resetFeeStyles();
				owner.showFeeIcons();
				// When step 1 is the top step it uses the 20 label and icon, as step 3 does; step
				// 2 below follows the same rule.
				if (owner.feeCount == 1) {
					owner.fee20TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					owner.fee20Icon.setVisibility(View.INVISIBLE);
				} else {
					owner.fee5TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}
				break;
			case 2:
				if (owner.fees != null && owner.fees.size() > 2) {
					owner.price = ((Long) owner.fees.get(2)).intValue();
				} else {
					owner.price = 10;
				}
				owner.resetFeeStyles();
				owner.showFeeIcons();
				if (owner.feeCount == 2) {
					owner.fee20TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					owner.fee20Icon.setVisibility(View.INVISIBLE);
				} else {
					owner.fee10TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}
				break;
			case 3:
				if (owner.fees != null && owner.fees.size() > 3) {
					owner.price = ((Long) owner.fees.get(3)).intValue();
				} else {
					owner.price = 20;
				}
				owner.resetFeeStyles();
				owner.showFeeIcons();
				owner.fee20TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				owner.fee20Icon.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
			break;
		}
	}
}
