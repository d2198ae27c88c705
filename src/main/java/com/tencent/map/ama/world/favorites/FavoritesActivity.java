/*
 * Lists the saved overseas favorites for the country and city given in the launch intent, with an
 * edit mode for deleting selected rows and a confirm-then-clear action. The list starts empty and
 * asks FavoritesManager to load. The manager calls onChanged, which hands the list to
 * FavoritesUiUpdater on the UI thread. The country and city go into static fields that
 * FavoritesDatabase.queryObjByName and WorldMapRenameActivity also read. The static edit-mode
 * listener is called without a null check, so setListener must run before the edit or clear
 * actions.
 */
package com.tencent.map.ama.world.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener, FavoritesManager.ListCallback,
        FavoritesAdapter.SelectionListener, ConfirmDialog.IDialogListener {
    /**
     * Intent keys written by createIntent and read back by readIntentExtras.
     */
    public static String EXTRA_COUNTRY = "my_favorites_country";
    public static String EXTRA_CITY = "my_favorites_city";
    /**
     * Static and shared with other screens, so whichever favorites screen last read its extras
     * sets the country and city they query.
     */
    public static String countryName;
    public static String cityName;
    FavoritesAdapter adapter;
    private View backButton;
    View editButton;
    Button deleteButton;
    Button clearButton;
    private LinearLayout bottomBar;
    private ListView listView;
    boolean editing = false;
    /**
     * Static, so one registration serves every instance of this screen.
     */
    static EditModeListener listener;
    private ConfirmDialog confirmDialog;


    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
    }

    /**
     * Recounted from the adapter's checked rows on restart; reset to 0 on delete and clear.
     * updateDeleteButton shows it in the button label.
     */
    public int selectedCount = 0;
    public FavProgressDialog progressDialog;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param country 国家
     * @param city    城市
     */
    public static Intent createIntent(Context context,  String country, String city) {
        Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra(EXTRA_COUNTRY, country);
        intent.putExtra(EXTRA_CITY, city);
        return intent;
    }

    public static void setListener(EditModeListener listener) {
        FavoritesActivity.listener = listener;
    }

    /**
     * 刷新删除按钮
     */
    final void updateDeleteButton() {
        // Puts selectedCount into the localized label; a count of 0 also disables the button so an
        // empty deletion can't be started.
        String text = String.format(this.getResources().getString(R.string.delete_n_fav), selectedCount);
        deleteButton.setText(text);

        if (selectedCount == 0) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        bottomBar.startAnimation(animation);
    }

    final void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        bottomBar.startAnimation(animation);
    }

    /**
     * Looks the POI's stored JSON up by name within the current country and city. A null result
     * means no row, and the screen stays open. Otherwise the JSON goes back to the caller as the
     * result and the screen closes.
     */
    final void selectPoi(int position) {
        int pos = position;
        String poiName = ((WorldPoi) adapter.getFavorites().get(pos)).name;
        String poiResult = FavoritesDatabase.getInstance(FavoritesActivity.this).queryObjByName(poiName);
        if (poiResult != null) {
           
                Intent data = new Intent();
                data.putExtra("EXTRA_WORLD_MAP_POI", poiResult);
                setResult(Activity.RESULT_OK, data);
                this.finish();
            
        }
    }

    /**
     * Progress dialog whose default action also closes the favorites screen.
     */
    public class FavProgressDialog extends CustomerProgressDialog {

        public FavProgressDialog(Context cxt) {
            super(cxt);
        }

        @Override
        public void defaultOption() {
            super.defaultOption();

            FavoritesActivity.this.finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initContentViews() {

        confirmDialog = new ConfirmDialog(this);

        NavBar navBarBuilder = NavBar.create(this, R.string.myfavorites, true, R.string.edit);
        navBarBuilder.applyPadding(this);
        navBar = navBarBuilder.getRootView();
        backButton = navBarBuilder.getBackButton();
        editButton = navBarBuilder.getRightButton();

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Registers for list changes and keeps the same manager as the ClearListener used by
        // clearFavorites.
        FavoritesManager.getInstance(this).addListener(this);
        favoritesManager = FavoritesManager.getInstance(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the count from the adapter's check marks; for example, states true, false, true
        // give 2.
        selectedCount = 0;
        boolean[] checkStates = adapter.getCheckedStates();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (checkStates[i]) {
                selectedCount++;
            }
        }
        updateDeleteButton();
    }

    @Override
    protected void initNavigationViews() {
        navShadow = LayoutInflater.from(FavoritesActivity.this).inflate(R.layout.my_favorites_body, null);

        progressDialog = new FavProgressDialog(this);

        deleteButton = (Button) navShadow.findViewById(R.id.fav_delete);
        clearButton = (Button) navShadow.findViewById(R.id.fav_clear);

        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        bottomBar = (LinearLayout) navShadow.findViewById(R.id.my_favorites_bottom);
        listView = (ListView) navShadow.findViewById(R.id.my_favorites_list);
        listView.setOnItemClickListener(new FavoritesItemClickListener(this));
        readIntentExtras();
        List<WorldPoi> pois = new ArrayList<WorldPoi>();
        // The adapter starts empty; onChanged fills it when the manager delivers the list.
        adapter = new FavoritesAdapter(pois, this);
        listView.setAdapter(adapter);
        FavoritesManager.getInstance(this).loadFavorites(countryName, cityName);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cityName = intent.getStringExtra(EXTRA_CITY);
        countryName = intent.getStringExtra(EXTRA_COUNTRY);
    }

    @Override
    public void onSelectionChanged() {
        updateDeleteButton();
    }




    @Override
    public void onClick(View v) {
        if (v == editButton) {
            // Each press toggles edit mode: it notifies the listener, swaps the button text
            // between edit and complete, and shows or hides the delete bar.
            int count = listView.getChildCount();

            if (!editing) {
                listener.onSelected(count + 1);
                editing = true;
                ((Button) v).setText(R.string.complete);
                showBottomBar();
            } else {
                listener.onDeselected(count + 1);
                editing = false;
                ((Button) v).setText(R.string.edit);
                hideBottomBar();
            }
            updateDeleteButton();
        } else if (v == backButton) {
            finish();
        } else if (v == deleteButton) {
            // Collects the name and position of each checked row and passes both lists to the
            // manager, which does the removal.
            selectedCount = 0;
            boolean[] checkStates = adapter.getCheckedStates();
            List<String> names = new ArrayList<String>();
            List<Integer> arr = new ArrayList<Integer>();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (checkStates[i]) {
                    names.add(((WorldPoi) adapter.getItemMap().get(i)).name);
                    arr.add(i);
                }
            }
            FavoritesManager.getInstance(this).removeFavorites(names, arr);
        } else if (v == clearButton) {
            showClearConfirm();
        }
    }

    private void showClearConfirm() {
        String title = this.getResources().getString(R.string.clear_poi_fav);
        String message = this.getResources().getString(R.string.confirm_clear_poi_fav);
        confirmDialog.setTitle(title);
        confirmDialog.setMsg(message);
        confirmDialog.setListener(this);
        confirmDialog.show();
    }

    /**
     * Clears the manager's state and deletes every row for the current country and city. It then
     * hands the listener an empty list, shows the empty view and disables all three buttons.
     */
    private void clearFavorites() {
        selectedCount = 0;
        favoritesManager.onClear();
        FavoritesDatabase.getInstance(this).deleteByCountryCity(countryName, cityName);
        updateDeleteButton();
        listener.onListChanged(new ArrayList());
        navShadow.findViewById(R.id.my_favorites_empty).setVisibility(View.VISIBLE);
        deleteButton.setEnabled(false);
        clearButton.setEnabled(false);
        editButton.setEnabled(false);
    }

    private ClearListener favoritesManager;

    @Override
    public void onSure() {
        clearFavorites();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onChanged(List favorites) {
        // The manager's callback thread is not fixed here, so the view update is posted to the UI
        // thread.
        runOnUiThread(new FavoritesUiUpdater(this, favorites));
    }

}
