/*
 * Handles taps on whole rows. Outside edit mode it opens the tapped place through the activity. In
 * edit mode it toggles that row's check box, the adapter's checked flag and the activity's
 * selected count, then refreshes the delete button.
 */
package com.tencent.map.ama.world.favorites;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.tencent.qrom.map.R;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesActivity activity;
    FavoritesItemClickListener(FavoritesActivity act) {
    	activity=act;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
      CheckBox cb;
		if (!activity.editing) {
                    // not edit mode, start corresponding activity
                    activity.selectPoi(position);
                	} else {
		    // edit mode, update checkbox states
		    cb = (CheckBox) view.findViewById(R.id.favorites_box);
		    // The box's current visible state, not checked[position], decides which way the toggle
		    // goes.
		    if (cb.isChecked()) {
                        cb.setChecked(false);
                        activity.selectedCount--;
                        activity.adapter.getCheckedStates()[position] = false;
                	} else {
                        cb.setChecked(true);
                        activity.selectedCount++;
                        activity.adapter.getCheckedStates()[position] = true;
	        	}
        		activity.updateDeleteButton();
		}
	}
}
