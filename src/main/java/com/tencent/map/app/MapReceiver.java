/*
 * A single broadcast receiver that forwards every intent it gets to its observers as onResult(0,
 * intent). register creates the shared instance if needed and registers it twice: once for
 * connectivity plus two custom actions, and once for media mount events with the file scheme,
 * which those intents carry in their data URI. unregister clears the observers, unregisters the
 * receiver and drops the instance, so a later getInstance returns a fresh one with no observers.
 */
package com.tencent.map.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.map.common.Observable;
import com.tencent.map.common.Observer;

/**
 * Receiver通用机制
 * 
 *
 */
public class MapReceiver extends BroadcastReceiver {

	private Observable observable = new Observable();
	private static MapReceiver instance;

	private MapReceiver() {

	}

	public static void register() {
		if (null == instance)
			instance = new MapReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.tencent.map.stoplocate");
		filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_BACK_SOSOMAP");
		// Requires MapApplication to have stored its instance, since the registration uses its
		// base context.
		MapApplication.getContext().registerReceiver(instance, filter);
        
        IntentFilter sceFilter = new IntentFilter();
        sceFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        sceFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        sceFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        sceFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);                        
        sceFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        sceFilter.addDataScheme("file");
        MapApplication.getContext().registerReceiver(instance, sceFilter);
	}

	public static void unregister() {
		if (null != instance) {
			instance.clearObservers();
			MapApplication.getContext().unregisterReceiver(instance);
			instance = null;
		}
	}

	/**
	 * Only creates the instance and does not register it; observers are added first and register
	 * is called afterwards, as startServices does.
	 */
	public static MapReceiver getInstance() {
		if (null == instance)
			instance = new MapReceiver();
		return instance;
	}

	public void addObserver(Observer observer) {
		observable.registerObserver(observer);
	}

	public void removeObserver(Observer observer) {
		observable.unregisterObserver(observer);
	}

	public void clearObservers() {
		observable.clear();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		observable.onResult(0, intent);
	}

}
