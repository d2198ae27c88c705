/*
 * One card in the route list, built over views found in a container that is passed in. Its front
 * panel shows a route's travel time, traffic, summary and snapshot, and its back panel is for
 * editing the start and end. Callers copy a state object in with setPrivateTrafficInfo and then
 * call refresh, which renders from the copied fields and the first route only. A switch click
 * flips the card in two stages: startFlip turns it edge-on, then FlipAnimationListener posts
 * FlipAnimationTask, which swaps the panels and turns it back. When the flip ends, saveEdit
 * reports the new mode to the RouteActionListener and, after a flip back, asks the controller to
 * modify any changed endpoint.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.anim.Rotate3DAnimation;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.RouteCallback;
import com.tencent.map.plugin.worker.privatetraffic.TrafficStateManager;
import com.tencent.map.plugin.worker.privatetraffic.timecontrol.DateTimeDialog;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.ArrayList;

public class PrivateTrafficListItem extends LinearLayout implements
		View.OnClickListener {

	private View container, switchBefore, switchAfter;
	private View beforePanel, afterPanel;
	private TextView leaveTime, titleText, routeInfoText, routeIntro, goText,
			startText, endText, startNameText, endNameText;
	private Button deleteButton, confirmButton;
	ImageView picture;
	TextView notifyText;
	private View maskView;
	private View itemView;
	private View fromLayout, toLayout;
	/**
	 * True when the back (edit) panel is meant to show; onClick sets it as soon as a flip starts,
	 * not when it ends.
	 */
	private boolean flipped;
	/**
	 * These flags are copied from PrivateTrafficState and read by refresh: hideSwitch leaves the
	 * panel choice alone, loadFailed picks the failure title, collapsed hides the card and
	 * showMask shows the mask view.
	 */
	private boolean hideSwitch;
	private boolean loadFailed;
	private boolean collapsed;
	private boolean showMask;
	private DateTimeDialog timeDialog;
	private File cacheDir;
	/**
	 * Routes for this card; only the element at index 0 is displayed or compared.
	 */
	ArrayList routes;
	TrafficStateManager controller;
	RouteCallback callback;
	RouteInfo routeInfo;
	private Dialog deleteDialog;
	private RouteActionListener listener;

	private final class FlipAnimationListener implements
			android.view.animation.Animation.AnimationListener {

		/**
		 * 1 for a flip to the back panel, -1 for a flip to the front.
		 */
		private final int direction;

		public void onAnimationEnd(Animation animation) {
			// The second half is posted to the item view instead of being started here, so it
			// begins after this animation has finished.
			itemView.post(new FlipAnimationTask(direction));
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			notifyFlipStart();
		}

		private FlipAnimationListener(int direction) {
			this.direction = direction;
		}
	}

	private final class FlipAnimationTask implements
			android.view.animation.Animation.AnimationListener, Runnable {

		public void run() {
			float centerX = (float) itemView.getWidth() / 2.0F;
			float centerY = (float) itemView.getHeight() / 2.0F;
			Rotate3DAnimation rotation;
			// Panels are swapped while the card is edge-on at 90 degrees, which hides the change;
			// the second half then turns 270 to 360 for a forward flip or 90 to 0 for a backward
			// one, decelerating to rest.
			if (direction > -1) {
				beforePanel.setVisibility(View.GONE);
				afterPanel.setVisibility(View.VISIBLE);
				afterPanel.requestFocus();
				rotation = new Rotate3DAnimation(270F, 360F, centerX, centerY,
						false);
			} else {
				afterPanel.setVisibility(View.GONE);
				beforePanel.setVisibility(View.VISIBLE);
				beforePanel.requestFocus();
				rotation = new Rotate3DAnimation(90F, 0.0F, centerX, centerY,
						false);
			}
			rotation.setDuration(200L);
			rotation.setFillAfter(false);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(this);
			itemView.startAnimation(rotation);
		}

		public void onAnimationEnd(Animation animation) {
			// Only the end of the second half reports the flip: true for a forward flip into edit
			// mode, false for a flip back.
			saveEdit(direction > -1);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}

		private final int direction;

		public FlipAnimationTask(int direction) {
			this.direction = direction;
		}
	}

	public PrivateTrafficListItem(Context context,
			TrafficStateManager controller, RouteCallback callback,
			RouteActionListener listener, File cacheDir, View container) {
		super(context);
		this.context = context;
		this.controller = controller;
		this.callback = callback;
		this.listener = listener;
		this.cacheDir = cacheDir;
		this.container = container;
		// Every sub-view is looked up inside the container's privatetraffic_container view, which
		// also becomes itemView, the view that rotates.
		bindViews(container.findViewById(R.id.privatetraffic_container));
	}

	private void bindViews(View view) {
		this.beforePanel = view.findViewById(R.id.privatetraffic_before);
		this.leaveTime = (TextView) view
				.findViewById(R.id.privatetraffic_leave_time);
		this.titleText = (TextView) view
				.findViewById(R.id.privatetraffic_endname);
		this.switchBefore = view.findViewById(R.id.privatetraffic_switch_before);
		this.routeInfoText = (TextView) view
				.findViewById(R.id.privatetraffic_route_info);
		this.picture = (ImageView) view.findViewById(R.id.privatetraffic_pic);
		this.goText = (TextView) view.findViewById(R.id.privatetraffic_go);
		this.notifyText = (TextView) view
				.findViewById(R.id.privatetraffic_notify);

		this.afterPanel = view.findViewById(R.id.privatetraffic_after);
		this.modifyTitle = (TextView) view
				.findViewById(R.id.privatetraffic_modify_title);
		this.switchAfter = view.findViewById(R.id.privatetraffic_switch_after);
		this.routeIntro = (TextView) view
				.findViewById(R.id.privatetraffic_route_intro);
		this.startNameText = (TextView) view
				.findViewById(R.id.privatetraffic_start_name);
		this.endNameText = (TextView) view
				.findViewById(R.id.privatetraffic_end_name);
		this.startText = (TextView) view.findViewById(R.id.privatetraffic_start);
		this.endText = (TextView) view.findViewById(R.id.privatetraffic_end);
		this.fromLayout = view.findViewById(R.id.from_layout);
		this.toLayout = view.findViewById(R.id.to_layout);
		this.deleteButton = (Button) view.findViewById(R.id.privatetraffic_delete);
		this.confirmButton = (Button) view.findViewById(R.id.privatetraffic_confirm);

		this.maskView = view.findViewById(R.id.privatetraffic_mask);
		this.itemView = view;
		// The item handles every click itself; onClick tells the sources apart by identity.
		this.switchBefore.setOnClickListener(this);
		this.switchAfter.setOnClickListener(this);
		this.picture.setOnClickListener(this);
		this.goText.setOnClickListener(this);
		this.notifyText.setOnClickListener(this);
		this.fromLayout.setOnClickListener(this);
		this.toLayout.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	/**
	 * Only copies fields; nothing changes on screen until refresh is called.
	 */
	public void setPrivateTrafficInfo(PrivateTrafficState privateTrafficState) {
		routes = privateTrafficState.routes;
		routeInfo = privateTrafficState.routeInfo;
		flipped = privateTrafficState.editing;

		hideSwitch = privateTrafficState.editPending;
		loadFailed = privateTrafficState.searchFailed;
		collapsed = privateTrafficState.nearby;
		showMask = privateTrafficState.deleting;
	}

	public void refresh() {
		if (collapsed) {
			container.setVisibility(View.GONE);
			android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT, 1);
			container.setLayoutParams(layoutParams);
		} else {
			container.setVisibility(View.VISIBLE);
			android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT, 0);
			container.setLayoutParams(layoutParams);
		}
		if (showMask) {
			maskView.setVisibility(View.VISIBLE);
		} else {
			maskView.setVisibility(View.GONE);
		}
		// While hideSwitch is set the panel visibility is left as it is; otherwise flipped chooses
		// the panel.
		if (!hideSwitch)
			if (flipped) {
				afterPanel.setVisibility(View.VISIBLE);
				beforePanel.setVisibility(View.GONE);
			} else {
				afterPanel.setVisibility(View.GONE);
				beforePanel.setVisibility(View.VISIBLE);
			}
		// With no routes, the else branch shows a loading or failure state with the controls
		// disabled.
		if (routes != null && routes.size() > 0) {
			// Travel time of the first route, formatted by the controller, followed by a space.
			leaveTime.setText(new StringBuilder()
					.append(controller
							.formatDuration(((Route) routes.get(0)).time))
					.append(" ").toString());
			routeInfoText.setText(buildRouteSummary((Route) routes.get(0)));
			// Overview values 0, 1 and 2 colour the time and append a drive-condition text after
			// three spaces; any other value keeps the plain summary and the time's current colour.
			switch (((Route) routes.get(0)).trafficOverview) {
			default:
				break;

			case 0:
				leaveTime.setTextColor(PluginRes.getIns().getColor(8,
						R.color.privatetraffic_route_light));
				routeInfoText
						.append((new StringBuilder())
								.append("   ")
								.append(PluginRes
										.getIns()
										.getString(8,
												R.string.privatetraffic_route_info_drive))
								.append(PluginRes
										.getIns()
										.getString(8,
												R.string.privatetraffic_light))
								.toString());
				break;

			case 1:
				leaveTime.setTextColor(PluginRes.getIns().getColor(8,
						R.color.privatetraffic_route_heavy));
				routeInfoText
						.append((new StringBuilder())
								.append("   ")
								.append(PluginRes
										.getIns()
										.getString(8,
												R.string.privatetraffic_route_info_drive))
								.append(PluginRes
										.getIns()
										.getString(8,
												R.string.privatetraffic_heavy))
								.toString());
				break;

			case 2:
				leaveTime.setTextColor(PluginRes.getIns().getColor(8,
						R.color.privatetraffic_route_block));
				routeInfoText
						.append((new StringBuilder())
								.append("   ")
								.append(PluginRes
										.getIns()
										.getString(
												8,
												R.string.privatetraffic_route_info_drive_heavy))
								.append(PluginRes
										.getIns()
										.getString(8,
												R.string.privatetraffic_block))
								.toString());
				break;
			}
			// A push flag of 1 shows the stored push time; otherwise the setting label.
			if (routeInfo.getBNeedPushFlag() == 1) {
				notifyText.setText(routeInfo.getStrPushTime());
			} else {
				notifyText.setText(PluginRes.getIns().getString(8,
						R.string.privatetraffic_setting));
			}
			picture.setEnabled(true);
			goText.setEnabled(true);
			notifyText.setEnabled(true);
			switchBefore.setEnabled(true);
			startText.setText(routeInfo.getStFromPoi().getSName());
			endText.setText(routeInfo.getStToPoi().getSName());

			startNameText.setCompoundDrawablePadding(0);
			endNameText.setCompoundDrawablePadding(0);

			// Types 1, 2 and 3 get fixed titles and home, company or me icons; any other type is
			// titled with the first route's destination name. The name texts are cleared so only
			// icons show, and only types 1 and 2 hide the notify text.
			if (routeInfo.getUiRouteType() == 3L) {
				titleText.setText(new StringBuilder()
						.append(PluginRes.getIns().getString(8,
								R.string.privatetraffic_dao))
						.append(PluginRes
								.getIns()
								.getString(8,
										R.string.privatetraffic_list_setting_company))
						.toString());
				startNameText.setText(null);
				startNameText.setCompoundDrawablesWithIntrinsicBounds(
						PluginRes.getIns().getDrawable(8,
								R.drawable.privatetraffic_home_icon), null,
						null, null);
				endNameText.setText(null);
				endNameText.setCompoundDrawablesWithIntrinsicBounds(PluginRes
						.getIns().getDrawable(8,
								R.drawable.privatetraffic_company_icon), null,
						null, null);
				notifyText.setVisibility(View.VISIBLE);
			} else if (routeInfo.getUiRouteType() == 1L) {
				titleText.setText(new StringBuilder()
						.append(PluginRes.getIns().getString(8,
								R.string.privatetraffic_dao))
						.append(PluginRes
								.getIns()
								.getString(8,
										R.string.privatetraffic_list_setting_home))
						.toString());
				startNameText.setText(null);
				startNameText.setCompoundDrawablesWithIntrinsicBounds(
						PluginRes.getIns().getDrawable(8,
								R.drawable.privatetraffic_me_icon), null, null,
						null);
				endNameText.setText(null);
				endNameText.setCompoundDrawablesWithIntrinsicBounds(PluginRes
						.getIns().getDrawable(8,
								R.drawable.privatetraffic_home_icon), null,
						null, null);
				notifyText.setVisibility(View.GONE);
			} else if (routeInfo.getUiRouteType() == 2L) {
				titleText.setText(new StringBuilder()
						.append(PluginRes.getIns().getString(8,
								R.string.privatetraffic_dao))
						.append(PluginRes
								.getIns()
								.getString(8,
										R.string.privatetraffic_list_setting_company))
						.toString());
				startNameText.setText(null);
				startNameText.setCompoundDrawablesWithIntrinsicBounds(
						PluginRes.getIns().getDrawable(8,
								R.drawable.privatetraffic_me_icon), null, null,
						null);
				endNameText.setText(null);
				endNameText.setCompoundDrawablesWithIntrinsicBounds(PluginRes
						.getIns().getDrawable(8,
								R.drawable.privatetraffic_company_icon), null,
						null, null);
				notifyText.setVisibility(View.GONE);
			} else {
				titleText.setText(new StringBuilder().append(
						PluginRes.getIns().getString(8,
								R.string.privatetraffic_dao)).append(
						((Route) routes.get(0)).to.name).toString());
				startNameText.setText(null);
				startNameText.setCompoundDrawablesWithIntrinsicBounds(
						PluginRes.getIns().getDrawable(8,
								R.drawable.privatetraffic_start_icon), null,
						null, null);
				endNameText.setText(null);
				endNameText.setCompoundDrawablesWithIntrinsicBounds(
						PluginRes.getIns().getDrawable(8,
								R.drawable.privatetraffic_end_icon), null,
						null, null);
				notifyText.setVisibility(View.VISIBLE);
			}
			// Cache key joins route id, start name and end name with no separator: id r1 from A to
			// B gives r1AB.
			Bitmap bitmap = controller.getIconHelper().getCacheBitmap(
					(new StringBuilder()).append(routeInfo.getStrRouteId())
							.append(routeInfo.getStFromPoi().getSName())
							.append(routeInfo.getStToPoi().getSName())
							.toString(), cacheDir);
			if (bitmap != null) {
				picture.setImageBitmap(bitmap);
			} else {
				// On a cache miss a placeholder shows and a snapshot is requested: if the snapshot
				// manager already has a size, the routes are queued under the route id and
				// processing starts; otherwise a layout listener is registered on the picture.
				picture
						.setImageDrawable(PluginRes
								.getIns()
								.getDrawable(8,
										R.color.privatetraffic_list_pic_loading));
				if (RouteSnapshotManager.getInstance(context).hasSize()) {
					RouteSnapshotManager.getInstance(context).addRouteGroup(
							routeInfo.getStrRouteId(), routes);
					RouteSnapshotManager.getInstance(context)
							.processNextSnapshot();
				} else {
					picture.getViewTreeObserver().addOnGlobalLayoutListener(
							new LayoutSnapshotListener(this));
				}
			}
			// Routes of type 1 and 2 cannot have their start edited or be deleted.
			if (routeInfo.getUiRouteType() == 1L || routeInfo.getUiRouteType() == 2L) {
				fromLayout.setEnabled(false);
				deleteButton.setVisibility(View.GONE);
			} else {
				fromLayout.setEnabled(true);
				deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			picture
					.setImageDrawable(PluginRes
							.getIns()
							.getDrawable(8,
									R.color.privatetraffic_list_pic_loading));
			leaveTime.setText("");
			// The title depends on loadFailed; the notify text stays visible but cannot be
			// clicked.
			if (loadFailed) {
				titleText.setText(PluginRes.getIns().getString(8,
						R.string.privatetraffic_loading_failed));
			} else {
				titleText.setText(PluginRes.getIns().getString(8,
						R.string.privatetraffic_loading_info));
			}
			routeInfoText.setText("");
			picture.setEnabled(false);
			goText.setEnabled(false);
			notifyText.setVisibility(View.VISIBLE);
			notifyText.setEnabled(false);
			switchBefore.setEnabled(false);
		}
	}

	/**
	 * Joins the non-empty key roads with the "and" string and prefixes the "across" string; roads
	 * {A, empty, B} give across + A + and + B. A null array or no usable road yields the
	 * not-available name.
	 */
	private String buildRouteSummary(Route route) {
		StringBuilder builder = new StringBuilder();
		if (route.keyRoads != null) {
			int count = route.keyRoads.length;
			for (int j = 0; j < count; j++) {
				String road = route.keyRoads[j];
				if (!StringUtil.isEmpty(road)) {
					if (builder.length() > 0)
						builder
								.append(PluginRes
										.getIns()
										.getString(
												8,
												R.string.privatetraffic_route_info_and));
					builder.append(road);
				}
			}

		}
		if (builder.length() == 0) {
			builder.append(PluginRes.getIns().getString(8,
					R.string.privatetraffic_na_road_name));
		} else {
			builder.insert(0, PluginRes.getIns().getString(8,
					R.string.privatetraffic_route_info_across));
		}
		return builder.toString();
	}

	public void onClick(View view) {
		if (view == switchBefore) {
			startFlip(1, 0f, 90f);
			flipped = true;
		} else if (view == switchAfter || view == confirmButton) {
			startFlip(-1, 0f, -90f);
			flipped = false;
		} else if (view == picture || view == goText) {
			// Snapshot work is paused and the map snapshot stopped before the route is shown; the
			// cast needs the context to be a MapActivity.
			RouteSnapshotManager.getInstance(context).setPaused(true);
			RouteSnapshotManager.getInstance(context).setSnapshotting(false);
			((MapActivity) context).mapView.getMap().stopSnapshot();
			PluginUtil.showRoute(context, routes);
		} else if (view == notifyText) {
			// The picker starts at the current time; the chosen value goes to
			// PushTimeSelectedListener.
			timeDialog = new DateTimeDialog(context,
					System.currentTimeMillis(), true);
			timeDialog.setOnDateTimeSetListener(new PushTimeSelectedListener(this));
			timeDialog.show();
		} else if (view == fromLayout) {
			PluginUtil.startLocationInputActivity(context, 1,
					routeInfo.getStrRouteId());
		} else if (view == toLayout) {
			// For types 1 and 2 the destination opens the common address setting with 1 and 0
			// respectively; other types use location input.
			if (routeInfo.getUiRouteType() == 1L) {
				PluginUtil.startCommonAddrSettingActivity(context, 1,
						routeInfo.getStrRouteId());
			} else if (routeInfo.getUiRouteType() == 2L) {
				PluginUtil.startCommonAddrSettingActivity(context, 0,
						routeInfo.getStrRouteId());
			} else {
				PluginUtil.startLocationInputActivity(context, 0,
						routeInfo.getStrRouteId());
			}
		} else if (view == deleteButton) {
			// Built once with a RouteIdCallBack for this item, then re-shown later only when not
			// already visible.
			if (deleteDialog == null) {
				deleteDialog = PluginUtil.showAlertDialog((Activity) context,
						PluginRes.getIns().getString(8,
								R.string.privatetraffic_app_name),
						PluginRes.getIns().getString(8,
								R.string.privatetraffic_confirm_delete),
						new RouteIdCallBack(this));
			} else if (!deleteDialog.isShowing()) {
				deleteDialog.show();
			}
		}
	}

	private void notifyFlipStart() {
		// Runs at the start of the first half, before the panels swap.
		listener.onEditStarted(routeInfo.getStrRouteId());
	}

	private void saveEdit(boolean edit) {
		listener.onEditToggled(routeInfo.getStrRouteId(), edit);
		// Only a flip back with at least one route checks for changes; a null route end, a null
		// POI or a name differing ignoring case counts as changed. Start and end are checked
		// separately, so both may call modifyRoute, with 1 for the start and 2 for the end.
		if (!edit && routes != null && routes.size() > 0) {
			if (((Route) routes.get(0)).from == null
					|| routeInfo.getStFromPoi() == null
					|| !((Route) routes.get(0)).from.name
							.equalsIgnoreCase(routeInfo.getStFromPoi()
									.getSName())) {
				controller.modifyRoute(callback, 1, routeInfo);
			}
			if (((Route) routes.get(0)).to == null
					|| routeInfo.getStToPoi() == null
					|| !((Route) routes.get(0)).to.name
							.equalsIgnoreCase(routeInfo.getStToPoi()
									.getSName())) {
				controller.modifyRoute(callback, 2, routeInfo);
			}
		}
	}

	// First half of the card flip; FlipAnimationTask runs the second half.
	private void startFlip(int direction, float fromDegrees, float toDegrees) {
		// Pivot at the item centre; the rotation accelerates into the edge-on position, where
		// FlipAnimationListener takes over.
		float centerX = (float) itemView.getWidth() / 2.0F;
		float centerY = (float) itemView.getHeight() / 2.0F;
		Rotate3DAnimation rotation = new Rotate3DAnimation(fromDegrees, toDegrees, centerX,
				centerY, true);
		rotation.setDuration(200L);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipAnimationListener(direction));
		itemView.startAnimation(rotation);
	}

	/**
	 * Cast to Activity and MapActivity in onClick, so it must be a MapActivity.
	 */
	Context context;
	private TextView modifyTitle;

	/**
	 * Receives flip events: onEditStarted when a flip begins, onEditToggled with the new mode when
	 * it ends.
	 */
	public static interface RouteActionListener {
		public abstract void onEditStarted(String routeId);

		public abstract void onEditToggled(String routeId, boolean edit);
	}

}
