/*
 * Closes MultiSdcardActivity when the navigation bar's back view is clicked.
 */
package com.tencent.map.ama.multisdcard;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final MultiSdcardActivity owner;
	
	CloseClickListener(MultiSdcardActivity outer)
	{
		super();
		owner = outer;
	}

	@Override
	public void onClick(View v)
	{
		owner.finish();
	}
}
