/*
 * Shows saved favorites in three tabs (places, routes and street views), opens a tapped item in
 * the map or street screen, and offers a per-item options list, an edit mode for deleting or
 * clearing, and account sync for the place and street tabs. State shared by the methods: `mode` (2
 * browsing, 3 editing), the static `FavoriteListController.currentTab` (1 places, 2 routes, 3
 * street views), and three selection lists of model indexes. The three favorite managers report
 * changes through `onResult`, which posts a list reload to the UI thread. Deletes, clears and the
 * sync transfer run in `AsyncTaskBase` subclasses, and every dialog is built once per numeric id
 * in `onCreateDialog`. `initContentViews` must run before `initNavigationViews`, since the second
 * uses the controller the first creates.
 */
package com.tencent.map.ama.favorite.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.TencentMap;
import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteObserver;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.favorite.sync.FavoriteSyncManager;
import com.tencent.map.ama.favorite.sync.FavoritePoiSyncManager;
import com.tencent.map.ama.favorite.sync.SyncCallback;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.ListDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.common.view.TabGroup;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the listener for its own buttons, list clicks and long clicks, sync
 * results, manager changes, login results and tab changes; `onClick` tells its sources apart by
 * the view passed in.
 */
public class FavoriteListActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, 
                                                                  android.widget.AdapterView.OnItemLongClickListener, SyncCallback, FavoriteObserver, 
                                                                  LoginListener, TabGroup.OnCheckedChangeListener {
    /**
     * Supplies the tab group and list view, and loads the favorites of the current tab.
     */
    FavoriteListController listHelper;
    /**
     * Each selection list holds Integer model indexes (list position reversed) for one tab. All
     * three stay null until `handleIntent` creates them, which is why every use checks for null
     * first.
     */
    ArrayList selectedPois = null;
    ArrayList selectedRoutes = null;
    ArrayList selectedStreets = null;
    /**
     * Filled from the options array when dialog 3 is first built.
     */
    String optionItems[];
	private ItemAdapter adapter;
	private View backButton;
	Button editButton;
	private ListDialog optionsDialog;
	private ConfirmDialog deleteConfirmDialog;
	private ConfirmDialog clearConfirmDialog;
	CustomerProgressDialog progressDialog;
	private ConfirmDialog syncFailDialog;
	/**
	 * True only while a sync started by `checkAutoSync` is running; `onSyncResult` reads it to
	 * choose between the automatic and the manual handling, and `SyncFavoritesTask` clears it.
	 */
	private boolean autoSyncing;
	private CustomerProgressDialog loadingDialog;
	View emptyView;
	View loadingView;
	View syncView;
	private View hintView;
	private View accountView;
	private TextView nameView;
	private TextView timeView;
	private Button syncButton;
	private View cancelSyncButton;
	private CustomerProgressDialog syncDialog;
	View editContainer = null;
	private Button deleteButton = null;
	private Button clearButton = null;
	/**
	 * 2 means browsing and 3 means editing; `handleIntent` sets 2 and the edit toggle moves
	 * between the two.
	 */
	int mode;
	/**
	 * Model index of the long-pressed item, set just before the options dialog opens.
	 */
	int pendingItemIndex;
	/**
	 * Set once the nav bar is built so that the first check of the places or routes tab records no
	 * usage event; the first such check clears it.
	 */
	private boolean firstTabCheck = false;

	@Override
	protected void initContentViews() {
		// Created before anything else, because the nav bar below needs its tab group and
		// `initNavigationViews` needs its list view.
		listHelper = new FavoriteListController(this, this, this);
		NavBar navBar1 = NavBar.create(this, R.string.empty, true, R.string.edit);
        navBar1.setCenterView(listHelper.getTabGroup());
        navBar1.applyPadding(this);
        navBar = navBar1.getRootView();
        backButton = navBar1.getBackButton();
        backButton.setOnClickListener(this);
        editButton = navBar1.getRightButton();
        editButton.setOnClickListener(this);
        // Arms the skip of the usage event for the first tab check.
        firstTabCheck = true;
    }

	@Override
	protected void initNavigationViews() {
		LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.page_bg));
        navShadow = linearLayout;
		FrameLayout frameLayout = new FrameLayout(this);
        emptyView = inflate(R.layout.favorite_empty_view);
        // The list fills a FrameLayout. The empty view is stacked above it, and the loading view
        // is stacked above both.
        frameLayout.addView(listHelper.getListView(), new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(emptyView, 1);
        // With the empty view registered, the list shows `emptyView` by itself whenever the
        // adapter has no rows. It starts invisible, and `showEmptyLoading` hides it again while
        // data is not ready.
        listHelper.getListView().setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingView = inflate(R.layout.loading_view_dark);
        frameLayout.addView(loadingView, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        // A weight of 1 gives the list area all the height left over by the sync view and the edit
        // bar added below it.
        layoutParams.weight = 1.0F;
        layoutParams.setMargins(0, 10, 0, 0);
        linearLayout.addView(frameLayout, layoutParams);
        listHelper.getListView().setOnItemLongClickListener(this);
        syncView = inflate(R.layout.favoritelist_sync_view);
        hintView = syncView.findViewById(R.id.hintView);
        accountView = syncView.findViewById(R.id.accountView);
        nameView = (TextView)syncView.findViewById(R.id.nameTV);
        timeView = (TextView)syncView.findViewById(R.id.timeTV);
        syncButton = (Button)syncView.findViewById(R.id.syncBtn);
        syncButton.setOnClickListener(this);
        linearLayout.addView(syncView);
        editContainer = inflate(R.layout.favorite_edit_container);
		deleteButton = (Button) editContainer
				.findViewById(R.id.fav_delete);
        deleteButton.setOnClickListener(this);
        // Gives the delete button its label with a count of 0, which also disables it.
        updateDeleteCount(0);

		clearButton = (Button) editContainer.findViewById(R.id.fav_clear);
		clearButton.setOnClickListener(this);
        linearLayout.addView(editContainer);
        // The edit bar stays hidden until edit mode slides it in.
        editContainer.setVisibility(View.GONE);
        // Each registration routes that manager's changes to `onResult`. `onDestroy` removes all
        // three, and `DeleteFavoritesTask` drops and restores them around a delete.
        FavoriteManager.instance.registerObserver(this);
        FavoriteRouteManager.instance.registerObserver(this);
        FavoriteStreetManager.instance.registerObserver(this);
		// Updates the tab selection through the controller; the sync view is then filled in only
		// if it is visible.
		listHelper.updateTabSelection();
		if(syncView.getVisibility() == View.VISIBLE)
			updateSyncView();
	}

	@Override
	protected void onDestroy() {
		// Detaches from the managers and the login source and stops any place sync still running,
		// so no callback reaches the activity once it is gone.
		FavoriteManager.instance.unregisterObserver(this);
		FavoriteRouteManager.instance.unregisterObserver(this);
		FavoriteStreetManager.instance.unregisterObserver(this);
        AccountJceManager.getInstance().removeLoginListener();
        FavoritePoiSyncManager.instance.stopSync();
        super.onDestroy();
    }

	public static Intent createIntent(Context context) {
		return new Intent(context, FavoriteListActivity.class);
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Every delivered intent resets the screen to browsing mode with three fresh, empty
		// selection lists before loading.
		mode = 2;
		selectedPois = new ArrayList();
		selectedRoutes = new ArrayList();
		selectedStreets = new ArrayList();
		refreshData();
	}

	/**
	 * Hides the empty view while the loading view shows. It does nothing until
	 * `initNavigationViews` has created the loading view.
	 */
	private void showEmptyLoading() {
		if (loadingView != null) {
			emptyView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onResult(int type, Object object) {
		// Every change type from 0 to 6 triggers a reload, and other types are ignored.
		// `runOnUiThread` lets the reload touch views from whatever thread the manager calls on,
		// and nothing is posted once the activity is finishing.
		if (!isFinishing())
			if (type == 0 || type == 1 || type == 3 || type == 2
					|| type == 4 || type == 5 || type == 6)
				runOnUiThread(new FavoriteListReloader(this));
	}

	@Override
	public void onCheckedChanged(TabGroup tabGroup, int checkedId) {
		// Each tab case sets `currentTab`, reloads the list and then adjusts the bottom bar: the
		// sync view while browsing, or the delete count of that tab's selection while editing.
		switch (checkedId) {
		default:
			break;

		case R.id.tab_left:
			if (firstTabCheck) {
				firstTabCheck = false;
			} else {
				UserActionStat.statSimpleEvent("per_f_t_p");
			}
			// Places tab. It shows the sync view only while browsing; in edit mode the delete
			// label takes this tab's selection size instead.
			FavoriteListController.currentTab = 1;
			refreshData();
			if (2 == mode) {
				syncView.setVisibility(View.VISIBLE);
				updateSyncView();
			} else {
				if (selectedPois != null)
					updateDeleteCount(selectedPois.size());
				else
					updateDeleteCount(0);
			}
			highlightTab(tabGroup, R.id.tab_left, R.id.tab_right, R.id.tab_streetview);
			break;

		// Routes tab. The sync view is always hidden here, and the delete count changes only in
		// edit mode.
		case R.id.tab_right:
			if (firstTabCheck) {
				firstTabCheck = false;
			} else {
				UserActionStat.statSimpleEvent("per_f_t_r");
			}
			FavoriteListController.currentTab = 2;
			refreshData();
			syncView.setVisibility(View.GONE);
			if (mode == 3) {
				if (selectedRoutes != null)
					updateDeleteCount(selectedRoutes.size());
				else
					updateDeleteCount(0);
			}
			((TextView) tabGroup.findViewById(R.id.tab_left)).setTextColor(getResources().getColor(R.color.tos_common_white));
			highlightTab(tabGroup, R.id.tab_right, R.id.tab_left, R.id.tab_streetview);
			break;
		// Street tab. It records no usage event and leaves `firstTabCheck` untouched.
		case R.id.tab_streetview:
			FavoriteListController.currentTab = 3;
			refreshData();
			if (2 == mode) {
				syncView.setVisibility(View.VISIBLE);
				updateSyncView();
			} else {
				if (selectedStreets != null)
					updateDeleteCount(selectedStreets.size());
				else
					updateDeleteCount(0);
			}
			highlightTab(tabGroup, R.id.tab_streetview, R.id.tab_left, R.id.tab_right);
			break;
		}
	}

	/**
	 * The list is loaded only after the place manager's `saved` flag is set, whichever tab is
	 * current. Until then the loading view is shown. Otherwise the controller loads asynchronously
	 * and calls back through `ListRefreshCallback`.
	 */
	public void refreshData() {
		if (!FavoriteManager.instance.saved)
			showEmptyLoading();
		else{
			listHelper.loadFavorites(new ListRefreshCallback(this));
		}
	}

	/**
	 * Creates the adapter once and attaches it to the list on every call, so repeated loads reuse
	 * the same adapter.
	 */
	public ItemAdapter ensureAdapter() {
		if (adapter == null)
			adapter = new ItemAdapter(new FavoriteItemViewProvider(this));
		listHelper.getListView().setAdapter(adapter);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (2 == mode) // 非编辑时
		{
			switch (FavoriteListController.currentTab) {
			default:
				break;

			case 1:
				UserActionStat.statSimpleEvent("per_f_p_c");
				// Passes the model index and the favorite's point as extras to the map screen.
				Intent intent = MapActivity.getIntentToMe(-1, this);
				// the list shows the items in reverse order
				int index = listHelper.getFavoriteList().size() - 1 - position;
				intent.putExtra("EXTRA_SELECTED_FAV", index);
				FavoriteItem item = (FavoriteItem) FavoriteManager.instance.getItems().get(index);
				intent.putExtra("EXTRA_CENTER", item.getPoi().point);
				startActivity(intent);
				break;

			case 2:
				UserActionStat.statSimpleEvent("per_f_p_r");
				FavoriteItem favoriteItem = (FavoriteItem) FavoriteRouteManager.instance.getItems().get(
						listHelper.getFavoriteList().size() - 1 - position);
				// The tapped route item is stored on the route manager. When it carries a route,
				// `runState` is reset to 0 and the route becomes the selected route before the map
				// opens with the from-favorites flag and this class as the back target.
				FavoriteRouteManager.instance.currentItem = favoriteItem;
				Route route = favoriteItem.getRoute();
				if (route != null) {
					route.runState = 0;
					RouteResultCache.getInstance().setSelectedRoute(favoriteItem.getRoute());
				}
				Intent routeIntent = MapActivity.getIntentToMe(2, this);
				routeIntent.putExtra("EXTRA_ROUTE_FROM_FAV", true);
				routeIntent.putExtra("EXTRA_BACK_ACTIVITY",
						FavoriteListActivity.class.getName());
				startActivity(routeIntent);
				break;

			case 3: //收藏夹跳转到街景的地图页面
				int index_s = listHelper.getFavoriteList().size() - 1 - position;
				try {
					FavoriteItem streetItem = (FavoriteItem) FavoriteStreetManager.instance
							.getItems().get(index_s);
					// The street data must be JSON with `svid`, `heading` and `pitch`. A missing
					// key or bad JSON throws `JSONException`, which is only printed, so nothing
					// opens.
					JSONObject jobj = new JSONObject(streetItem.getStreetData());
					startActivity(StreetActivity.newIntentBySvidWithAngles(this,
							jobj.getString("svid"), (float) jobj.getDouble("heading"),
							jobj.getInt("pitch")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		} else {
			// Tapping the same row twice adds and then removes its index. For example, with 3
			// items and an empty selection, position 0 adds index 2 and the count becomes 1; a
			// second tap removes it. `remove(Integer.valueOf(i))` removes by value, while
			// `remove(i)` on the int would remove by position.
			int i = listHelper.getFavoriteList().size() - 1 - position;
			int size = 0;
			switch (FavoriteListController.currentTab) {
			case 1:
				if (selectedPois != null) {
					if (!selectedPois.contains(i))
						selectedPois.add(Integer.valueOf(i));
					else
						selectedPois.remove(Integer.valueOf(i));
					size = selectedPois.size();
				}
				break;

			case 2:
				if (selectedRoutes != null) {
					if (!selectedRoutes.contains(i))
						selectedRoutes.add(Integer.valueOf(i));
					else
						selectedRoutes.remove(Integer.valueOf(i));
					size = selectedRoutes.size();
				}
				break;

			case 3:
				if (selectedStreets != null) {
					if (!selectedStreets.contains(i))
						selectedStreets.add(Integer.valueOf(i));
					else
						selectedStreets.remove(Integer.valueOf(i));
					size = selectedStreets.size();
				}
				break;
			}

			// Redraws the rows so their selected state matches the lists; the label then shows the
			// new count.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			updateDeleteCount(size);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {		
		// In edit mode the long press is not consumed. Otherwise the model index is kept and
		// options dialog 3 opens.
		if (mode == 3)
			return false;

		pendingItemIndex = listHelper.getFavoriteList().size() - 1 - position;
		showDialog(3);
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			UserActionStat.statSimpleEvent("per_f_sw_b");
			// Calls `finishToBackActivity` and then `finish`, so even in edit mode this button
			// closes the screen.
			finishToBackActivity();
			finish();
		} else if (v == editButton) {
			UserActionStat.statSimpleEvent("per_f_e");
			toggleEditMode();
		} else if (v == syncButton) {
			UserActionStat.statSimpleEvent("per_f_syn");
			startSync();
		} else if (v == cancelSyncButton) {
			// Cancel closes the sync progress dialog, stops the place sync and reloads the list to
			// show the current local data.
			dismissDialog(1);
			FavoritePoiSyncManager.instance.stopSync();
			refreshData();
			Toast.makeText(this, R.string.sync_canceled,
					Toast.LENGTH_SHORT).show();
		} else if (syncFailDialog != null
				&& v == syncFailDialog.getPositiveButton()) {
			dismissDialog(2);
			startSync();
		} else if (syncFailDialog != null
				&& v == syncFailDialog.getNegativeButton()) {
			dismissDialog(2);
		} else if (v.getId() == R.id.fav_delete) {
			showDeleteConfirm();
		} else if (v.getId() == R.id.fav_clear) {
			showClearConfirm();
		} else if (clearConfirmDialog != null && v == clearConfirmDialog.getPositiveButton()) {
			// The clear or delete confirm dialog is closed before its background task starts; the
			// task then shows loading dialog 6 itself.
			dismissDialog(5);
			new ClearFavoritesTask().execute(new Void[0]);
		} else if (deleteConfirmDialog != null && v == deleteConfirmDialog.getPositiveButton()) {
			dismissDialog(4);
			new DeleteFavoritesTask(this).execute(new Void[0]);
		}
	}

	/**
	 * Leaving edit mode through this toggle is the only path that records the save event.
	 */
	private void toggleEditMode() {
		if (2 == mode) {
			enterEditMode();
		} else {
			exitEditMode();
			UserActionStat.statSimpleEvent("per_f_save");
		}
	}

	/**
	 * Clearing the selections first makes every edit session start at a count of 0. Nothing
	 * happens before the nav bar has given `editButton` a value.
	 */
	private void enterEditMode() {
		if (editButton != null) {
			clearSelections();
			mode = 3;
			editButton.setText(R.string.done);
			updateItemViews();
			animateEditBar();
		}
	}

	final void exitEditMode() {
		if (editButton != null) {
			mode = 2;
			editButton.setText(R.string.edit);
			updateItemViews();
			animateEditBar();
		}
	}

	private void clearSelections () {
		if (selectedPois != null)
			selectedPois.clear();
		if (selectedRoutes != null)
			selectedRoutes.clear();
		if (selectedStreets != null)
			selectedStreets.clear();
		ListView listView = listHelper.getListView();
		if (listView != null) {
			ItemAdapter adapter = (ItemAdapter) listView.getAdapter();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
		updateDeleteCount(0);
	}
	
	/**
	 * Runs the zoom animation on the visible rows only. `getChildAt` returns null past the visible
	 * children, and `instanceof` is false for null, so those indexes are skipped.
	 */
	private void updateItemViews() {
		if (listHelper != null) {
			ListView listView = listHelper.getListView();
			int i = 0;
			if (listView != null && listView.getAdapter() != null)
				i = listView.getAdapter().getCount();

			for (int j = 0; j < i; j++) {
				View view = listView.getChildAt(j);
				if (view instanceof FavoriteItemView) {
					if (3 == mode) {
						((FavoriteItemView) view).playZoomIn();
					} else {
						((FavoriteItemView) view).playZoomOut();
					}
				}
			}
		}
	}

	/**
	 * On the place and street tabs the sync view and the edit bar share the bottom. The outgoing
	 * one slides out, and the listener passed to the animation handles what follows. The routes
	 * tab has no sync view, so its edit bar simply slides in or out.
	 */
	private void animateEditBar() {
		if (FavoriteListController.currentTab == 1) {
			if (3 == mode) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setAnimationListener(new SyncCollapseListener(this));
				syncView.startAnimation(animation);
			} else {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setAnimationListener(new EditCollapseListener(this));
				editContainer.startAnimation(animation);
			}
		} else if (FavoriteListController.currentTab == 2) {
			if (3 == mode) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
                animation.setAnimationListener(new EditSlideInListener(this));
                // Made visible before the slide-in starts so that the animation can be seen.
                editContainer.setVisibility(View.VISIBLE);
                editContainer.startAnimation(animation);
			} else {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setAnimationListener(new EditSlideOutTabListener(this));
				editContainer.startAnimation(animation);
			}
		} else if (FavoriteListController.currentTab == 3) {
			if (3 == mode) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setAnimationListener(new SyncCollapseToEditListener(this));
				syncView.startAnimation(animation);
			} else {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setAnimationListener(new EditCollapseToSyncListener(this));
				editContainer.startAnimation(animation);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one `renameItem` uses. A successful result refreshes the account
		// line and starts a sync. A result without data reloads the list.
		if (resultCode == RESULT_OK && 1 == requestCode) {
			updateSyncView();
			startSync();
		}
		if (data == null)
			refreshData();
	}

	/**
	 * Without a login, the login screen opens and `FavoriteLoginListener` handles the result. On
	 * the places tab, the transfer step runs first while the guide flag is true and the data
	 * vendor is 2. A successful transfer clears the flag and calls back here, so the second call
	 * goes straight to the place sync. The street tab uses its own sync manager, and the routes
	 * tab does not sync.
	 */
	final void startSync() {
		if (!AccountJceManager.getInstance().hasLogin()) {
			AccountLoginManager.getInstance().openLogin(this,
					new FavoriteLoginListener(this));
		} else if (1 == FavoriteListController.currentTab) {
			if (!Settings.getInstance().getBoolean("FAV_UPDATE_GUIDE", true)
					|| 2 != TencentMap.getMapDataVender()) {
				try {
					// Any exception from showing the progress dialog is ignored so that the sync
					// still starts.
					showDialog(1);
				} catch (Exception e) {
				}
				FavoritePoiSyncManager.instance.startSync(this);
			} else {
				new SyncFavoritesTask().execute(new Void[0]);
			}
		} else if (3 == FavoriteListController.currentTab) {
			try {
				showDialog(1);
			} catch (Exception e) {
			}
			FavoriteSyncManager.sInstance.startSync(this);
		}
	}

	@Override
	public void onSuccess(Account account) {
		// A new login sets the guide flag back to true, so the next place sync runs the transfer
		// step first.
		Settings.getInstance().put("FAV_UPDATE_GUIDE", true);
		if (!isFinishing())
			runOnUiThread(new FavoriteListUpdater(this));
	}

	@Override
	public void onVerificationCode(Bitmap bitmap) {
	}

	@Override
	public void onFailed(int errorCode) {
		// Error toasts are posted to the UI thread, and none is posted once the activity is
		// finishing.
		if (!isFinishing())
			runOnUiThread(new FavoriteErrorToastTask(this, errorCode));
	}

	@Override
	public void onGetCode(int code) {
	}

	@Override
	public void onSyncResult(int result, int count) {
		if (autoSyncing) {
			if (result == 1) {
				AccountJceManager.getInstance().destroyAccount();
				updateSyncView();
				Toast.makeText(this, R.string.session_timeout,
						Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				FavoriteManager.instance.onResult(2, null);
				showDialog(2);
			} else if (result == 0) {
				// After a successful automatic sync the local place favorites are dropped and the
				// transfer task runs.
				FavoriteManager.instance.dropAll();
				new SyncFavoritesTask().execute(new Void[0]);
			}
		} else if (syncDialog != null && syncDialog.isShowing()) {
			dismissDialog(1);
			if (result == 1) {
				AccountJceManager.getInstance().destroyAccount();
				updateSyncView();
				Toast.makeText(this, R.string.session_timeout,
						Toast.LENGTH_SHORT).show();
				// After the account is dropped, the sync is started again from the top.
				startSync();
			} else if (result == 2) {
				FavoriteManager.instance.onResult(2, null);
				showDialog(2);
			} else if (result == 0) {
				UserActionStat.statSimpleEvent("per_f_syn_c_n");
				// Stores the time shown later by `buildLastSyncText`, then reloads, refreshes the
				// account line and reports the synced count.
				Settings.getInstance().put("LAST_SYNC_TIME", System.currentTimeMillis());
				refreshData();
				updateSyncView();
				Toast.makeText(
						this,
						getString(R.string.sync_success_n_poi,
								new Object[] { Integer.valueOf(count) }),
						Toast.LENGTH_SHORT).show();
				FavoriteManager.instance.onResult(2, null);
			}
		}
	}

	/**
	 * With an account, the line shows the name, plus the qq value in parentheses when it is not
	 * empty; for example, name `A` and qq `123` give `A(123)`. Without an account, the hint
	 * replaces the account line.
	 */
	final void updateSyncView() {
		Account account = AccountJceManager.getInstance().getAccount();
		if (account != null) {
			hintView.setVisibility(View.GONE);
			accountView.setVisibility(View.VISIBLE);
			if (account.qq != null && account.qq.length() != 0)
				nameView.setText(account.name + "(" + account.qq + ")");
			else
				nameView.setText(account.name);
			timeView.setText(buildLastSyncText());
		} else {
			hintView.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.GONE);
		}
	}

	/**
	 * A stored time of 0 means no sync has happened yet. Otherwise the text is `year.month.day
	 * hour:minute`. Calendar months start at 0, hence the +1. Only minutes are zero-padded, so 9
	 * hours and 5 minutes give `9:05`.
	 */
	private String buildLastSyncText() {
		long lastSyncTime = Settings.getInstance().getLong("LAST_SYNC_TIME");
		String timeStr = null;
		if (lastSyncTime == 0L) {
			timeStr = getString(R.string.never_sync_before);
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(lastSyncTime);
			int year = calendar.get(Calendar.YEAR);
			int month = 1 + calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			StringBuilder strbuilder = new StringBuilder();
			strbuilder.append(getString(R.string.last_sync_time));
			strbuilder.append(year).append(".");
			strbuilder.append(month).append(".");
			strbuilder.append(day).append(" ");
			strbuilder.append(hour).append(":");
			if (minute < 10)
				strbuilder.append("0");
			strbuilder.append(minute);
			timeStr = strbuilder.toString();
		}
		return timeStr;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 1:
	            syncDialog = new CustomerProgressDialog(this);
	            syncDialog.setTitle(R.string.syncing);
	            // The cancel button is kept in a field so that `onClick` can recognise it.
	            cancelSyncButton = syncDialog.getNegativeButton();
	            cancelSyncButton.setOnClickListener(this);
	            dialog = syncDialog;
	            break;
	
	        case 2:
	            syncFailDialog = new ConfirmDialog(this);
	            syncFailDialog.setTitle(R.string.sync_fail);
	            syncFailDialog.setMsg(R.string.net_error);
	            syncFailDialog.getPositiveButton().setText(R.string.retry);
	            syncFailDialog.getPositiveButton().setOnClickListener(this);
	            syncFailDialog.getNegativeButton().setOnClickListener(this);
	            dialog = syncFailDialog;
	            break;
	
	        case 3:
	            optionsDialog = new ListDialog(this);
	            optionItems = getResources().getStringArray(R.array.fav_options);
	            optionsDialog.setList(optionItems);
	            optionsDialog.setOnItemClickListener(new FavoriteItemClickListener(this));
	            dialog = optionsDialog;
	            break;
	
	        case 4:
	            deleteConfirmDialog = new ConfirmDialog(this);
	            deleteConfirmDialog.getPositiveButton().setOnClickListener(this);
	            dialog = deleteConfirmDialog;
	            break;
	
	        case 5:
	            clearConfirmDialog = new ConfirmDialog(this);
	            clearConfirmDialog.getPositiveButton().setOnClickListener(this);
	            dialog = clearConfirmDialog;
	            break;
	
	        case 6:
	        	loadingDialog = new CustomerProgressDialog(this);
	            loadingDialog.setTitle(R.string.syncing);
	            // Not cancelable, so the loading dialog stays up until a clear or delete task
	            // dismisses it.
	            loadingDialog.setCancelable(false);
	            dialog = loadingDialog;
	            break;
	
	        default:
	            dialog = null;
	            break;
		}
		return dialog;
	}

	/**
	 * itemState.state is a model index, as in onItemClick. Adding only when it is absent keeps
	 * each selection free of duplicates.
	 */
	public void onItemSelectChanged(boolean bool, Object object) {
		// Called with the checked state of a row. If the current tab's list is null, the method
		// returns without changing the delete label.
		if (object instanceof FavoriteItemView.ItemState) {
			FavoriteItemView.ItemState itemState = (FavoriteItemView.ItemState) object;            
	        int size = 0;
	        switch(FavoriteListController.currentTab) {
	            case 1:
	                if(selectedPois == null)
	                    return;
	                if(bool) {
	                    if(!selectedPois.contains(itemState.state))
	                        selectedPois.add(Integer.valueOf(itemState.state));
	                }else if(selectedPois.contains(itemState.state))
	                    selectedPois.remove(Integer.valueOf(itemState.state));
	                size = selectedPois.size();
	                break;
	
	            case 2:
	                if(selectedRoutes == null)
	                    return;
	                if(bool) {
	                    if(!selectedRoutes.contains(itemState.state))
	                        selectedRoutes.add(Integer.valueOf(itemState.state));
	                }else if(selectedRoutes.contains(itemState.state))
	                    selectedRoutes.remove(Integer.valueOf(itemState.state));
	                size = selectedRoutes.size();
	                break;
	
	            case 3:
	                if(selectedStreets == null)
	                    return;
	                if(bool) {
	                    if(!selectedStreets.contains(itemState.state))
	                        selectedStreets.add(Integer.valueOf(itemState.state));
	                }else if(selectedStreets.contains(itemState.state))
	                    selectedStreets.remove(Integer.valueOf(itemState.state));
	                size = selectedStreets.size();
	                break;
	        }
	        updateDeleteCount(size);			
		}
	}

	/**
	 * Opens the rename screen with the model index and current label under request code 1, so its
	 * result comes back to `onActivityResult`.
	 */
	public void renameItem(Object object) {
		if (object instanceof FavoriteItemView.ItemState) {
			UserActionStat.statSimpleEvent("per_f_r");
			FavoriteItemView.ItemState itemState = (FavoriteItemView.ItemState) object;
			Intent intent = FavoriteRenameActivity.createIntent(this);
			intent.putExtra("extra_item_index", itemState.state);
			intent.putExtra("extra_cur_name", itemState.label);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Puts the count into the delete label and enables the button only when the count is above 0.
	 */
	public void updateDeleteCount(int count) {
		if (deleteButton != null) {
			String str = String.format(getResources().getString(R.string.delete_n_fav), new Object[] { Integer.valueOf(count) });
			deleteButton.setText(str);
			if (count == 0) {
				deleteButton.setEnabled(false);
			} else {
				deleteButton.setEnabled(true);
			}
		}
	}

	/**
	 * Returns without a dialog when the current tab has nothing selected. `showDialog(4)` comes
	 * before the title and message are set, so `deleteConfirmDialog` exists by the time they are.
	 */
	private void showDeleteConfirm() {
		String header = "";
		String mag = "";

		switch (FavoriteListController.currentTab) {
		default:
			break;

		case 1:
			if (selectedPois == null || selectedPois.size() == 0)
				return;
			header = getResources().getString(R.string.delete_poi_fav);
			mag = getResources().getString(R.string.confirm_delete_poi_fav);
			break;

		case 2:
			if (selectedRoutes == null || selectedRoutes.size() == 0)
				return;
			header = getResources().getString(R.string.delete_route_fav);
			mag = getResources().getString(R.string.confirm_delete_route_fav);
			break;

		case 3:
			if (selectedStreets == null || selectedStreets.size() == 0)
				return;
			header = getResources().getString(R.string.delete_street_fav);
			mag = getResources().getString(R.string.confirm_delete_street_fav);
			break;
		}
		showDialog(4);
		deleteConfirmDialog.setTitle(header);
		deleteConfirmDialog.setMsg(mag);
	}

	/**
	 * Offers clearing only when the list adapter has at least one row.
	 */
	private void showClearConfirm() {
		if (listHelper == null || listHelper.getListView() == null
				|| listHelper.getListView().getAdapter() == null
				|| listHelper.getListView().getAdapter().getCount() == 0)
			return;
		String title = "";
		String msg = "";
		switch (FavoriteListController.currentTab) {
		case 1:
			title = getResources().getString(R.string.clear_poi_fav);
			msg = getResources().getString(R.string.confirm_clear_poi_fav);
			break;

		case 2:
			title = getResources().getString(R.string.clear_route_fav);
			msg = getResources().getString(R.string.confirm_clear_route_fav);
			break;

		case 3:
			title = getResources().getString(R.string.clear_street_fav);
			msg = getResources().getString(R.string.confirm_clear_street_fav);
			break;
		default:
			break;
		}
		showDialog(5);
		clearConfirmDialog.setTitle(title);
		clearConfirmDialog.setMsg(msg);
	}

	@Override
	public void finishToBackActivity() {
		if (mode == 3) {
			exitEditMode();
		} else {
			Intent intent = MapActivity.getIntentToMe(-1, this);
			intent.putExtra("EXTRA_REPOPULATE", true);
			startActivity(intent);
		}
	}

	/**
	 * Any progress dialog already showing is dismissed before a new one takes its place, so only
	 * one is kept. Exceptions from `dismiss` and `show` are ignored.
	 */
	final void showProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception exception) {
			}
		}
		progressDialog = new CustomerProgressDialog(this);
		progressDialog.getNegativeButton().setOnClickListener(new FavoriteLoginCancelListener(this));
		try {
			progressDialog.show();
		} catch (Exception exception2) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The Back key is always consumed here and does not reach the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishToBackActivity();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Starts a place sync only if none is running, there are local place favorites, the guide flag
	 * is set, the network is available, an account exists and the data vendor is 2.
	 */
	final void checkAutoSync() {
		if (autoSyncing)
			return;
		NetworkInfo networkInfo = NetUtil.getNetworkInfo();
		boolean flag = Settings.getInstance().getBoolean("FAV_UPDATE_GUIDE", true);
		if (FavoriteManager.instance.getItems().size() != 0 && flag
				&& networkInfo != null && networkInfo.isAvailable()
				&& AccountJceManager.getInstance().getAccount() != null
				&& 2 == TencentMap.getMapDataVender()) {
			if (!isFinishing())
				showDialog(1);
			autoSyncing = true;
			FavoritePoiSyncManager.instance.startSync(this);
		}
	}

	/**
	 * Sends the place-favorite transfer and returns its `iRet`. It needs a non-null account:
	 * `startSync` reaches it only after `hasLogin`, and `checkAutoSync` only after `getAccount`
	 * returned one. With login type 1 the qq value is sent, otherwise the openid.
	 */
	private class SyncFavoritesTask extends AsyncTaskBase {
        protected Integer runSyncInBackground(Void avoid[]) {
            Account account = AccountJceManager.getInstance().getAccount();
            return FavoritePoiSyncManager.sendPoiTrans(account.sessionId, account.userId, account.loginType == 1 ? account.qq : account.openid).iRet;
        }

        @Override
        protected Object doInBackground(Object aobj[]) {
            return runSyncInBackground((Void[])aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onSyncDone((Integer)obj);
        }

        /**
         * A result of 0 clears the guide flag and re-enters `startSync`, which then takes the
         * direct sync path. Any other result shows a failure toast and closes dialog 1.
         * `dismissDialog` throws if that id was never shown, and the exception is swallowed.
         */
        protected void onSyncDone(Integer integer) {
            autoSyncing = false;
            if(integer.intValue() == 0) {
                Settings.getInstance().put("FAV_UPDATE_GUIDE", false);
                startSync();
                return;
            }
            try {
                Toast.makeText(getBaseContext(), R.string.sync_fail, Toast.LENGTH_SHORT).show();
                dismissDialog(1);
            }
            catch(Exception e) { return; }
        }

        @Override
        protected void onPreExecute() {
        }

        private SyncFavoritesTask() {
        }
    }

	/**
	 * Empties the whole store of the current tab in the background. Loading dialog 6 stays up from
	 * `onPreExecute` until `onClearDone`, which clears the tab's selection, reloads and leaves
	 * edit mode.
	 */
	private class ClearFavoritesTask extends AsyncTaskBase {
        protected Void clearInBackground(Void avoid[]) {
            switch(FavoriteListController.currentTab) {
            case 1: 
                FavoriteManager.instance.removeAll();
                break;

            case 2:
                FavoriteRouteManager.instance.clearAll();
                break;

            case 3:
                FavoriteStreetManager.instance.clearAll();
                break;
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object aobj[]) {
            return clearInBackground((Void[])aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onClearDone((Void)obj);
        }

        protected void onClearDone(Void void1) {
            dismissDialog(6);
            switch(FavoriteListController.currentTab) {
            case 1:
                selectedPois.clear();
                break;

            case 2:
                selectedRoutes.clear();
                break;

            case 3:
                selectedStreets.clear();
                break;
            }
            refreshData();
            exitEditMode();
        }

        @Override
        protected void onPreExecute() {
            showDialog(6);
        }

        private ClearFavoritesTask() {
        }
    }

	/**
	 * Selected indexes are resolved into item objects under the manager's lock before anything is
	 * removed. Removing by index would shift later indexes: with items 0 to 4 and indexes {1,3}
	 * selected, removing 1 first would move old item 3 to index 2. Indexes outside the list are
	 * skipped.
	 */
	private class DeleteFavoritesTask extends AsyncTaskBase {
        protected Void deleteInBackground(Void avoid[]) {
            switch(FavoriteListController.currentTab) {
            case 1: 
                synchronized(FavoriteManager.instance.lock) {
                    List items;
                    List removeItems;
                    Iterator iterator;
                    items = new ArrayList();
                    removeItems = FavoriteManager.instance.getItems();
                    iterator = selectedPois.iterator();
                    while(iterator.hasNext()) {
                        Integer integer = (Integer)iterator.next();
                        if(integer.intValue() >= 0 && integer.intValue() < removeItems.size())
                            items.add(removeItems.get(integer.intValue()));
                    }
                    while(!items.isEmpty()) {
                    	FavoriteManager.instance.remove((FavoriteItem)items.remove(0));
					}
                }
                break;

            case 2:
                synchronized(FavoriteRouteManager.instance.lock) {
                    List items = new ArrayList();
                    List removeItems = FavoriteRouteManager.instance.getItems();
                    Iterator iterator = selectedRoutes.iterator();
                    while(iterator.hasNext()) {
                        Integer integer = (Integer)iterator.next();
                        if(integer.intValue() >= 0 && integer.intValue() < removeItems.size())
                            items.add(removeItems.get(integer.intValue()));
                    }
                    while(!items.isEmpty()) {
                		FavoriteRouteManager.instance.remove((FavoriteItem)items.remove(0));
					}
                }
                break;

            case 3:
                synchronized(FavoriteStreetManager.instance.lock) {
                    List items = new ArrayList();
                    List removeItems = FavoriteStreetManager.instance.getItems();
                    Iterator iterator = selectedStreets.iterator();
                    while(iterator.hasNext()) {
                        Integer integer = (Integer)iterator.next();
                        if(integer.intValue() >= 0 && integer.intValue() < removeItems.size())
                            items.add(removeItems.get(integer.intValue()));
                    }
                    while(!items.isEmpty()) {
                    	FavoriteStreetManager.instance.remove((FavoriteItem)items.remove(0));
					}
                }
                break;
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object aobj[]) {
            return deleteInBackground((Void[])aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onDeleteDone((Void)obj);
        }

        /**
         * Restores the three observers that `onPreExecute` removed, clears this tab's selection
         * and sets the delete count back to 0.
         */
        protected void onDeleteDone(Void void1) {
            dismissDialog(6);
            refreshData();
            Toast.makeText(activity, R.string.remove_favorite_success, Toast.LENGTH_SHORT).show();
            FavoriteManager.instance.registerObserver(activity);
            FavoriteRouteManager.instance.registerObserver(activity);
            FavoriteStreetManager.instance.registerObserver(activity);
            switch(FavoriteListController.currentTab) {
            case 1:
                selectedPois.clear();
                break;

            case 2:
                selectedRoutes.clear();
                break;

            case 3:
                selectedStreets.clear();
                break;
            }
            updateDeleteCount(0);
        }

        @Override
        protected void onPreExecute() {
            // stop list reloads while the items are being removed
            FavoriteManager.instance.unregisterObserver(activity);
            FavoriteRouteManager.instance.unregisterObserver(activity);
            FavoriteStreetManager.instance.unregisterObserver(activity);
            showDialog(6);
        }

        /**
         * The activity passed in when the task is created; it is used to unregister and
         * re-register the observers and to show the toast.
         */
        private FavoriteListActivity activity;

        public DeleteFavoritesTask(FavoriteListActivity ffavoritelistactivity) {
            activity = ffavoritelistactivity;
        }
    }
	
	/**
	 * The first id is drawn white and each of the rest blue, so at least one id must be passed.
	 */
	private void highlightTab(TabGroup group, int ...ids) {
		TextView tab = (TextView) group.findViewById(ids[0]);
		tab.setTextColor(getResources().getColor(R.color.tos_common_white));
		
		for (int i = 1; i < ids.length; ++i) {
			tab = (TextView) group.findViewById(ids[i]);
			tab.setTextColor(getResources().getColor(R.color.tos_common_blue));
		}
	}
}
