/*
 * Validates the form, builds a CSSendInfoToCarReq from the activity's place, car id, owner text
 * and comment, hands it to sendCarInfo, and saves the car id and owner in Settings for the next
 * visit.
 */
package com.tencent.map.ama.sendcar;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

class SubmitClickListener implements View.OnClickListener
{
	final SendCarActivity activity;

	SubmitClickListener(SendCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// These checks repeat the disabled states set by refreshFactoryUi and show a message
		// instead of sending.
		if (activity.factoryId <= 0) {
			Toast.makeText(activity, activity.getString(R.string.sendcar_factory_empty), Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtil.isEmpty(activity.ownerInput.getText().toString())) {
			Toast.makeText(activity, activity.getString(R.string.sendcar_owner_empty), Toast.LENGTH_SHORT).show();
			return;
		}

		TextView infoInput = (TextView)activity.navShadow.findViewById(R.id.info);

		CSSendInfoToCarReq req = new CSSendInfoToCarReq();
		req.poi = activity.poi;
		req.to_plat_id = String.valueOf(activity.factoryId);
		req.to_user_id = activity.ownerInput.getText().toString();
		req.comment = infoInput.getText().toString();

		activity.sendCarInfo(req);

		activity.owner = activity.ownerInput.getText().toString();

		// Saved right after the send starts, whatever its outcome, so handleIntent restores them
		// next time.
		Settings.getInstance().put("TYPE_SEND_CAR_ID", activity.factoryId);
		Settings.getInstance().put("TYPE_SEND_CAR_OWNER", activity.owner);
	}
}
