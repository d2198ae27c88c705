/*
 * Feeds the favorites list to a ListView and keeps a parallel checked array indexed by row
 * position. Each row switches between a normal look (star and navigation icons) and an edit look
 * (check box, rename icon and gap). onSelected and onDeselected set a countdown of rows to animate
 * and refresh the list. getView then plays the zoom-in or zoom-out animation on that many rows
 * before drawing later rows statically. onListChanged swaps in a new list and resets all checks,
 * while per-row touch listeners write back into checked.
 */
package com.tencent.map.ama.world.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.qrom.map.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表适配器
 */
public class FavoritesAdapter extends BaseAdapter implements EditModeListener {
	/**
	 *选择监听
	 */
	SelectionListener listener;
	/**
	 * 存储变量
	 */
	List favorites;
	/**
	 * 当前上下文
	 */
	Context context;
	/**
	 * 多选栏的状态 （选中或者不选中的状态）
	 */
	boolean[] checked;
	/**
	 * 是否是编辑模式
	 */
	private boolean editMode = false;
	/**
	 * 是否存在于动画中
	 */
	private boolean animating = false;
	/**
	 * 动画剩余个数
	 */
	private int animationRemaining = 8;
	/**
	 * pair 集合
	 */
	private Map itemMap;
	/**
	 * Maps each row index (Integer) to the favorite at that index; it is rebuilt whenever the list
	 * is replaced.
	 */
	public Map getItemMap() {
		return itemMap;
	}
	public boolean[] getCheckedStates() {
		return checked;
	}
	public List getFavorites() {
		return favorites;
	}
	/**
	 * Registers itself as the activity's static edit-mode listener and casts the context to the
	 * SelectionListener, so the context must be a FavoritesActivity. checked gets one entry per
	 * item, all starting unchecked.
	 */
	public FavoritesAdapter(List data, Context cont) {
		favorites = data;
		context = cont;
		FavoritesActivity.setListener(this);
		listener = (FavoritesActivity) context;
		checked = new boolean[favorites.size()];
		itemMap = new HashMap();
		
		for(int i = 0; i < checked.length; i++) {
			checked[i] = false;
			itemMap.put(i, favorites.get(i));
		}
	}
	
    /**
     * 自带的抽象方法
     */
	public int getCount() {
		return favorites.size();
	}
    /**
     * 自带的抽象方法
     */
	public Object getItem(int position) {
		return favorites.get(position);
	}
    /**
     * 自带的抽象方法
     */
	public long getItemId(int position) {
		return position;
	}
    /**
     * 自带的抽象方法
     */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled through convertView, but the child views are looked up again on
		// every call because the holder is not kept with the view.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Load item layout from xml
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.world_favorite_list_item, null);

		}

		holder.nameView = (TextView) convertView.findViewById(R.id.favorites_name);
		holder.addressView = (TextView) convertView.findViewById(R.id.favorites_addr);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.favorites_box);
		holder.gapView = convertView.findViewById(R.id.favorites_gap);
		holder.starView = (ImageView) convertView.findViewById(R.id.favorites_star);
		holder.settingView = (ImageView) convertView.findViewById(R.id.favorites_setting);
		holder.navView = (ImageView) convertView.findViewById(R.id.favorites_nav);

		holder.nameView.setText(((WorldPoi) favorites.get(position)).extraInfo);
		// An empty address hides the address line; addr must be non-null or equals throws.
		if (((WorldPoi) favorites.get(position)).addr.equals(""))
			holder.addressView.setVisibility(View.GONE);
		else
			holder.addressView.setVisibility(View.VISIBLE);
		holder.addressView.setText(((WorldPoi) favorites.get(position)).addr);
		// A recycled check box takes its state from checked[position], not from the row it last
		// showed, and both touch listeners are replaced with ones bound to this position.
		holder.checkBox.setChecked(checked[position]);
		holder.checkBox.setOnTouchListener(new CheckBoxTouchListener(this, position));
		holder.settingView.setOnTouchListener(new RenameTouchListener(this, position));

		// While animating, each drawn row uses up one unit of animationRemaining. For example,
		// with eventNum 3 the next three getView calls animate, animating turns off, and later
		// rows get the static layout.
		if (editMode) {
			if (animating) {
				animateCheckIn(holder.checkBox, holder.starView, holder.gapView, holder.navView, holder.settingView);
				animationRemaining--;
				if (animationRemaining == 0)
					animating = false;
			}

			else {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.settingView.setVisibility(View.VISIBLE);
				holder.gapView.setVisibility(View.VISIBLE);
				holder.starView.setVisibility(View.GONE);
				holder.navView.setVisibility(View.GONE);
			}
		} else {
			if (animating) {
				animateCheckOut(holder.checkBox, holder.starView, holder.gapView, holder.navView, holder.settingView);
				animationRemaining--;
				if (animationRemaining == 0)
					animating = false;
			} else {
				holder.checkBox.setVisibility(View.GONE);
				holder.settingView.setVisibility(View.GONE);
				holder.gapView.setVisibility(View.GONE);
				holder.starView.setVisibility(View.VISIBLE);
				holder.navView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
    /**
     * 进入编辑模式
     */
	public void onSelected(int eventNum) {
		// eventNum sets how many upcoming getView calls play the zoom-in; notifyDataSetChanged
		// triggers those calls.
		animationRemaining = eventNum;
		editMode = true;
		animating = true;
		notifyDataSetChanged();
	}
    /**
     * 退出编辑模式
     */
	public void onDeselected(int eventNum) {
		animationRemaining = eventNum;
		editMode = false;
		animating = true;
		notifyDataSetChanged();
	}
    /**
     * 显示复选框的动画
     */
	public void animateCheckIn(CheckBox checkBox, ImageView starView, View gapView, ImageView navView, ImageView settingView) {
		// Returns without animating if any view is missing. One Animation instance drives both the
		// check box and the rename icon, and its listener switches visibility at start and clears
		// the animations at end.
		if (checkBox == null || starView == null || gapView == null || navView == null || settingView == null) {
			return;
		}

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_anim);
		anim.setAnimationListener(new ZoomInAnimationListener(this, checkBox, settingView, gapView, starView, navView));
		checkBox.startAnimation(anim);
		settingView.startAnimation(anim);
	}

    /**
     * 隐藏复选框的动画
     */
	public void animateCheckOut(CheckBox checkBox, ImageView starView, View gapView, ImageView navView, ImageView settingView) {
		if (checkBox == null || starView == null || gapView == null || navView == null || settingView == null) {
			return;
		}

		// The check box and rename icon zoom out while the star fades in; the zoom-out listener
		// hides the edit views and shows the navigation icon.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_anim);
		checkBox.startAnimation(anim);
		settingView.startAnimation(anim);

		Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.flash_fade_in);
		anim.setAnimationListener(new ZoomOutAnimationListener(this, starView, gapView, checkBox, settingView, navView));
		starView.startAnimation(alphaAnim);
	}
    /**
     * 数据变更
     */
	public void onListChanged(List list) {
		// Replaces the list and resets every check to false, so any selection is dropped.
		favorites = list;
		checked = new boolean[favorites.size()];
		itemMap = new HashMap();
		
		for(int i = 0; i < checked.length; i++) {
			checked[i] = false;
			itemMap.put(i, favorites.get(i));
		}
		notifyDataSetChanged();
	}
	/**
	 * 选择监听器
	 */
	public static interface SelectionListener {
		/**
		 * FavoritesActivity implements this (the constructor casts to it), and it is called after
		 * each check-box toggle.
		 */
		public void onSelectionChanged();
	}

}
