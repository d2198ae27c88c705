/*
 * Builds the sliding menu with its seven entries and a full-screen mask as content, and turns
 * entry taps into category callbacks. Each tap first starts an animated hide, then reports a type
 * and an optional category label to the weakly held listener. The five categories report 0 with a
 * label, favorites reports 1 and the city guide reports 2, and every entry but favorites logs a
 * usage event. Callers add getMenuView to their layout and drive it with toggleMenu and hideMenu.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;

public class SlidingMenuController implements View.OnClickListener {

	/**
	 * 分类收藏回调
	 * 
	 */
	public interface OnCategorySelectedListener {
		/**
		 * 
		 * @param type
		 *            0=分类poi、1=收藏、2=城市简介
		 * @param data
		 *            当分类poi时，category传回的是分类的类型（美食、酒店、景点、娱乐、购物），其余动作时为空
		 */
		public void onCategorySelected(int type, Object data);
	}

	// 存储监听器
	private WeakReference listener;

	private SlidingMenu menu;
	/** 蒙版 */
	private ImageView maskView;

	public SlidingMenuController(final Context context, OnCategorySelectedListener listener) {
		menu = new SlidingMenu(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View menuView = inflater.inflate(R.layout.sliding_menu, null);
		menuView.findViewById(R.id.category_food).setOnClickListener(this);
		menuView.findViewById(R.id.category_hotel).setOnClickListener(this);
		menuView.findViewById(R.id.category_viewpoint).setOnClickListener(this);
		menuView.findViewById(R.id.category_entertainment).setOnClickListener(this);
		menuView.findViewById(R.id.category_shopping).setOnClickListener(this);
		menuView.findViewById(R.id.favorite).setOnClickListener(this);
		menuView.findViewById(R.id.city_guide).setOnClickListener(this);

		menu.setMenu(menuView);

		maskView = new ImageView(context);
		// The mask color comes from the application context's resources, not from the passed
		// context.
		Resources resources = MapApplication.getContext().getResources();
		maskView.setBackgroundColor(resources.getColor(R.color.menu_mask));

		maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The mask is the SlidingMenu's content view, so it covers the screen left of the menu and
		// its background alpha follows the slide.
		menu.setContentView(maskView);
		// The three dividers are made 80 pixels narrower than the menu; a 482-wide menu gives 402.
		int dividerWidth = menu.getMenuWidth() - 5 * 16;
		View divider1 = menuView.findViewById(R.id.divider1);
		android.view.ViewGroup.LayoutParams lp1 = divider1.getLayoutParams();
		lp1.width = dividerWidth;
		divider1.setLayoutParams(lp1);
		View divider2 = menuView.findViewById(R.id.divider2);
		android.view.ViewGroup.LayoutParams lp2 = divider2.getLayoutParams();
		lp2.width = dividerWidth;
		divider2.setLayoutParams(lp2);
		View divider3 = menuView.findViewById(R.id.divider3);
		android.view.ViewGroup.LayoutParams lp3 = divider3.getLayoutParams();
		lp3.width = dividerWidth;
		divider3.setLayoutParams(lp3);

		// 保存引用
		this.listener = new WeakReference(listener);
	}

	@Override
	public void onClick(View v) {
		// The menu closes on any entry tap, even when the listener is gone.
		hideMenu(true);
		OnCategorySelectedListener l = (OnCategorySelectedListener) this.listener.get();
		// When the listener has been collected, a tap only closes the menu.
		if (l == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.category_food:
			UserActionStat.statSimpleEvent("wp_poi");
			l.onCategorySelected(0, "美食");
			break;
		case R.id.category_hotel:
			UserActionStat.statSimpleEvent("wp_poi");
			l.onCategorySelected(0, "酒店");
			break;
		case R.id.category_viewpoint:
			UserActionStat.statSimpleEvent("wp_poi");
			l.onCategorySelected(0, "景点");
			break;
		case R.id.category_entertainment:
			UserActionStat.statSimpleEvent("wp_poi");
			l.onCategorySelected(0, "娱乐");
			break;
		case R.id.category_shopping:
			UserActionStat.statSimpleEvent("wp_poi");
			l.onCategorySelected(0, "购物");
			break;
		case R.id.favorite:
			// Favorites logs no usage event.
			l.onCategorySelected(1, null);
			break;
		case R.id.city_guide:
			UserActionStat.statSimpleEvent("wp_tips");
			l.onCategorySelected(2, null);
			break;
		}
	}

	/**
	 * 获取菜单控件
	 * 
	 * @return
	 */
	public View getMenuView() {
		// Returns the SlidingMenu itself, which the caller must attach to a view hierarchy.
		return menu;
	}

	/**
	 * 菜单是否可见
	 * 
	 * @return
	 */
	public boolean isMenuVisible() {
		// During an animated close the menu stays VISIBLE until the delayed hide runs, so it still
		// counts as visible in that time.
		return menu.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示、关闭菜单
	 * 
	 * @param animated
	 *            是否动画
	 */
	public void toggleMenu(boolean animated) {
		// A toggle during that time hides the menu again instead of showing it.
		if (isMenuVisible()) {
			menu.hide(animated);
		} else {
			menu.show(animated);
		}
	}

	/**
	 * 隐藏菜单
	 * 
	 * @param animated
	 */
	public void hideMenu(boolean animated) {
		menu.hide(animated);
	}
}
