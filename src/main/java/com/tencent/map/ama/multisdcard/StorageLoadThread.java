/*
 * Background thread that clears the current and selected storage, loads the storage list into the
 * activity, and then hands off to StorageListUpdateTask on the UI thread.
 */
package com.tencent.map.ama.multisdcard;

class StorageLoadThread extends Thread
{
	final MultiSdcardActivity owner;
	
	StorageLoadThread(MultiSdcardActivity outer)
	{
		super();
		owner = outer;
	}
	
	public void run()
	{
		owner.selectedStorage = null;
		owner.currentStorage = null;
		owner.storageList = owner.loadStorages();
		owner.runOnUiThread(new StorageListUpdateTask(this));
	}
}
