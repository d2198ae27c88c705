/*
 * Snaps the fee seek bar to the nearest tier when the user lets go and sets the view's price from
 * that tier. The view supplies feeStep, the distance between tiers, and feeCount, the index of the
 * last tier. While dragging, only the raw progress is recorded. On release, the chosen tier's
 * label is shown in bold.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

class FeeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceOrderView view;

    FeeSeekBarListener(VoiceOrderView voiceOrderView) {
        this.view = voiceOrderView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are recorded, so the setProgress call made while snapping does not
        // overwrite seekProgress.
        if (fromUser) {
            this.view.showFeeIcons();
            this.view.seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = 0;
        // Tier i owns the progress window (feeStep*i − feeStep/2, feeStep*i + feeStep/2]. For
        // example, with feeStep 40 a progress of 55 misses tier 0 (55 > 20) but falls in tier 1's
        // window (20, 60], so the bar snaps to 40. If no window matches, nothing changes.
        while (i <= this.view.feeCount) {
            if (this.view.seekProgress > (this.view.feeStep * i) + (this.view.feeStep / 2) || this.view.seekProgress <= (this.view.feeStep * i) - (this.view.feeStep / 2)) {
                i++;
            } else {
                seekBar.setProgress(this.view.feeStep * i);
                // Each case takes the price from the fee list at the tier index. When the list is
                // too short it falls back to 0, 5, 10 or 20. Index 0 shows fee0Text and hides
                // fee0Icon, and the last tier always uses fee20Text and fee20Icon.
                switch (i) {
                    case 0:
                        if (this.view.fees == null || this.view.fees.size() <= 0) {
                            this.view.price = 0;
                        } else {
                            this.view.price = (int) ((Long) this.view.fees.get(0)).longValue();
                        }
                        this.view.resetFeeTypefaces();
                        this.view.showFeeIcons();
                        this.view.fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        this.view.fee0Icon.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        if (this.view.fees == null || this.view.fees.size() <= 1) {
                            this.view.price = 5;
                        } else {
                            this.view.price = (int) ((Long) this.view.fees.get(1)).longValue();
                        }
                        this.view.resetFeeTypefaces();
                        this.view.showFeeIcons();
                        // With a single step, tier 1 is the last tier, so it is shown on the
                        // rightmost label rather than the second one.
                        if (this.view.feeCount != 1) {
                            this.view.fee5Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            break;
                        } else {
                            this.view.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            this.view.fee20Icon.setVisibility(View.INVISIBLE);
                            break;
                        }
                    case 2:
                        if (this.view.fees == null || this.view.fees.size() <= 2) {
                            this.view.price = 10;
                        } else {
                            this.view.price = (int) ((Long) this.view.fees.get(2)).longValue();
                        }
                        this.view.resetFeeTypefaces();
                        this.view.showFeeIcons();
                        // With two steps, tier 2 is the last tier and is shown on the rightmost
                        // label.
                        if (this.view.feeCount != 2) {
                            this.view.fee10Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            break;
                        } else {
                            this.view.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            this.view.fee20Icon.setVisibility(View.INVISIBLE);
                            break;
                        }
                    case 3:
                        if (this.view.fees == null || this.view.fees.size() <= 3) {
                            this.view.price = 20;
                        } else {
                            this.view.price = (int) ((Long) this.view.fees.get(3)).longValue();
                        }
                        this.view.resetFeeTypefaces();
                        this.view.showFeeIcons();
                        this.view.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        this.view.fee20Icon.setVisibility(View.INVISIBLE);
                        break;
                }
                return;
            }
        }
    }
}
