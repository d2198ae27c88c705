/*
 * Reacts to the offline mode switch in MeState. The new state is saved under LOCAL_SEARCH_SWITCHER
 * before the title and entries are refreshed, so both read the new value. Turning the switch on
 * updates the notify dialog, may show a toast and may leave satellite view. Turning it off logs a
 * manual close and cancels the notification.
 */
package com.tencent.map.ama.me;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

class LocalSearchSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MeState owner;
	
	LocalSearchSwitchListener(MeState outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{
		Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", isChecked);
		owner.updateSettingTitle();
		owner.refreshEntryStates();
		
	    if (isChecked == true)
	    {
	    	OfflineModeHelper.getInstance().updateNotifyDialog(owner.mMapActivity, false);
	    	
	    	// When MeState has set switchChanging, this change only clears the flag and records no
	    	// manual-open stat or toast. The flag is used once and then reset.
	    	if (owner.switchChanging)
	    	{
	    		owner.switchChanging = false;
	    	}
	    	else
	    	{
	    		UserActionStat.statSimpleEvent("per_fr_off");
	    		StatisticsHelper.trackOfflineModeSwitch("OFFLINE_MODE_MANUAL_OPEN");
	    		Toast.makeText(owner.mMapActivity, R.string.enter_offline_mode, Toast.LENGTH_SHORT).show();
	    	}
	    	
			// Satellite view is switched off only when the TYPE_SATELLITE_SWITCH setting is false,
			// offline mode is active and the map is currently showing satellite.
			if (!Settings.getInstance().getBoolean("TYPE_SATELLITE_SWITCH") && 
					OfflineModeHelper.isOfflineMode() && 
					owner.mMapActivity.mapView.getMapController().isSatellite())
			{
				owner.mMapActivity.mapView.getMapController().setSatellite(false);
			}
	    }
	    else
	    {
	    	// Turning the switch off is always tracked as a manual close, whatever switchChanging
	    	// holds.
	    	UserActionStat.statSimpleEvent("per_fr_off");
	    	StatisticsHelper.trackOfflineModeSwitch("OFFLINE_MODE_MANUAL_CLOSE");
	    	OfflineModeHelper.getInstance().cancelNotification(owner.mMapActivity);
	    }
	}
}
