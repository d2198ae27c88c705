package com.tencent.map.ama.offlinedata.ui;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineCityManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.qrom.map.R;

import java.util.List;

/**
 * Two-level list of offline data items. groups holds OfflineDataItem entries, and children is a
 * parallel list whose entry i is the List of child items for group i. A group with no child list,
 * or an empty one, is shown as a single downloadable row.
 */
public class OfflineDataAdapter extends BaseExpandableListAdapter {

    OfflineDataDownloadActivity activity;

    private List groups;
    private int mode;
    private int highlightColor;
    ExpandableListView listView;
    List children;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP by the row touch listeners. While it is true,
     * bindHolder skips the explicit redraw of the progress circle.
     */
    boolean touching;

    public boolean isTouching() {
        return touching;
    }

    public OfflineDataAdapter(OfflineDataDownloadActivity activity, int mode, ExpandableListView listView, List groups, List children) {
        this.activity = activity;
        this.mode = mode;
        this.listView = listView;
        this.groups = groups;
        this.children = children;
        highlightColor = this.activity.getResources().getColor(R.color.offline_hightlight_item);
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition
     *            the position of the group for which the children count
     *            should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Tolerates children being shorter than groups: a group without an entry reports 0
        // children instead of throwing.
        return (groupPosition >= 0 && groupPosition < children.size() ? ((List) children.get(groupPosition)).size() : 0);
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition
     *            the position of the group
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition
     *            the position of the group that the child resides in
     * @param childPosition
     *            the position of the child with respect to other children in the
     *            group
     * @return the data of the child
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An out-of-range group returns null. An out-of-range childPosition within a valid group
        // still throws from List.get.
        return groupPosition >= 0 && groupPosition < children.size() ? ((List) children.get(groupPosition)).get(childPosition) : null;
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition
     *            the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, so they change when the lists change; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link #getCombinedChildId(long, long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition
     *            the position of the group that contains the child
     * @param childPosition
     *            the position of the child within the group for which the ID is
     *            wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition
     *            the position of the group for which the View is returned
     * @param isExpanded
     *            whether the group is expanded or collapsed
     * @param convertView
     *            the old view to reuse, if possible. You should check that
     *            this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // New rows are inflated without a parent and get their ViewHolder as tag. Recycled views
        // reuse the tag, so state from the previous item must be overwritten on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.offline_download_list_item, null);

            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView size = (TextView) convertView.findViewById(R.id.size);
            TextView patchSize = (TextView) convertView.findViewById(R.id.patch_size);
            TextView progress = (TextView) convertView.findViewById(R.id.progress);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView currentCity = (TextView) convertView.findViewById(R.id.current_city);
            ImageView indicator = (ImageView) convertView.findViewById(R.id.indicator);
            Button downloadButton = (Button) convertView.findViewById(R.id.download_or_update_btn);
            Button retryButton = (Button) convertView.findViewById(R.id.retry);
            DownloadingProgressDrawCircle circle = (DownloadingProgressDrawCircle) convertView.findViewById(R.id.pause_or_resume_btn);
            View opGroup = convertView.findViewById(R.id.op_group);
            ViewHolder holder = new ViewHolder(name, size, patchSize, progress, status, downloadButton, circle, currentCity, indicator, retryButton, opGroup);
            convertView.setTag(holder);
        }

        final OfflineDataItem groupItem = (OfflineDataItem) getGroup(groupPosition);

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (activity.isSelectedItem(groupItem) && mode == ListView.CHOICE_MODE_MULTIPLE) {
            convertView.setBackgroundResource(R.drawable.listitem_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.listitem_bg);
        }

        bindHolder(groupItem, holder);
        // The current-city label is shown when activity.isCurrentProvinceCity is true. For a leaf
        // task it appears only when the group has children.
        if (activity.isCurrentProvinceCity(groupItem)) {
            if (OfflineCityManager.isLeafTask(groupItem)) {
                if (getChildrenCount(groupPosition) > 0) {
                    holder.currentCity.setVisibility(View.VISIBLE);
                } else {
                    holder.currentCity.setVisibility(View.GONE);
                }
            } else {
                holder.currentCity.setVisibility(View.VISIBLE);
            }
        } else {
            holder.currentCity.setVisibility(View.GONE);
        }

