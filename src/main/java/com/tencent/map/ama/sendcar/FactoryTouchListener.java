/*
 * On touch down, opens the car picker, passing the current car id so the picker can mark it, and
 * first saves the typed owner so that it survives a return to the same car; returning true
 * consumes every touch event.
 */
package com.tencent.map.ama.sendcar;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class FactoryTouchListener implements View.OnTouchListener
{
	final SendCarActivity activity;

	FactoryTouchListener(SendCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Intent i = new Intent(activity, SelectCarActivity.class);
			if (activity.factoryId > 0)
			{
				i.putExtra("EXTRA_DEFAULT_FACTORY_ID", activity.factoryId);
				activity.owner = activity.ownerInput.getText().toString();
			}

			activity.startActivityForResult(i, 606);
		}

		return true;
	}
}
