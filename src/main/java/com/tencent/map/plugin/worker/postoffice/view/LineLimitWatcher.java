/*
 * Keeps the post text within five lines. beforeTextChanged saves the previous text, and
 * afterTextChanged undoes any edit that pushes the line count past five. Each undo asks
 * PostEditView to show its notice with message 5001.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.text.Editable;
import android.text.TextWatcher;

class LineLimitWatcher implements TextWatcher {
	private String lastText;
	final PostEditView editView;

	LineLimitWatcher(PostEditView editView) {
		this.editView = editView;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s.toString();
	}


	public void afterTextChanged(Editable s) {

		// more than five lines: restore the previous text, or drop the character just typed
		if (5 < editView.contentEdit.getLineCount()) {
			// An edit that adds two or more extra lines, for example a paste giving 7 lines (7 - 5
			// = 2), restores the whole previous text.
			if (editView.contentEdit.getLineCount()
					- 5 >= 2) {
				
				editView.contentEdit.setText(lastText);
				editView.contentEdit.setSelection(editView.contentEdit.getText().length());
				// The hasMessages check keeps at most one pending notice request in the queue.
				if (!editView.handler.hasMessages(5001)) {
					editView.handler.sendEmptyMessage(5001);
				}
			} else {
				String oldstr = s.toString();
				int selectionStart = editView.contentEdit.getSelectionStart();
				int selectionEnd = editView.contentEdit.getSelectionEnd();
				String newstr = "";
				// A single caret after the first character and before the end removes the
				// character before it; for example, caret 3 in "abXc" gives "abc". A selection, or
				// a caret at the start or end, drops the last character instead.
				if (selectionStart == selectionEnd && selectionStart < oldstr.length() && selectionStart >= 1) {
					newstr = oldstr.substring(0, selectionStart - 1);
					newstr += oldstr.substring(selectionStart);
				} else {
					newstr = oldstr.substring(0, s.length() - 1);
				}
				editView.contentEdit.setText(newstr);
				editView.contentEdit.setSelection(editView.contentEdit.getText().length());
				if (!editView.handler.hasMessages(5001)) {
					editView.handler.sendEmptyMessage(5001);
				}
			}
		}
	}

}
