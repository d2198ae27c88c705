/*
 * Process-wide singleton holding the in-memory favorites for the current country and city and
 * keeping them in step with the database. loadFavorites starts a FavoritesLoader on first use.
 * Until that finishes, addFavorite, deleteFavorite and updateFavorite park their item in
 * pendingItem for the loader to replay. Each change writes the database, edits the list and calls
 * notifyListeners, which passes the list to every registered ListCallback.
 */
package com.tencent.map.ama.world.favorites;

import android.content.Context;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;

import java.util.ArrayList;
import java.util.List;

public class FavoritesManager implements ClearListener{

	public static interface ListCallback {
		public void onChanged(List resultList);

	}

	public static interface ResultCallback {
		public void onResult(boolean isStar);
	}

	public static FavoritesManager instance;

	/**
	 * 回调接口
	 */
	private ResultCallback resultListener;
	/**
	 * 存储数据类
	 */
	List favorites = null;
	/**
	 * 回调数组
	 */
	private static List listeners;
	private Thread loadThread;
	/**
	 * 加载状态标记
	 */
	public boolean loading = false;
	boolean loaded = false;// 是否加载过
	boolean pendingAdd = false;
	boolean pendingDelete = false;
	boolean pendingRename = false;
	WorldPoi pendingItem;
	static Context context;

	/**
	 * Keeps at most one listener per concrete class: a new one of the same class replaces the old
	 * and moves to the end.
	 */
	public void addListener(ListCallback listener) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listener.getClass() == ((ListCallback) listeners.get(i)).getClass()) {
				listeners.remove(i);
				listeners.add(listener);
				return;
			}
		}
		listeners.add(listener);
	}

	public void setResultListener(ResultCallback listener) {
		resultListener = listener;
	}

	/**
	 * context is replaced on every call, even when the instance already exists, so database and
	 * activity calls use the latest caller's context.
	 */
	public static FavoritesManager getInstance(Context cont) {
		if (instance == null) {
			instance = new FavoritesManager(cont);
		}
		context = cont;
		return instance;
	}

	/**
	 * listeners is static but created here, so it exists only after the first instance is built.
	 */
	private FavoritesManager(Context cont) {
		listeners = new ArrayList();
		favorites = new ArrayList();
	}

	/**
	 * 加载数据
	 */
	public void loadFavorites(String country, String city) {
		// Loads only when idle with an empty list. Once loaded, it repeats the current list to
		// listeners; otherwise, when the context is the activity, it shows its progress dialog
		// while the running load finishes. A loaded but empty list takes the first branch and
		// queries again.
		if (!loading && favorites.size() == 0) {
			loadThread = new FavoritesLoader(this, country, city);
			loading = true;
			loadThread.start();
		} else if (loaded) {
			notifyListeners();
		} else if (context instanceof FavoritesActivity){
			((FavoritesActivity) context).progressDialog.show();
		}
	}

	public void addFavorite(WorldPoi item) {
		if (loaded) {
			FavoritesDatabase.getInstance(context).insertPoi(item);
			// New items go to index 0, matching the newest-first order produced by reverseList.
			favorites.add(0, item);
			notifyListeners();
		} else {
			pendingItem = item;
			pendingAdd = true;
		}
	}

	public void removeFavorites(List nameList, List positionList) {
		if (loaded) {
			// delete items in database
			for (int i = 0; i < nameList.size(); i++) {
				String name = (String) nameList.get(i);
				FavoritesDatabase.getInstance(context).deleteByNameCountryCity(name, FavoritesActivity.countryName,
						FavoritesActivity.cityName);
			}

			// Removes from the last position backward so earlier removals don't shift later
			// indices. This relies on positionList being ascending: for example, [1,3] removes
			// index 3 and then index 1.
			for (int i = positionList.size() - 1; i >= 0; i--) {
				int position = ((Integer) positionList.get(i)).intValue();
				favorites.remove(position);
			}

			notifyListeners();
		}
	}

	public void deleteFavorite(WorldPoi item) {
		if (loaded) {
			FavoritesDatabase.getInstance(context).deleteByNameCountryCity(item.name, item.country, item.city);

			// Removes every in-memory entry with the same name; i-- rechecks the index that the
			// next element slid into.
			for (int i = 0; i < favorites.size(); i++) {
				if (item.name.equals(((WorldPoi) favorites.get(i)).name)) {
					favorites.remove(i);
					i--;
				}
			}
			notifyListeners();
		} else {
			pendingItem = item;
			pendingDelete = true;
		}
	}

	public void updateFavorite(WorldPoi item) {
		// Does not save anything. It asks the database whether the name and address match the
		// given city and country and hands the boolean to resultListener, which must already be
		// set.
		if (!loading) {
			FavoritesDatabase db = FavoritesDatabase.getInstance(context);
			boolean res = db.matchesAddress(item.name, item.addr, item.city, item.country);
			resultListener.onResult(res);
		} else {
			pendingRename = true;
			pendingItem = item;
		}
	}

	/**
	 * 刷新...
	 * 
	 * @param label
	 * 要修改的字段
	 * @param name
	 * 根据name来修改
	 * @param country
	 * 根据国家
	 * @param city
	      根据城市名字
	 */
	public void updateLabel(String label, String name, String country, String city) {
		// An empty label skips the database write but still sets extraInfo to the empty label on
		// matching in-memory items.
		if (!label.equals("")) {
			FavoritesDatabase db = FavoritesDatabase.getInstance(context);
			db.updateCustomName(name, country, city, label);
		}
		for (int i = 0; i < favorites.size(); i++) {
			if (name.equals(((WorldPoi) favorites.get(i)).name)) {
				((WorldPoi) favorites.get(i)).extraInfo = label;
			}
		}
		notifyListeners();
	}

	/**
	 * 数据重排序（倒序）
	 */
	List reverseList(List sourceList) {
		// Example: [a,b,c] becomes [c,b,a]; the source list itself is not modified.
		List targatsourceList = new ArrayList();
		for (int i = 0; i < sourceList.size(); i++) {
			targatsourceList.add(sourceList.get(sourceList.size() - i - 1));
		}
		return targatsourceList;
	}

	/**
	 * Does nothing when favorites is null. Otherwise it empties the list and clears the loaded and
	 * pending flags, so the next loadFavorites queries again.
	 */
	public void resetState() {
		if (favorites != null) {
			favorites.clear();
			loaded = false;
			pendingAdd = false;
			pendingDelete = false;
			pendingRename = false;
		}
	}

	/** 刷新UI数据显示 */
	final void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			((ListCallback) listeners.get(i)).onChanged(favorites);
		}
	}
	
	@Override
	public void onClear() {
		favorites.clear();
		notifyListeners();
		
	}
}