        // A group with children acts as an expandable header: all download controls are hidden,
        // and only the name and expand indicator remain.
        if (getChildrenCount(groupPosition) > 0) {
            holder.retryButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.patchSize.setVisibility(View.GONE);
            holder.circle.setVisibility(View.GONE);
            // Drops the fixed suffix from the end of the name. The name must end with that suffix;
            // a name shorter than it throws StringIndexOutOfBoundsException.
            holder.name.setText(groupItem.name.substring(0, groupItem.name.length() - "离线地图".length()));
            // The close icon is shown while expanded and the open icon while collapsed.
            if (listView.isGroupExpanded(groupPosition)) {
                holder.indicator.setBackgroundResource(R.drawable.detail_card_close);
            } else {
                holder.indicator.setBackgroundResource(R.drawable.detail_card_open);
            }
            holder.indicator.setVisibility(View.VISIBLE);
        }
		else{
            holder.indicator.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind, so recycled views always act on the item now
        // shown.
        holder.opGroup.setOnTouchListener(new OfflineItemTouchListener(this, groupItem));
        convertView.setOnClickListener(new GroupClickListener(this, groupPosition, groupItem));

        return convertView;
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition
     *            the position of the group that contains the child
     * @param childPosition
     *            the position of the child (for which the View is returned)
     *            within the group
     * @param isLastChild
     *            Whether the child is the last child within the group
     * @param convertView
     *            the old view to reuse, if possible. You should check that
     *            this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.offline_download_list_child_item, null);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView size = (TextView) convertView.findViewById(R.id.size);
            TextView patchSize = (TextView) convertView.findViewById(R.id.patch_size);
            TextView progress = (TextView) convertView.findViewById(R.id.progress);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            Button downloadButton = (Button) convertView.findViewById(R.id.download_or_update_btn);
            DownloadingProgressDrawCircle circle = (DownloadingProgressDrawCircle) convertView.findViewById(R.id.pause_or_resume_btn);
            View opGroup = convertView.findViewById(R.id.op_group);
            ImageView indicator = (ImageView) convertView.findViewById(R.id.indicator);
            Button retryButton = (Button) convertView.findViewById(R.id.retry);
            ViewHolder holder = new ViewHolder(name, size, patchSize, progress, status, downloadButton, circle, indicator, retryButton, opGroup);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        final OfflineDataItem child = (OfflineDataItem) getChild(groupPosition, childPosition);

        if (isHighlighted(child)) {
            convertView.setBackgroundResource(R.drawable.offline_list_childitem_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.offline_list_childitem_bg);
        }

        // bindHolder sets the common state first, and header rows override parts of it below.
        bindHolder(child, holder);

