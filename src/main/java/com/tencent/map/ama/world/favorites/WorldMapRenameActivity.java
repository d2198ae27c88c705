/*
 * Renames an overseas favorite. createIntent packs the POI as JSON together with its current
 * label. initNavigationViews puts that label into the input box. save writes a trimmed, non-empty
 * name through FavoritesManager.updateLabel, keyed by the POI's original name and
 * FavoritesActivity's static country and city, then shows a toast and closes.
 */
package com.tencent.map.ama.world.favorites;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.ama.favorite.ui.FavoriteRenameActivity;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.qrom.map.R;

/**
 * 海外收藏点重命名
 *
 */
public class WorldMapRenameActivity extends FavoriteRenameActivity {

    @Override
    protected void save() {
        // validateInput from the base screen runs first; a rejected input leaves the screen open
        // with nothing saved.
        if (inputView == null || !validateInput()) {
            return;
        }
        String newName = inputView.getText().toString().trim();
        // A whitespace-only entry trims to empty, so nothing is saved and the screen stays open.
        if (newName != null && !newName.equals("")) {
            FavoritesManager.getInstance(this).updateLabel(newName, poi.name, FavoritesActivity.countryName,
                    FavoritesActivity.cityName);
            Toast.makeText(this, R.string.rename_favorite_success, Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private static String EXTRA_CUSTOM_NAME;
    
    /**
     * 初始化环境
     *
     * @param context 上下文
     * @param poi     收藏的POI
     */
    public static Intent createIntent(Context context, WorldPoi poi) {
        Intent intent = new Intent(context, WorldMapRenameActivity.class);
        // The POI travels as its JSON string and is rebuilt with WorldPoi.fromJsonString in
        // initNavigationViews.
        intent.putExtra("extra_fav_poi", poi.toJsonString());
        intent.putExtra(EXTRA_CUSTOM_NAME,poi.extraInfo);
        return intent;
    }
    
    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.favorite_rename);
        inputView = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.fav_rename_input);
        inputView.addTextChangedListener(this);

        Intent intent = getIntent();
        String currentName = "";
        if (intent != null) {
            // A world POI extra supplies the custom label; without it, the plain current-name
            // extra fills the box instead.
            if (intent.hasExtra("extra_fav_poi")) { // for world poi
                poi = WorldPoi.fromJsonString(intent.getStringExtra("extra_fav_poi"));
                if (poi != null) {
                    currentName = intent.getStringExtra(EXTRA_CUSTOM_NAME);
                }
            } else {
                currentName = intent.getStringExtra("extra_cur_name");
            }
            if (currentName != null) {
                inputView.setText(currentName);
                // Places the cursor after the existing text so typing continues the name.
                inputView.setSelection(currentName.length());
            }

            errorView = (TextView) navShadow.findViewById(R.id.fav_rename_fail);
            errorView.setVisibility(View.GONE);
        }
        
    }
    
}
