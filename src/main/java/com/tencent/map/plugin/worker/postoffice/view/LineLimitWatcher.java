package com.tencent.map.plugin.worker.postoffice.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the edit box at five lines or fewer.
 */
class LineLimitWatcher implements TextWatcher {
	private String lastText;
	final PostEditView outer;

	LineLimitWatcher(PostEditView editView) {
		outer = editView;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Snapshots the text before each change so afterTextChanged can revert to it.
		lastText = s.toString();
	}


	public void afterTextChanged(Editable s) {

		// more than five lines: restore the previous text, or drop the character just typed
		if (5 < outer.contentEdit.getLineCount()) {
			// Two or more extra lines, as from a paste, revert to the snapshot. A single extra
			// line only drops one character.
			if (outer.contentEdit.getLineCount()
					- 5 >= 2) {
				
				outer.contentEdit.setText(lastText);
				outer.contentEdit.setSelection(outer.contentEdit.getText().length());
				if (!outer.handler.hasMessages(5001)) {
					outer.handler.sendEmptyMessage(5001);
				}
			} else {
				String oldstr = s.toString();
				int selectionStart = outer.contentEdit.getSelectionStart();
				int selectionEnd = outer.contentEdit.getSelectionEnd();
				String newstr = "";
				// With a bare caret inside the text, the character before it is removed. For
				// example, "abcd" with the caret at 2 becomes "acd". Otherwise the last character
				// is dropped.
				if (selectionStart == selectionEnd && selectionStart < oldstr.length() && selectionStart >= 1) {
					newstr = oldstr.substring(0, selectionStart - 1);
					newstr += oldstr.substring(selectionStart);
				} else {
					newstr = oldstr.substring(0, s.length() - 1);
				}
				// setText re-enters this watcher, and beforeTextChanged refreshes lastText.
				outer.contentEdit.setText(newstr);
				outer.contentEdit.setSelection(outer.contentEdit.getText().length());
				if (!outer.handler.hasMessages(5001)) {
					outer.handler.sendEmptyMessage(5001);
				}
			}
		}
	}

}
