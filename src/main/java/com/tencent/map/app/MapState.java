package com.tencent.map.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.map.ama.poi.ui.DoneCallback;
import com.tencent.map.compat.CompatUtils;
import com.tencent.qrom.map.R;

/**
 * Base for one screen mode hosted by MapActivity. It listens for the activity stopping so that a
 * back key that opens another activity can delay the state switch until that activity has taken
 * over.
 */
public abstract class MapState implements MapActivityStopListener {

	private View mHeaderView;

	/**
	 * The map activity.
	 */
	public MapActivity mMapActivity;

	/**
	 * State to return to on back key.
	 */
	public MapState mBackState;
	
	/**
	 * The intent to back to other activity.
	 */
	protected Intent mBackIntent;
	
	/**
	 * Create a map state with an activity to host, the state to return to and
	 * the intent to start on back key.
	 */
	public MapState(MapActivity activity, MapState next, Intent backIntent) {
		mMapActivity = activity;
		mBackState = next;
		mBackIntent = backIntent;
	}

	/**
	 * Inflate content view (without header/footer). And can be override to init
	 * customize content view.
	 * 
	 * @param layoutId
	 */
	public View initContentView(int layoutId) {
		View contentView = inflateContentView(layoutId);
		// Null when the layout has no topContainer. getHeaderHeight then reports 0.
		mHeaderView = contentView.findViewById(R.id.topContainer);
		return contentView;
	}

	protected abstract View inflateContentView(int layoutId);

	/**
	 * Populate the UI with content.
	 */
	public abstract void populate();
	
	public void onResume() {
		
	}

	public void onPause() {
		
		
	}

	public void onStop() {
		
	}

	public void onDestroy() {
		
	}

	/**
	 * Override if landscape mode has different layout to portrait mode.
	 */
	public boolean hasDiffOrientationLayout() {
		return false;
	}

	/**
	 * Override if has some animation to show.
	 */
	public void layoutAnimate() {
		
	}

	/**
	 * Called when back Key pressed.
	 */
	public void onBackKey() {
		if (mBackIntent != null) {
			mMapActivity.startActivity(mBackIntent);
			mMapActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			// Cleared so a second back key does not start the same activity again.
			mBackIntent = null;
			// The switch to the back state is deferred to onMapActivityStop, which runs once the
			// activity has stopped.
			mMapActivity.watchOnStopOnce(this);
		} else {
			// Without a back intent the switch happens at once.
			onMapActivityStop();
		}
	}

	/**
	 * Switches the activity back to the back state, or to an empty state if
	 * there is none.
	 */
	@Override
	public void onMapActivityStop() {
		if (mBackState != null) {
			// onDone runs before setState, so the back state is notified before it becomes current
			// again.
			if (mBackState instanceof DoneCallback) {
				((DoneCallback)mBackState).onDone();
			}
			mMapActivity.setState(mBackState);
		} else {
			// With no back state, a fresh MapStateEmpty is used, so the activity always has a
			// state after back.
			mMapActivity.setState(new MapStateEmpty(mMapActivity));
		}
	}

	/**
	 * Override this return true, if this state should intercept all the event.
	 */
	public boolean isModelState() {
		return false;
	}

	public void hideHeader() {
		CompatUtils.bindStatusBarListener(mMapActivity);
	}

	public void showHeader() {
		MapState currentState = mMapActivity.getState();
		// The activity's state may be a group. The status bar then follows the group's active
		// child, not the group itself.
		if (currentState instanceof MapStateGroup) {
			CompatUtils.updateStatusBar(mMapActivity, ((MapStateGroup) currentState).getCurrentState());
		} else {
			CompatUtils.updateStatusBar(mMapActivity, currentState);
		}
	}

	/**
	 * Called just before switching to another state.
	 */
	public void onExit() {
		
	}

	/**
	 * If current state is a detail view mode of someone in MapStateGroup,
	 * close detail view.
	 */
	public void closeDetailView() {
		
	}

	/**
	 * When a new intent is coming, state need to change or take additional work
	 * with new intent.
	 */
	public void onNewIntent(Intent intent) {
		
	}

	public int getFooterHeight() {
		return 0;
	}

	public int getHeaderHeight() {
		// 0 before initContentView has run, and also before the header has been laid out.
		return mHeaderView == null ? 0 : mHeaderView.getHeight();
	}

	public int getLeftWidth() {
		return 0;
	}

	public int getRightWidth() {
		return 0;
	}
	
	public int getTopHeight() {
		// Top and bottom insets default to the header and footer heights. Override these to
		// reserve extra space.
		return getHeaderHeight();
	}

	public int getBottomHeight() {
		return getFooterHeight();
	}
	
	/**
	 * Call when views inside has changed, for example header/footer.
	 */
	public void onViewChanged() {
		mMapActivity.onStateViewChanged();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// sub classes override it.
	}

	protected View inflate(int id) {
		return mMapActivity.inflate(id);
	}

	/**
	 * Override this if the state needs a different screen orientation.
	 */
	public int getRequestedOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_USER;
	}
	
	/**
	 * Override this if need a different soft input policy on the map state.
	 */
	public int getSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	}
	
	/**
	 * Sets the intent started on back key.
	 */
	public void setBackIntent(Intent intent) {
		mBackIntent = intent;
	}
	
	/**
	 * For mainly activity key listeners.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public boolean isSupportLeftHanded() {
		return false;
	}
	
	public boolean hasLocateRestriction() {
		return false;
	}
}
