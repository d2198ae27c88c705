/*
 * A static screen in the taxi state flow that inflates a statement layout with a fixed title and
 * hides the person button. Both the back button and the back key return to the previous state
 * through backState. The map's own buttons are hidden while it is active and shown again by
 * offStateView, so those two calls must stay paired.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

public class StatementStateView extends TaxiViewState {
    private Button backButton;

    private Button personButton;

    private TextView titleView;

    public StatementStateView(MapActivity mapActivity, ViewGroup container, TaxiStateManager stateManager) {
        super(mapActivity, stateManager);
    }

    @Override
    public View initView() {
        contentView = PluginRes.getIns().getInflater(
                1, R.layout.taxi_statement);

        backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);
        personButton = (Button) contentView.findViewById(R.id.taxi_person);
        // INVISIBLE, unlike GONE, keeps the button's space in the title bar.
        personButton.setVisibility(View.INVISIBLE);
        titleView = (TextView) contentView.findViewById(R.id.taxi_title);
        titleView.setText(PluginRes.getIns().getString(1,
                R.string.taxi_statement_title));

        return contentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taxi_btn_back:
                // backState(null) passes no Intent to the state it returns to.
                getTaxiStateManager().backState(null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackKey() {
        getTaxiStateManager().backState(null);
    }

    @Override
    public void initStateView(Intent intent) {
        PluginUtil.hideButtionInMap(mapActivity, -1);
    }

    @Override
    public void offStateView() {
        PluginUtil.showButtionInMap(mapActivity);
    }
}
