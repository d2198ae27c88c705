/*
 * Touch handler for a suggestion row's up arrow. It shows pressed feedback and, on release, hands
 * the row's item to the view's keyword-up listener.
 */
package com.tencent.map.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.common.data.SearchHistoryInfo;

class SuggestionUpTouchListener implements View.OnTouchListener {
    final SearchHistoryInfo info;
    final SuggestionItemViewProvider owner;

    SuggestionUpTouchListener(SuggestionItemViewProvider owner, SearchHistoryInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0, 1 and 3 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
            case 0:
                v.setPressed(true);
                break;
            case 1:
                v.setPressed(false);
                if (this.owner.suggestionView.keywordUpListener != null) {
                    // The info was captured when the row was bound, so it is the item the row
                    // showed.
                    this.owner.suggestionView.keywordUpListener.onKeywordUp(this.info);
                    break;
                }
                break;
            case 3:
                // A cancelled gesture only clears the pressed state and reports nothing.
                v.setPressed(false);
                break;
        }
        // Every action is consumed, so the whole gesture stays with the arrow view.
        return true;
    }
}
