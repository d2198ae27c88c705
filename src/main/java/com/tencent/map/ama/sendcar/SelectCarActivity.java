/*
 * Car picker screen started by the send screen: handleIntent stores the preselected id, the list
 * shows the manager's cars through CarItemRenderer, and CarItemClickListener returns the chosen
 * id.
 */
package com.tencent.map.ama.sendcar;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class SelectCarActivity extends BaseActivity
{
	/**
	 * Id read from the starting intent, or 0 when absent; the renderer compares each car id with
	 * it to show the selection mark.
	 */
	int selectedFactoryId;

	@Override
	protected void initNavigationViews()
	{
		navShadow = inflate(R.layout.listbody);
		final ListView list = (ListView)navShadow.findViewById(R.id.list);

		final ArrayList cars = CarManager.getInstance().getCars();
        // With a null list, the view stays empty and taps are not handled.
        if (cars != null) {
            list.setAdapter(new ItemAdapter(cars, new CarItemRenderer(this)));
            list.setOnItemClickListener(new CarItemClickListener(this));
        }
	}

	@Override
	protected void initContentViews()
	{
		NavBarBuilder navBuilder = NavBarBuilder.createWithTitleRes(this, R.string.sendcar_hint_select_factory);
		navBar = navBuilder.getRootView();
		navBuilder.getBackView().setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void handleIntent(Intent intent)
	{
		selectedFactoryId = intent.getIntExtra("EXTRA_DEFAULT_FACTORY_ID", 0);
	}
}
