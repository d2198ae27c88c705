/*
 * Handles a press on an offline mode entry in MeState. The first press hides the one-time guide
 * image and records that in Settings. Every press hides the new badge and clears its flag. Whether
 * the touch is consumed is left to checkEnterOfflineGuide.
 */
package com.tencent.map.ama.me;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.util.Settings;

class GuideTouchListener implements View.OnTouchListener
{
	final MeState owner;
	
	GuideTouchListener(MeState outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		switch (e.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (!Settings.getInstance().getBoolean("OFFLINE_MODE_GUIDE_DIALOG", false) && owner.guideImage != null)
				{
					owner.guideImage.setVisibility(View.GONE);
					Settings.getInstance().put("OFFLINE_MODE_GUIDE_DIALOG", true);
				}
	            
				owner.offlineModeNew.setVisibility(View.GONE);
				Settings.getInstance().put("PUSH_OFFLINEMODE_NEW", false);
				
				return owner.checkEnterOfflineGuide();
		}
		
		// Only ACTION_DOWN is handled; moves and releases fall through and are not consumed.
		return false;
	}
}
