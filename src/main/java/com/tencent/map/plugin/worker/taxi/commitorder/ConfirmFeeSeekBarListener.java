/*
 * Drives the fee seek bar of VoiceOrderState. While the user drags, it records the raw position;
 * on release it snaps the bar to the nearest fee stop, sets the order price from that stop and
 * bolds the stop's label. It reads and writes the state's shared feeCount, stepWidth, progress,
 * fees and price fields, so updateFees must already have set stepWidth.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

class ConfirmFeeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceOrderState state;

    ConfirmFeeSeekBarListener(VoiceOrderState state) {
        this.state = state;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as the snap below or the reset in offStateView, are ignored,
        // so progress holds the last position the user dragged to.
        if (fromUser) {
            state.showFeeIcons();
            state.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = 0;

        // 吸附到最近的档位
        for (; i <= state.feeCount; i++) {
            // Stop i owns the band (stepWidth*i - stepWidth/2, stepWidth*i + stepWidth/2]. With
            // stepWidth 40 and progress 55, stop 0 fails the first test (55 > 20) and stop 1
            // passes both (55 <= 60, 55 > 20), so the bar snaps to 40. A progress beyond the last
            // band matches no stop and leaves the bar and price unchanged.
            if (state.progress > state.stepWidth * i + state.stepWidth / 2) {
                continue;
            }
            if (state.progress <= state.stepWidth * i - state.stepWidth / 2) {
                continue;
            }

            seekBar.setProgress(state.stepWidth * i);

            // The price is the fee at the stop's index, falling back to 0, 5, 10 or 20 when the
            // list is missing or too short.
            switch (i) {
                case 0:
                    if (state.fees != null && state.fees.size()>0) {
                    state.price = (int) state.fees.get(0).longValue();
                    } else {
                        state.price = 0;
                    }
                    state.resetFeeTypefaces();
                    state.showFeeIcons();
                    state.fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    state.fee0Icon.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    if (state.fees != null && state.fees.size()>1) {
                        state.price = (int) state.fees.get(1).longValue();
                    } else {
                        state.price = 5;
                    }
                    state.resetFeeTypefaces();
                    state.showFeeIcons();
                    // With one interval the second stop is the right-hand end, shown in the fee20
                    // slot, so that label is bolded and its icon hidden; otherwise it is the fee5
                    // slot, whose icon is left alone.
                    if (state.feeCount==1) {
                        state.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        state.fee20Icon.setVisibility(View.INVISIBLE);
                    } else {
                        state.fee5Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 2:
                    if (state.fees != null && state.fees.size()>2) {
                        state.price = (int) state.fees.get(2).longValue();
                    } else {
                        state.price = 10;
                    }
                    state.resetFeeTypefaces();
                    state.showFeeIcons();
                    // With two intervals stop 2 is the last stop and lives in the fee20 slot.
                    if (state.feeCount==2) {
                        state.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        state.fee20Icon.setVisibility(View.INVISIBLE);
                    } else {
                        state.fee10Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 3:
                    if (state.fees != null && state.fees.size()>3) {
                        state.price = (int) state.fees.get(3).longValue();
                    } else {
                        state.price = 20;
                    }
                    state.resetFeeTypefaces();
                    state.showFeeIcons();
                    state.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    state.fee20Icon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }
            // Only the first matching stop is applied.
            break;
        }
    }
}
