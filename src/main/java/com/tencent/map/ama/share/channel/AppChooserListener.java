/*
 * Handles a tap in the share chooser list: the tapped row's position picks the ResolveInfo at the
 * same index, the shared send intent is pointed at that activity and started, and a short toast
 * reports when no activity can be found for it.
 */
package com.tencent.map.ama.share.channel;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.qrom.map.R;

import java.util.List;

class AppChooserListener implements AdapterView.OnItemClickListener
{
	final OtherShare owner;
	final List listInfo;
	final Intent intent;
	final Context context;
	
	AppChooserListener(OtherShare owner, List list, Intent intent, Context context)
    {
        this.owner = owner;
        this.listInfo = list;
        this.intent = intent;
        this.context = context;
    }

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// Position indexes listInfo directly, so the list must hold the entries in the same order
		// the dialog shows its rows.
		ResolveInfo temp = (ResolveInfo) listInfo.get(position);
		intent.setComponent(new ComponentName(
				temp.activityInfo.packageName, temp.activityInfo.name));
		// NEW_TASK lets the start succeed even when context is not an Activity.
		intent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			Toast.makeText(context, R.string.share_app_not_found, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
