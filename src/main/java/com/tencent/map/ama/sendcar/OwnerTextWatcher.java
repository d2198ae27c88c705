/*
 * After every edit, keeps the activity's owner field equal to the input text and enables the
 * submit button only while that text is non-empty; the other two callbacks do nothing.
 */
package com.tencent.map.ama.sendcar;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.map.ama.util.StringUtil;

class OwnerTextWatcher implements TextWatcher
{
	final SendCarActivity activity;

	OwnerTextWatcher(SendCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		activity.owner = activity.ownerInput.getText().toString();
		if (!StringUtil.isEmpty(activity.owner)) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}
}
