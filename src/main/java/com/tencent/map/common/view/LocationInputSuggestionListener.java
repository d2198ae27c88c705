/*
 * When a suggestion is picked, copies its name into the input field, puts the cursor at the end
 * and, 500 ms later, runs a SuggestionFocusRunnable that refocuses the field.
 */
package com.tencent.map.common.view;

import com.tencent.map.common.data.SearchHistoryInfo;

class LocationInputSuggestionListener implements SuggestionListView.KeywordUpListener {

	final LocationInputView inputView;

	LocationInputSuggestionListener(LocationInputView inputview) {
		inputView = inputview;
	}

	@Override
	public void onKeywordUp(SearchHistoryInfo searchhistoryinfo) {
		inputView.inputView.setText(searchhistoryinfo.name);
		inputView.inputView
				.setSelection(inputView.inputView.getText().length());
		inputView.inputView.postDelayed(new SuggestionFocusRunnable(this), 500);
	}

}
