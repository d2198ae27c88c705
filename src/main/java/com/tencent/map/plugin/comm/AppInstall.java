/*
 * Wraps three ways to install or remove an Android package: running the `pm` shell command to
 * uninstall, running it to install from an APK path, or launching the package installer with a
 * view intent. A lazily created singleton holds no state, and its methods are synchronized on that
 * instance, so calls through it run one at a time.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppInstall {
	
	private static AppInstall instance;
	public static AppInstall getInstance(){
		if(instance == null){
			instance = new AppInstall();
		}
		return instance;
	}
	
	private AppInstall(){}
	
	public synchronized boolean uninstallForce(String packageName){
		boolean success = true;
		try{
			String cmd = String.format("pm uninstall %s", packageName);
			Process process = Runtime.getRuntime().exec(cmd);
			// waitFor blocks until `pm` exits; only exit code 0 counts as success, and any other
			// code or any exception returns false.
			success = process.waitFor() == 0;
		}catch(Exception e){
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	public synchronized boolean installForce(String apkPath){
		boolean success = true;
		try{
			// The `-r` option replaces an already installed package of the same name instead of
			// failing.
			String cmd = String.format("pm install -r %s", apkPath);
			Process process = Runtime.getRuntime().exec(cmd);
			success = process.waitFor() == 0;
		}catch(Exception e){
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	public synchronized void installNormal(Context context, String apkPath){
		try{
			Uri uri = Uri.fromFile(new File(apkPath));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the installer start from a Context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// Any exception, such as no activity handling the intent, is caught and dropped, so
			// the caller gets no result either way.
			context.startActivity(intent);
		}catch(Exception e){}
	}
}
