/*
 * Binds contact groups and their contacts to an expandable list: each group map holds a GroupInfo
 * under "name" and each child map holds a NickInfo under "nick". Group rows show the name, a
 * bracketed count and an expand icon. Child rows show a check mark from the picker, a display name
 * and a head image. Head images come from the state manager's picture cache; a miss queues a
 * download into that cache directory with the supplied listener while a default head is shown.
 * setPicker must be called before child rows are built.
 */
package com.tencent.map.plugin.worker.postoffice.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.view.PostOfficeContactView;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FriendListAdapter extends SimpleExpandableListAdapter {
	
	private List groups;
	private List children;
	private PostOfficeStateManager photoHelper;
	private File cacheDir;
	/**
	 * Stays null if the downloader fails to initialise, in which case head images are never
	 * downloaded.
	 */
	private Downloader downloader;
	private PostOfficeContactView picker;
	private DownloaderTaskListener downloadListener;
	
	public FriendListAdapter(Context context, List groups,
			int groupLayout, String[] groupFrom, int[] groupTo,
			List children, int childLayout, String[] childFrom, int[] childTo,
			PostOfficeStateManager photoHelper) {
		// The list references are also kept here because getGroupView and getChildView bind rows
		// themselves instead of through the from/to mappings.
		super(context, groups, groupLayout, groupFrom, groupTo, children, childLayout, childFrom,
			childTo);
		this.groups = groups;
		this.children = children;
		this.photoHelper = photoHelper;
		try {
			downloader = DownloaderFactory.getEaseDownloader();
			downloader.setDebug(false, false);
		} catch (DownloaderInitException e) {			
			e.printStackTrace();
		}
		this.cacheDir = this.photoHelper.getPicDir();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public void setDownloadListener(DownloaderTaskListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 分组样式
		if ( convertView == null ) {
			// newGroupView only inflates the group layout; all binding below runs on both new and
			// recycled views.
			convertView = newGroupView(isExpanded, parent);
		}
		@SuppressWarnings("unchecked")
		Map<String, GroupInfo> m = (Map<String ,GroupInfo>) groups.get(groupPosition);
		GroupInfo info = m.get("name");
		TextView nameText = (TextView) convertView.findViewById(R.id.postoffice_group_name);
		if (info.groupName != null && info.groupName.length() > 0) {
			nameText.setText(info.groupName);
		} else {
			nameText.setText("");
		}
		// The tag holder copies the group's fields and keeps the count label; a recycled view's
		// holder is reused and overwritten.
		GroupInfo holder = (GroupInfo) convertView.getTag();
		if (holder == null) {
			holder = new GroupInfo();
		}
		holder.groupName = info.groupName;
		holder.position = info.position;
		holder.count = info.count;
		holder.id = info.id;
		TextView countText = (TextView) convertView.findViewById(R.id.postoffice_group_count);
		// A count of 5 shows as "[5]".
		countText.setText(String.format("[%d]", holder.count));
		holder.countView = countText;
		convertView.setTag(holder);
		
		if (isExpanded) {
			convertView.findViewById(R.id.expaned_image).setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_unfold_pressed));
		} else {
			convertView.findViewById(R.id.expaned_image).setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_unfold_normal));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		//子条目样式
		if ( convertView == null ) {
			convertView = newChildView(isLastChild, parent);
		}
		@SuppressWarnings("unchecked")
		Map<String, NickInfo> m = (Map<String, NickInfo>)((List) children.get(groupPosition)).get(childPosition);		
		// A null map returns the view without rebinding it.
		if (m != null) {
			NickInfo info = m.get("nick");
					
			TextView nickText = (TextView) convertView.findViewById(R.id.postoffice_nick);
			ImageView photoImage = (ImageView) convertView.findViewById(R.id.postoffice_photo);
			// The check mark shows whether the picker already holds this user id.
			ImageView checkImage = (ImageView) convertView.findViewById(R.id.postoffice_checkbox);
			//勾选状态
			if (picker.containsQqContact(info.userId)) {
				checkImage.setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_all_btn_check_on));
			} else {
				checkImage.setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_btn_check_off));
			}
			// Both nickname and remark give "nickname(remark)", e.g. "Tom(Boss)"; only a remark
			// gives the remark; otherwise the user id is shown, even when a nickname exists.
			String showName;
			if (info.nickname != null && info.nickname.length() > 0
					&& info.remark != null && info.remark.length() > 0) {
				showName = String.format("%s(%s)", info.nickname, info.remark);
			} else if (info.remark != null && info.remark.length() > 0){
				showName = info.remark;
			} else {
				showName = info.userId;
			}
			nickText.setText(showName);
			nickText.setSelected(true);
			// The row is tagged with the contact and the photo view with its user id; the check
			// view is tagged with the contact only when a head URL exists.
			convertView.setTag(info);
			photoImage.setTag(info.userId);
			if (info.headUrl != null) {
				checkImage.setTag(info);
				Bitmap cache = photoHelper.getIconHelper().getCacheBitmap(info.headUrl, cacheDir);
				if (cache == null) {
					// Each bind of an uncached row queues another download task; the default head
					// stays until a later bind finds the cached file.
					try {
						if (downloader != null && cacheDir != null) {
							downloader.addNewTask(info.headUrl,  cacheDir.getAbsolutePath(), photoHelper.getIconHelper().getCacheBitmapName(info.headUrl), downloadListener);
						}
					} catch (DownloaderAddTaskException e) {
						e.printStackTrace();
					} 
				    photoImage.setImageDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_default_head));
				} else {
					photoImage.setImageBitmap(PostOfficeStateManager.roundCorners(cache));
				}
			} else {
				photoImage.setImageDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_default_head));
			}
		}
		return convertView;
	}

	public void setPicker(PostOfficeContactView picker) {
		this.picker = picker;
	}
}
