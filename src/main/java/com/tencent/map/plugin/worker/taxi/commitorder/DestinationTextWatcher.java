/*
 * Enables the commit button only while the watched text and the start location text are both
 * non-empty and either an appointment time is set or the commit status is 1; otherwise it disables
 * the button.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.text.Editable;
import android.text.TextWatcher;

class DestinationTextWatcher implements TextWatcher {
	final CommitOrderView owner;

	DestinationTextWatcher(CommitOrderView commitOrderView) {
		this.owner = commitOrderView;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0 && (owner.appointmentTimeLong > 0 || owner.commitStatus == 1)
				&& owner.fromLocationView.getText().toString().length() > 0) {
			owner.commitButton.setEnabled(true);
		} else {
			owner.commitButton.setEnabled(false);
		}
	}
}
