/*
 * Keeps the view's inputCount in step with every edit of the feedback field, trims insertions that
 * would push it past 100, refreshes the remaining-count label and toggles the submit button.
 * Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order for each edit,
 * so the values stored by the first two are read in the third.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.map.ama.util.StringUtil;

/**
 * 反馈内容变化监听
 */
class OtherInfoTextWatcher implements TextWatcher {
    final OtherFeedbackView feedbackView;
    private int changeStart;
    private int changeCount;
    private int beforeCount;

    OtherInfoTextWatcher(OtherFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
        changeStart = 0;
        changeCount = 0;
        beforeCount = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Net size change of the edit; for example, replacing 2 characters with 5 gives 3.
        int newCount = changeCount - beforeCount;
        int exceed = 0;
        // 超出字数部分去除
        if (newCount > 0 && feedbackView.inputCount + newCount > 100) {
            // For example, a count of 98 plus a paste of 5 gives exceed 3, so the last 3 pasted
            // characters are deleted and the first 2 are kept.
            exceed = newCount + feedbackView.inputCount - 100;
            // 删除时暂时移除监听，避免重复触发
            feedbackView.otherInfoEdit.removeTextChangedListener(feedbackView.textWatcher);
            s.delete(changeStart + changeCount - exceed, changeStart + changeCount);
            feedbackView.otherInfoEdit.addTextChangedListener(feedbackView.textWatcher);
            feedbackView.inputCount = 100;
        } else {
            feedbackView.inputCount += newCount;
        }
        // 更新剩余字数
        feedbackView.updateLeftNum();

        // hasText follows StringUtil.isEmpty of the text, and the button is updated only when that
        // state changes.
        if (feedbackView.inputCount > 0) {
            boolean isEmpty = StringUtil.isEmpty(s.toString());
            // 是否有内容的状态发生变化时更新按钮
            if (feedbackView.hasText == isEmpty) {
                feedbackView.hasText = !isEmpty;
                feedbackView.updateSubmitButton();
            }
        } else if (feedbackView.inputCount == 0 && feedbackView.hasText == true) {
            feedbackView.hasText = false;
            feedbackView.updateSubmitButton();
        }
    }
}
