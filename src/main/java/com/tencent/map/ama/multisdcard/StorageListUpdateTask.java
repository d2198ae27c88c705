/*
 * Runs on the UI thread after storages load. It hides the progress dialog, then installs the
 * adapter and only now makes the activity handle item clicks.
 */
package com.tencent.map.ama.multisdcard;

class StorageListUpdateTask implements Runnable
{
	final StorageLoadThread owner;
	
	StorageListUpdateTask(StorageLoadThread thiz)
	{
		super();
		owner = thiz;
	}
	
	@Override
	public void run()
	{
		owner.owner.hideProgress();
		owner.owner.listView.setAdapter(owner.owner.getAdapter());
		owner.owner.listView.setOnItemClickListener(owner.owner);
	}
}
