/*
 * Screen for sending a place to a car platform. handleIntent fills a SendPoi from the intent,
 * restores the last car id and owner from Settings, and lets refreshFactoryUi set the form from
 * that car's CarInfo. Picking a car goes through SelectCarActivity with request code 606, typing
 * goes through OwnerTextWatcher, and submitting goes through SubmitClickListener to sendCarInfo,
 * which starts SendCarTask and a delayed success message. The listener classes read and write this
 * activity's package-private fields.
 */
package com.tencent.map.ama.sendcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq;
import com.tencent.map.ama.protocol.sendtocar.SendLocation;
import com.tencent.map.ama.protocol.sendtocar.SendPoi;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class SendCarActivity extends BaseActivity
{
	/**
	 * Filled once in handleIntent and sent unchanged with every request.
	 */
	SendPoi poi = new SendPoi();
	/**
	 * Selected car id; 0 or below means none is selected, which disables the form.
	 */
	int factoryId;
	/**
	 * Owner text to show when the form is refreshed; it is cleared when a different car is picked.
	 */
	String owner;

	private TextView poiNameView;
	private TextView poiAddressView;
	private LinearLayout factoryLayout;
	private TextView factoryTextView;
	private EditText infoInput;
	private ImageView factoryIconView;
    AutoCompleteTextViewPlus ownerInput;
	Button submitButton;

	@Override
	protected void initNavigationViews()
	{
		navShadow = inflate(R.layout.send_car_body);

		poiNameView = (TextView)navShadow.findViewById(R.id.poi_name);
		poiAddressView = (TextView)navShadow.findViewById(R.id.poi_address);
		factoryLayout = (LinearLayout)navShadow.findViewById(R.id.factory);
		factoryTextView = (TextView)navShadow.findViewById(R.id.factory_text);
		factoryIconView = (ImageView)navShadow.findViewById(R.id.factory_icon);
		ownerInput = (AutoCompleteTextViewPlus)navShadow.findViewById(R.id.owner);
		infoInput = (EditText)navShadow.findViewById(R.id.info);

		factoryLayout.setOnTouchListener(new FactoryTouchListener(this));
		ownerInput.addTextChangedListener(new OwnerTextWatcher(this));

		submitButton = (Button)navShadow.findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void initContentViews()
	{
		NavBarBuilder navBuilder = NavBarBuilder.createWithTitleRes(this, R.string.send_poi_to_car);
		navBar = navBuilder.getRootView();
		navBuilder.getBackView().setOnClickListener(new NavBackClickListener(this));
	}

	@Override
	protected void handleIntent(Intent intent)
	{
		SendLocation location = new SendLocation();
		// Coordinates arrive as int extras and default to 0 when missing.
		location.lat = intent.getIntExtra("EXTRA_POI_LATITUDE", 0);
		location.lng = intent.getIntExtra("EXTRA_POI_LONGITUDE", 0);
		poi.location = location;

		poi.id = intent.getStringExtra("EXTRA_POI_UID");
		poi.title = intent.getStringExtra("EXTRA_POI_NAME");
		poi.address = intent.getStringExtra("EXTRA_POI_ADDRESS");
		poi.tel = intent.getStringExtra("EXTRA_POI_PHONE");

		poiNameView.setText(poi.title);
		poiAddressView.setText(poi.address);

		// Restores the car and owner from the last submit, because SubmitClickListener saves both
		// under these keys.
		factoryId = Settings.getInstance().getInt("TYPE_SEND_CAR_ID");
		owner = Settings.getInstance().getString("TYPE_SEND_CAR_OWNER");

		refreshFactoryUi();

		factoryLayout.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		case 606:

			if (resultCode != Activity.RESULT_OK)
			{
				return;
			}

			// Picking the same car again keeps the typed owner, while a new car clears it, since
			// each car has its own owner hint and input type.
			int oldFactoryId = factoryId;
			factoryId = data.getIntExtra("EXTRA_DEFAULT_FACTORY_ID", 0);
			if (oldFactoryId != factoryId)
			{
				owner = "";
				refreshFactoryUi();
			}
			break;
		}
	}

	private void refreshFactoryUi()
	{
		// No car is chosen, so the form shows the prompt and the generic icon and locks all
		// inputs.
		if (factoryId <= 0) {
			factoryTextView.setText(getResources().getString(R.string.sendcar_hint_select_factory));
			factoryTextView.setTextColor(getResources().getColor(R.color.hint));
			factoryIconView.setImageResource(R.drawable.ic_car_0);

            ownerInput.setHint(R.string.sendcar_hint_input_phone);
            ownerInput.setEnabled(false);
			infoInput.setEnabled(false);
			submitButton.setEnabled(false);

			return;
		}

		CarInfo car = CarManager.getInstance().getCar(factoryId);
		// A saved id may be missing from the current list, for example when the config file failed
		// to load, and is then shown the same as no selection.
		if (car == null) {
			factoryTextView.setText(getResources().getString(R.string.sendcar_hint_select_factory));
			factoryTextView.setTextColor(getResources().getColor(R.color.hint));
			factoryIconView.setImageResource(R.drawable.ic_car_0);

            ownerInput.setHint(R.string.sendcar_hint_input_phone);
            ownerInput.setEnabled(false);
			infoInput.setEnabled(false);
			submitButton.setEnabled(false);

			return;
		}

		factoryTextView.setTextColor(Color.BLACK);
		factoryTextView.setText(car.name);
        ownerInput.setEnabled(true);
		infoInput.setEnabled(true);
		// Enabled here, then disabled again below if the owner text is empty, which matches the
		// rule in OwnerTextWatcher.
		submitButton.setEnabled(true);

		String name = "ic_car_" + String.valueOf(car.id);
		int id = getResources().getIdentifier(getPackageName() + ":drawable/" + name, null, null);
		// Uses the same lookup as CarItemRenderer: a missing ic_car_<id> drawable falls back to
		// ic_car_0.
		if (id == 0) {
			id = R.drawable.ic_car_0;
		}
		factoryIconView.setImageResource(id);

		// Setting the text fires OwnerTextWatcher, which copies it back into owner and sets the
		// submit state.
		ownerInput.setText(owner);
		if (StringUtil.isEmpty(owner)) {
			if (StringUtil.isEmpty(car.ownerHint)) {
                ownerInput.setHint(R.string.sendcar_hint_input_phone);
			}
			else {
                ownerInput.setHint(car.ownerHint);
			}
			submitButton.setEnabled(false);
		}

		// ownerType selects the keyboard: phone and number map to their input classes, and any
		// other or empty value maps to plain text.
		if (!StringUtil.isEmpty(car.ownerType)) {
			if (car.ownerType.equals("phone")) {
                ownerInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);
			}
			else if (car.ownerType.equals("number")) {
                ownerInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			}
			else
			{
                ownerInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
			}
		}
		else
		{
            ownerInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		}

        ownerInput.requestFocus();
	}

	/**
	 * Shows success after 2000 ms unless SendCarTask reports a failure within that time; in that
	 * case the task removes this pending runnable and shows the error instead, and a failure
	 * reported after 2000 ms is not shown.
	 */
	void sendCarInfo(CSSendInfoToCarReq request)
	{
		LogUtil.e(request.toString());
		long now = System.currentTimeMillis();
		Handler handler = new Handler();
		SendSuccessRunnable sendSuccessRunnable = new SendSuccessRunnable(this);
        new SendCarTask(this, request, now, handler, sendSuccessRunnable).execute(new Void[0]);
		handler.postDelayed(sendSuccessRunnable, 2000);
	}
}
