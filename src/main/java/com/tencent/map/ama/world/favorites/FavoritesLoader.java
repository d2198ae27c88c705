/*
 * Background thread that reads one country and city's favorites from the database. It stores them
 * newest-first in the manager, notifies the listeners, marks loading done, then replays any add,
 * delete or rename that was queued meanwhile.
 */
package com.tencent.map.ama.world.favorites;

class FavoritesLoader extends Thread {

	final FavoritesManager manager;
	final String key;
	final String subKey;
	 FavoritesLoader(FavoritesManager manager,String key,String subKey) {
		this.manager =manager;
		this.key=key;
		this.subKey=subKey;
	}
	@Override
	public void run() {
		// load items in database and notify listeners
		manager.favorites = manager.reverseList(FavoritesDatabase.getInstance(FavoritesManager.context).queryByCountryCity(key, subKey));
		manager.notifyListeners();
		manager.loading = false;
		manager.loaded = true;
		// loaded is set first so addFavorite and deleteFavorite act at once instead of queuing
		// again. One pendingItem slot serves all three flags.
		if (manager.pendingAdd) {
			manager.addFavorite(manager.pendingItem);
			manager.pendingAdd = false;
		}
		if (manager.pendingDelete) {
			manager.deleteFavorite(manager.pendingItem);
			manager.pendingDelete = false;
		}
		if (manager.pendingRename) {
			manager.updateFavorite(manager.pendingItem);
			manager.pendingRename = false;
		}
	}
}
