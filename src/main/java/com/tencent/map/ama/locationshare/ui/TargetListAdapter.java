/*
 * List adapter over SessionManager's live session list. It builds each row through the activity
 * and shows the action buttons only on the row whose position matches the activity's
 * expandedPosition.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.qrom.map.R;

class TargetListAdapter extends BaseAdapter {
	final LocationShareActivity activity;

	TargetListAdapter(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read live from SessionManager, so notifyDataSetChanged must follow any
		// change to the session list.
		return SessionManager.getInstance().getSessions().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a row is inflated only when none is supplied.
		if (convertView == null) {
			convertView = activity.inflate(R.layout.listitem_location_share);
		}
		LocationSession session = (LocationSession) SessionManager.getInstance().getSessions()
				.get(position);
		View buttonContainer = convertView.findViewById(R.id.button_container);
		// The else branch hides the buttons again, so a recycled row that was expanded before does
		// not keep them visible.
		if (position == activity.expandedPosition) {
			buttonContainer.setVisibility(View.VISIBLE);
			activity.bindButtons(buttonContainer, session);
		} else {
			buttonContainer.setVisibility(View.GONE);
		}
		// Common row content is bound last, after the button container has its visibility set.
		activity.bindItemView(position, session, convertView);
		return convertView;
	}
}
