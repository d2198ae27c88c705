/*
 * On a row tap, looks up the car at that position in the shared manager list, returns its id as an
 * OK result under EXTRA_DEFAULT_FACTORY_ID, then closes the picker.
 */
package com.tencent.map.ama.sendcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CarItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCarActivity activity;

	CarItemClickListener(SelectCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ArrayList cars = CarManager.getInstance().getCars();
		// A position outside the current list is ignored instead of throwing.
		if (cars == null || position < 0 || position >= cars.size()) {
			return;
		}

		Intent data = new Intent();
		data.putExtra("EXTRA_DEFAULT_FACTORY_ID", ((CarInfo)cars.get(position)).id);

		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
