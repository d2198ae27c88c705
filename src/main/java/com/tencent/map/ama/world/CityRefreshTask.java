/*
 * Runnable that tells the overview activity's adapter to redraw its list, doing nothing while no
 * adapter is set.
 */
package com.tencent.map.ama.world;

class CityRefreshTask implements Runnable {

	
	final WorldMapCityOverviewActivity activity;
	
	CityRefreshTask(WorldMapCityOverviewActivity owner)
	{
		super();
		activity = owner;
	}
	
	@Override
	public void run()
	{
		if (activity.adapter != null)
		{
			activity.adapter.notifyDataSetChanged();
		}
	}
}
