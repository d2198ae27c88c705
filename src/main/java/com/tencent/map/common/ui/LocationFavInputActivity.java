/*
 * Lets the user pick a saved favorite as a route start or end point. initNavigationViews reads the
 * input type from the launching intent and creates the inflater first, then builds the screen
 * through initView, which also loads FavoriteManager's items into the list. A tap on a row takes
 * the Poi from the row's tag and records it in RouteEndpoints as the start (type 1) or end (type
 * 2). returnToMap then starts the map activity, forwarding the plugin extras when the screen was
 * opened from a plugin.
 */
package com.tencent.map.common.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.qrom.map.R;

import java.util.List;

public class LocationFavInputActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{

    private View contentView = null;
    /**
     * Set in initNavigationViews before initView runs, because initView inflates the content with
     * it; LocationFavAdapter also reads it for every row.
     */
    LayoutInflater inflater;
    /**
     * 1 selects the start point and 2 the end point; 0, the value when the extra is missing,
     * records nothing in RouteEndpoints.
     */
    private int inputType = 0;
    private View backButton = null;
    private TextView titleView = null;
    private ListView favList = null;

    private boolean fromPlugin;
    private String pluginListAction;
    private boolean fromMobileSetting;
    private Poi selectedPoi;

    public LocationFavInputActivity()
    {
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, LocationFavInputActivity.class);
    }

    @Override
    protected void initContentViews()
    {

    }

    @Override
    protected void initNavigationViews()
    {
        Intent intent = getIntent();
        if (intent.hasExtra("location_input_type"))
        {
            inputType = intent.getIntExtra("location_input_type", 0);
        }
        inflater = LayoutInflater.from(getBaseContext());
        navShadow = initView();
    }

    protected View initView()
    {
        contentView = inflater.inflate(R.layout.map_state_fav_input, null);
        backButton = contentView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText(R.string.fav_point);
        favList = (ListView) contentView.findViewById(R.id.fav_list);
        favList.setOnItemClickListener(this);
        View emptyView = contentView.findViewById(R.id.empty_hint);
        // When the favorites list is empty, the ListView shows the empty_hint view in its place.
        favList.setEmptyView(emptyView);
        loadFavorites();
        // The plugin flags are read after the list is built; they only matter once a row is tapped
        // and returnToMap runs.
        fromPlugin = getIntent().getBooleanExtra("ACTION_FROM_PLUGIN", false);
        if (getIntent().hasExtra("ACTION_FROM_PLUGIN_LIST"))
        {
            pluginListAction = getIntent().getStringExtra("ACTION_FROM_PLUGIN_LIST");
        }
        fromMobileSetting = getIntent().getBooleanExtra("ACTION_FROM_MOBILESETTING", false);
        return contentView;
    }

    private void loadFavorites()
    {
        List favItems = FavoriteManager.instance.getItems();
        LocationFavAdapter adapter = new LocationFavAdapter(this, favItems);
        favList.setAdapter(adapter);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Object tag = view.getTag();
        // The tag is null for rows without a Poi, so such a tap skips RouteEndpoints but still
        // returns to the map, with selectedPoi left as it was.
        if (tag instanceof Poi)
        {
            selectedPoi = (Poi) tag;
            switch (inputType)
            {
                case 1: // '\001'
                    // Passes mode 2 and state 5 as given, while LocationInputActivity passes state
                    // 4 with the same mode.
                    RouteEndpoints.getInstance().setStartPoiMode(2, selectedPoi);
                    RouteEndpoints.getInstance().setStartState(5);
                    break;

                case 2: // '\002'
                    RouteEndpoints.getInstance().setEndPoiMode(2, selectedPoi);
                    RouteEndpoints.getInstance().setEndState(5);
                    break;
            }
        }
        returnToMap();
    }

    private void returnToMap()
    {
        Intent intent = MapActivity.getIntentToMe(-1, this);
        intent.putExtra("EXTRA_REPOPULATE", true);
        // Plugin extras are added only when the screen came from a plugin; the input type goes
        // along even when no Poi was chosen, and this activity is not finished here.
        if (fromPlugin)
        {
            intent.putExtra("ACTION_FROM_MOBILESETTING", fromMobileSetting);
            if (selectedPoi != null)
            {
                intent.putExtra("POI", selectedPoi.toJCEPOI());
            }
            intent.putExtra("location_input_type", inputType);
            if (pluginListAction != null && pluginListAction.length() > 0)
            {
                intent.putExtra("ACTION_FROM_PLUGIN_LIST", pluginListAction);
            }
        }
        startActivity(intent);
    }

}
