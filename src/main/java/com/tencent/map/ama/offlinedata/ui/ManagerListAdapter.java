/*
 * Expandable-list adapter for the offline-data download manager, where groups and children are
 * OfflineDataItem tasks. One shared bindItem sets each row's size, percentage, progress arc and
 * buttons from the item's status. Every bind attaches fresh touch, click and long-click listeners
 * that capture the current item and position; those listeners call into the activity to pause,
 * start or delete downloads. The touching flag, written by the touch listeners, is shared state
 * that bindItem reads before redrawing the pause circle. Group expansion follows item.selected.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.qrom.map.R;

import java.util.List;

public class ManagerListAdapter extends BaseExpandableListAdapter 
{
	/**
	 * Package-visible so the row listeners can reach the activity for dialogs, downloads and
	 * postSearch.
	 */
	OfflineDataDownloadActivity activity;
	private List  groups;
	/**
	 * Parallel to groups: entry i is the List of children for group i. The accessors treat an
	 * index past its end as a group with no children.
	 */
	private List  children;
	private int highlightColor;
	private int mode;
	/**
	 * Also used by ManagerGroupClickListener to query and toggle expansion.
	 */
	ExpandableListView  listView;
	/**
	 * True from a down event until the matching up or cancel on any row, as set by the three touch
	 * listeners.
	 */
	boolean touching;
	
	/**
	 * Keeps the caller's lists, not copies, so each bind reflects whatever they hold at that
	 * moment.
	 */
	public ManagerListAdapter(OfflineDataDownloadActivity activity, int viewMode, ExpandableListView listView, List groups, List childrenList)
	{	
		this.activity = activity;
		this.mode = viewMode;
		this.listView = listView;
		this.groups = groups;
		this.children = childrenList;
		highlightColor = activity.getResources().getColor(R.color.offline_hightlight_item);
	}

	public boolean getTouching(){
		return touching;
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Out-of-range groups report zero children instead of throwing; for example, group 3 with
		// only three child lists gives 0.
		if(groupPosition >= 0 && groupPosition < children.size())
		{			
			return ((List)children.get(groupPosition)).size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Uses the same group bound as getChildrenCount but returns null for a missing group;
		// childPosition itself is not checked.
		if(groupPosition >= 0 && groupPosition < children.size())
		{
			return ((List)children.get(groupPosition)).get(childPosition);
		}		
		else
		{
			return null;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since the first child of every group has id 0; this
		// matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The view lookups are done once per new row and cached in a ViewHolder stored as the tag;
		// recycled rows reuse it.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.offline_download_list_item, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			TextView sizeView = (TextView) convertView.findViewById(R.id.size);
			TextView patchSizeView = (TextView) convertView.findViewById(R.id.patch_size);
			TextView progress = (TextView) convertView
					.findViewById(R.id.progress);
			TextView statusView = (TextView) convertView.findViewById(R.id.status);
			TextView currentCityView = (TextView) convertView.findViewById(R.id.current_city);
			ImageView indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
			Button downloadButton = (Button) convertView.findViewById(R.id.download_or_update_btn);
			Button retryButton = (Button) convertView.findViewById(R.id.retry);
			DownloadingProgressDrawCircle pauseButton = (DownloadingProgressDrawCircle) convertView
					.findViewById(R.id.pause_or_resume_btn);
			View opGroup = convertView.findViewById(R.id.op_group);
			ViewHolder holder = new ViewHolder(nameView, sizeView, patchSizeView, progress, statusView, downloadButton, pauseButton, currentCityView, indicatorView, retryButton, opGroup);
			convertView.setTag(holder);
		}
		OfflineDataItem item = (OfflineDataItem) getGroup(groupPosition);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (activity.isCurrentProvinceCity(item) || activity.isSavedProvinceCity(item)) {
			convertView.setBackgroundResource(R.drawable.listitem_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.listitem_bg);
		}
		// bindItem runs first, so the group-specific settings that follow override its visibility
		// choices.
		bindItem(item, holder);
		holder.statusView.setVisibility(View.GONE);
		// The expansion state is driven from item.selected on every bind, so ManagerGroupClickListener
		// must update `selected` as well as the list or the next bind undoes the toggle.
		if (item.selected) {
			listView.expandGroup(groupPosition);
		} else {
			listView.collapseGroup(groupPosition);
		}
		// A group with children acts as a header: download controls are hidden and the indicator
		// shows, with its icon following the expansion state just applied from item.selected.
		if (getChildrenCount(groupPosition) > 0) {
			holder.retryButton.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.GONE);
			holder.currentCityView.setVisibility(View.GONE);
			holder.patchSizeView.setVisibility(View.GONE);
			holder.pauseButton.setVisibility(View.GONE);
			// Drops as many trailing characters as the fixed suffix literal has; name must be at
			// least that long, or substring throws StringIndexOutOfBoundsException.
			holder.nameView.setText(item.name.substring(0, item.name.length() - "\u79bb\u7ebf\u5730\u56fe".length()));
			holder.indicatorView.setVisibility(View.VISIBLE);
			if (listView.isGroupExpanded(groupPosition)) {
				holder.indicatorView.setBackgroundResource(R.drawable.detail_card_close);
			} else {
				holder.indicatorView.setBackgroundResource(R.drawable.detail_card_open);
			}
		} else {
			holder.indicatorView.setVisibility(View.GONE);
		}
		// New listeners on each bind, since a recycled view may now show another item or position.
		holder.opGroup.setOnTouchListener(new GroupItemTouchListener(this, item));
		// This row listener returns false, so the click and long-click listeners set next still
		// receive the gesture.
		convertView.setOnTouchListener(new GroupViewTouchListener(this));
		convertView.setOnClickListener(new ManagerGroupClickListener(this, groupPosition, item));
		convertView.setOnLongClickListener(new GroupLongClickListener(this, groupPosition, item));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows use their own layout, with a holder built once per new view just like the
		// group rows.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.offline_download_list_child_item, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			TextView sizeView = (TextView) convertView.findViewById(R.id.size);
			TextView patchSizeView = (TextView) convertView.findViewById(R.id.patch_size);
			TextView progress = (TextView) convertView
					.findViewById(R.id.progress);
			TextView statusView = (TextView) convertView.findViewById(R.id.status);
			Button downloadButton = (Button) convertView.findViewById(R.id.download_or_update_btn);
			DownloadingProgressDrawCircle pauseButton = (DownloadingProgressDrawCircle) convertView
					.findViewById(R.id.pause_or_resume_btn);
			View opGroup = convertView.findViewById(R.id.op_group);
			ImageView indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
			Button retryButton = (Button) convertView.findViewById(R.id.retry);
			ViewHolder holder = new ViewHolder(nameView, sizeView, patchSizeView, progress, statusView, downloadButton, pauseButton, indicatorView, retryButton, opGroup);
			convertView.setTag(holder);
		}
		OfflineDataItem item = (OfflineDataItem) getChild(groupPosition, childPosition);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		bindItem(item, holder);
			
		// Resets the enabled state and hides the indicator so a recycled view keeps neither from
		// an earlier row.
		holder.downloadButton.setEnabled(true);
		holder.indicatorView.setVisibility(View.GONE);
		convertView.setEnabled(true);
		holder.opGroup.setOnTouchListener(new ChildTouchListener(this, item));
		convertView.setOnClickListener(new ManagerChildClickListener(this, item));
		convertView.setOnLongClickListener(new ChildLongClickListener(this, item));
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that binds avoid repeated findViewById. Every constructor
	 * chains to the seven-view base; the ten- and eleven-argument forms add the indicator,
	 * operation area and current-city view, and only the forms taking statusView set it.
	 */
	class ViewHolder {
		ViewHolder(TextView nameView, TextView sizeView, TextView patchSizeView, TextView progressView, Button downloadButton, DownloadingProgressDrawCircle pauseButton, Button retryButton) {
			this.nameView = nameView;
			this.sizeView = sizeView;
			this.progressView = progressView;
			this.downloadButton = downloadButton;
			this.patchSizeView = patchSizeView;
			this.pauseButton = pauseButton;
			this.retryButton = retryButton;
		}
		ViewHolder(TextView nameView, TextView sizeView, TextView currentCityView, TextView patchSizeView, TextView progressView, Button downloadButton, DownloadingProgressDrawCircle pauseButton, ImageView indicatorView, Button retryButton, View opGroup) {
			this(nameView, sizeView, patchSizeView, progressView, downloadButton, pauseButton, retryButton);
			this.indicatorView = indicatorView;
			this.opGroup = opGroup;
			this.currentCityView = currentCityView;
		}
		ViewHolder(TextView nameView, TextView sizeView, TextView patchSizeView, TextView progressView, Button downloadButton, DownloadingProgressDrawCircle pauseButton, TextView statusView, Button retryButton) {
			this(nameView, sizeView, patchSizeView, progressView, downloadButton, pauseButton, retryButton);
			this.statusView = statusView;
		}
		ViewHolder(TextView nameView, TextView sizeView, TextView currentCityView, TextView patchSizeView, TextView progressView, Button downloadButton, DownloadingProgressDrawCircle pauseButton, TextView statusView, ImageView indicatorView, Button retryButton, View opGroup) {
			this(nameView, sizeView, patchSizeView, progressView, downloadButton, pauseButton,statusView, retryButton);
			this.indicatorView = indicatorView;
			this.opGroup = opGroup;
			this.currentCityView = currentCityView;
		}
		TextView nameView;
		TextView sizeView;
		TextView progressView;
		TextView statusView;
		Button downloadButton;
		DownloadingProgressDrawCircle pauseButton;
		ImageView indicatorView;
		Button retryButton;
		TextView patchSizeView;
		View opGroup;
		TextView currentCityView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Resets every control to a default visibility first, because recycled views carry the
	 * previous item's state. It then sets the name, sizes, percentage and progress arc, and
	 * finally shows only the controls matching the status code.
	 */
	private void bindItem(OfflineDataItem item, ViewHolder holder) {
		holder.progressView.setVisibility(View.VISIBLE);
		holder.sizeView.setVisibility(View.VISIBLE);
		holder.patchSizeView.setVisibility(View.GONE);
		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.pauseButton.setVisibility(View.VISIBLE);
		holder.opGroup.setVisibility(View.VISIBLE);
		holder.retryButton.setVisibility(View.GONE);
		holder.currentCityView.setVisibility(View.GONE);
		// setFlags replaces all paint flags, so setting plain anti-aliasing here clears a
		// strike-through left by an earlier priority-2 bind.
		holder.sizeView.getPaint().setAntiAlias(true);
		holder.sizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		holder.nameView.setText(item.name);
		holder.sizeView.setText(SizeFormatter.format(item.targetSize));
		// For priority 2, the size view shows renderSize struck through, and currentCityView shows
		// targetSize beside it.
		if (item.priority == 2) {
			holder.sizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.sizeView.setText(SizeFormatter.format(item.renderSize));
			holder.currentCityView.setVisibility(View.VISIBLE);
			holder.currentCityView.setText(SizeFormatter.format(item.targetSize));
		}
		// A zero target size shows 0% rather than dividing by zero.
		if(item.targetSize == 0) {
			holder.patchSizeView.setText("0%");
		} else {
			holder.patchSizeView.setText(item.curSize * 100 / item.targetSize + "%");
		}
		// a started download always shows at least a small arc
		float angle = 0F;
		// The arc is the downloaded fraction, floored at 0.03 whenever the target is known: 10 of
		// 1000 gives 0.01, raised to 0.03, while 500 of 1000 stays 0.5. A zero target leaves it at
		// 0.
		if(item.targetSize > 0 && ((angle = item.curSize / (float)item.targetSize) < 0.03F)) {
			angle = 0.03F;
		}
		holder.pauseButton.setAngle(angle);
		holder.progressView.setText(statusText(item.getStatus()));
		// Status 0 offers download, 3 and 2 show the circle with setRunning true and false, 5 with
		// a newer version offers update, and 6 shows retry. Any other status hides the operation
		// area and leaves only the status text.
		if (item.getStatus() == 0) {
			holder.progressView.setVisibility(View.GONE);
			holder.opGroup.setVisibility(View.VISIBLE);
			holder.pauseButton.setVisibility(View.GONE);
			holder.downloadButton.setText(R.string.offline_download);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		} else if (item.getStatus() == 3) {
			holder.progressView.setVisibility(View.GONE);
			holder.opGroup.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.pauseButton.setRunning(true);
			holder.pauseButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		} else if (item.getStatus() == 2) {
			holder.progressView.setVisibility(View.GONE);
			holder.opGroup.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.pauseButton.setRunning(false);
			holder.pauseButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		} else if (item.getStatus() == 5 && item.getHasNewVersion()) {
			holder.progressView.setVisibility(View.GONE);
			holder.opGroup.setVisibility(View.VISIBLE);
			holder.pauseButton.setVisibility(View.GONE);
			holder.downloadButton.setText(R.string.offline_update);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		} else if (item.getStatus() == 6) {
			holder.progressView.setVisibility(View.VISIBLE);
			holder.opGroup.setVisibility(View.VISIBLE);
			holder.pauseButton.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.VISIBLE);
		} else {
			holder.opGroup.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.pauseButton.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
		}
		
		// While a finger is down the circle is not invalidated here, so it keeps its last drawing
		// until a bind after the gesture ends.
		if(!touching)
			holder.pauseButton.invalidate();
	}

	/**
	 * Maps a task status to its status text resource, or -1 for an unknown status.
	 */
	private int statusText(int status) {
		// Statuses 0 and 1 keep this default waiting text; for example, 4 maps to the setup text
		// and 7 to -1.
		int id = R.string.offline_status_waiting;
		if(status == 5) {
			id = R.string.offline_status_complete;
		} else if (status == 2) {
			id = R.string.offline_status_downloading;
		} else if (status == 6) {
			id = R.string.offline_status_failed;
		} else if (status == 3) {
			id = R.string.offline_status_pause;
		} else if (status == 4) {
			id = R.string.offline_status_setup;
		} else if (status != 1 && status != 0) {
			id = -1;
		}
		return id;
	}
}