        // type 10000 is the header row of a group
        if (child.type == 10000) {
            CityHeader header = (CityHeader) child.content;
            holder.name.setText(header.title);
            holder.size.setText(header.subtitle);
            holder.progress.setVisibility(View.GONE);
            holder.patchSize.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.INVISIBLE);
            // The header button stays enabled while at least one item in the group is none of
            // these: a header, type 3, status 1 or 2, or status 5 without a new version. For
            // example, a group whose items are all at status 5 with no new version disables it.
            boolean allCompleted = true;
            for (OfflineDataItem item : (List<OfflineDataItem>) children.get(groupPosition)) {
                if (item.type == 10000
                        || item.type == 3
                        || item.getStatus() == 5 && !item.getHasNewVersion()
                        || item.getStatus() == 1
                        || item.getStatus() == 2) {
                    continue;
                }
                allCompleted = false;
                break;
            }
            holder.downloadButton.setText(R.string.offline_download);
            holder.downloadButton.setEnabled(allCompleted ? false : true);
            // The header row itself ignores clicks. Its download button is handled by
            // DownloadButtonTouchListener.
            convertView.setEnabled(false);
        } else {
            holder.downloadButton.setEnabled(true);
            holder.indicator.setVisibility(View.INVISIBLE);
            convertView.setEnabled(true);
        }

        holder.opGroup.setOnTouchListener(new DownloadButtonTouchListener(this, child, holder, groupPosition));

        convertView.setOnClickListener(new ChildClickListener(this, child));

        return convertView;
    }

    /**
     * True for header rows and for type 3 items whose CityData is not a leaf city. content must be
     * a CityData whenever type is 3.
     */
    private boolean isHighlighted(OfflineDataItem item) {
        if (item.type == 10000) {
            return true;
        }
        if (item.type == 3 && !OfflineCityManager.isLeafCity((CityData) item.content)) {
            return true;
        }
        return false;
    }

    /**
     * We'll return true here
     * for all children
     *
     * @param groupPosition
     *            the position of the group that contains the child
     * @param childPosition
     *            the position of the child within the group
     * @return Whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a row's widgets so binding avoids repeated findViewById. currentCity is set only by
     * the group-row constructors, so it stays null for child rows.
     */
    class ViewHolder {
        TextView name;
        TextView size;
        TextView progress;
        Button downloadButton;
        TextView patchSize;
        DownloadingProgressDrawCircle circle;
        TextView currentCity;
        ImageView indicator;
        View opGroup;
        TextView status;
        Button retryButton;

        ViewHolder(TextView name, TextView size, TextView patchSize, TextView progress, Button downloadButton, DownloadingProgressDrawCircle circle, Button retryButton) {
            this.name = name;
            this.size = size;
            this.progress = progress;
            this.downloadButton = downloadButton;
            this.patchSize = patchSize;
            this.circle = circle;
            this.retryButton = retryButton;
        }

        ViewHolder(TextView name, TextView size, TextView status, TextView patchSize, TextView progress, Button downloadButton, DownloadingProgressDrawCircle circle, ImageView indicator,
                Button retryButton, View opGroup) {
            this(name, size, patchSize, progress, downloadButton, circle, retryButton);
            this.indicator = indicator;
            this.opGroup = opGroup;
            this.status = status;
        }

        ViewHolder(TextView name, TextView size, TextView patchSize, TextView progress, Button downloadButton, DownloadingProgressDrawCircle circle, TextView currentCity, Button retryButton) {
            this(name, size, patchSize, progress, downloadButton, circle, retryButton);
            this.currentCity = currentCity;
        }

        ViewHolder(TextView name, TextView size, TextView status, TextView patchSize, TextView progress, Button downloadButton, DownloadingProgressDrawCircle circle, TextView currentCity, ImageView indicator,
                Button retryButton, View opGroup) {
            this(name, size, patchSize, progress, downloadButton, circle, currentCity, retryButton);
            this.indicator = indicator;
            this.opGroup = opGroup;
            this.status = status;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.BaseExpandableListAdapter#getGroupTypeCount()
     */
    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Resets every shared widget to a default before applying item-specific state, because row
     * views are recycled between items.
     */
    private void bindHolder(OfflineDataItem item, ViewHolder holder) {
        holder.progress.setVisibility(View.VISIBLE);
        holder.size.setVisibility(View.VISIBLE);
        holder.patchSize.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.circle.setVisibility(View.VISIBLE);
        holder.opGroup.setVisibility(View.VISIBLE);
        holder.retryButton.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.size.getPaint().setAntiAlias(true);
        // Clearing all paint flags removes any strike-through left from a previous item with
        // priority 2.
        holder.size.getPaint().setFlags(0);

        holder.name.setText(item.name);
        holder.size.setText(SizeFormatter.format(item.targetSize));

        // For priority 2, the size field shows renderSize struck through and the status field
        // shows targetSize.
        if (item.priority == 2) {
            holder.size.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.size.setText(SizeFormatter.format(item.renderSize));
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(SizeFormatter.format(item.targetSize));
        }
        // The percentage uses long arithmetic and integer division; a zero targetSize shows 0%
        // instead of dividing by zero. Example: curSize 512 and targetSize 2048 give 25%.
        if (item.targetSize == 0) {
            holder.patchSize.setText("0%");
        } else {
            holder.patchSize.setText(item.curSize * 100L / item.targetSize + "%");
        }

        // The angle is curSize as a fraction of targetSize, and anything below 0.03 is raised to
        // 0.03. For example, 10 of 1000 draws as 0.03. Without a positive targetSize it stays 0.
        float curAngle = 0;
        if (item.targetSize > 0) {
            curAngle = ((float) item.curSize) / item.targetSize;
            // keep a minimal visible arc while a download is in progress
            if (curAngle < 0.03f) {
                curAngle = 0.03f;
            }
        }
        holder.circle.setAngle(curAngle);

        int progress_res_id = getStatusText(item.getStatus());
        holder.progress.setText(progress_res_id);

        // Status 0, and status 5 with a new version, show the text button. Status 2 and 3 show the
        // circle. Status 6 shows the status text and Retry. Every other status hides the action
        // area and shows only the status text.
        if (item.getStatus() == 0) {
            holder.progress.setVisibility(View.GONE);
            holder.opGroup.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.GONE);
            holder.downloadButton.setText(R.string.offline_download);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.retryButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 3) {
            holder.progress.setVisibility(View.GONE);
            holder.opGroup.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.circle.setRunning(true);
            holder.circle.setVisibility(View.VISIBLE);
            holder.retryButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            holder.progress.setVisibility(View.GONE);
            holder.opGroup.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.circle.setRunning(false);
            holder.circle.setVisibility(View.VISIBLE);
            holder.retryButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 5 && item.getHasNewVersion()) {
            holder.progress.setVisibility(View.GONE);
            holder.opGroup.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.GONE);
            holder.downloadButton.setText(R.string.offline_update);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.retryButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 6) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.opGroup.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.VISIBLE);
        } else {
            holder.opGroup.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.circle.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
        }

        if (!touching) {
            //invalidate drawing because the angle is changed.
            holder.circle.invalidate();
        }
    }

    /**
     * Maps a status code to a string resource. 0 and 1 share the waiting text, and any code
     * outside 0 to 6 yields -1.
     */
    private int getStatusText(int status) {
        int id = R.string.offline_status_waiting;
        if (status == 5) {
            id = R.string.offline_status_complete;
        } else if (status == 2) {
            id = R.string.offline_status_downloading;
        } else if (status == 6) {
            id = R.string.offline_status_failed;
        } else if (status == 3) {
            id = R.string.offline_status_pause;
        } else if (status == 4) {
            id = R.string.offline_status_setup;
        } else if (status == 1 || status == 0) {
            id = R.string.offline_status_waiting;
        } else {
            id = -1;
        }

        return id;
    }

    /**
     * Content of a type 10000 header row: title goes to the name field, subtitle to the size
     * field.
     */
    static class CityHeader {
        String title;
        String subtitle;

        CityHeader(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
