/*
 * Puts walking navigation into route preview unless the nav's mState is 0: it shows the resume
 * button, hides back and progress, enables signpost preview, sets the status bar's preview
 * background, hides extra info without valid GPS, stops map follow mode and selects the segment
 * after segmentIndex, animated or not as requested.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.view.View;

import com.tencent.qrom.map.R;

class ResumeRunnable implements Runnable{
		
		final MapStateWalkNav nav;
		final boolean animate;
		
		ResumeRunnable(MapStateWalkNav nav, boolean animate){
			this.nav = nav;
			this.animate = animate;
		}
		
		@Override
		public void run() {
			if(nav.mState == 0){
				return;
			}
			nav.contentView.findViewById(R.id.resume).setVisibility(View.VISIBLE);
			nav.contentView.findViewById(R.id.back).setVisibility(View.GONE);
			nav.progressView.setVisibility(View.GONE);
			nav.signpost.setPreviewEnabled(true);
			nav.mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundResource(R.drawable.bg_preview);
			if(!nav.getRouteController().isGpsValid()){
				nav.hideExtraInfo();
			}
			nav.getMapController().setFollowMode(false);
			nav.getMapController().onSegmentSelected(nav.segmentIndex+1, animate);
		}
	}
