/*
 * Modal progress dialog that moves map data from one storage to another in the background and
 * reports the outcome to an InstallResultListener. The constructor starts a CopyTask at once. The
 * task clears old packages and city data on the destination, merges the source SOSOMap and street
 * folders into it, switches the storage root, refreshes offline data and the map, and then deletes
 * the source folders. File helpers report amounts and fixed negative milestones through the
 * CopyTaskCallback methods, which turn them into a percentage posted to the content view. The
 * cancelled and failed flags are read on both threads and decide whether success is reported.
 */
package com.tencent.map.ama.multisdcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.CustomerDialog;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.offlinedata.download.OfflineCityManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataInstaller;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.List;

public class CopyDialog extends CustomerDialog implements View.OnClickListener, CopyTaskCallback {

	
	private SdcardInfo destination = null;
	private SdcardInfo source = null;
	private long initialBytes = 0;
	private long copiedBytes = 0;
	private long deletedBytes = 0;
	/**
	 * Denominator for the progress percentage. It starts at 1 and grows by the source's
	 * sosoMapFileCount in addSourceSize, so it stays above zero.
	 */
	private long totalBytes = 1;
	
	/**
	 * Set by the negative button; the worker checks it before it starts, and onPostExecute checks
	 * it before reporting success.
	 */
	private boolean cancelled = false;
	/**
	 * Set by the worker when copyFiles throws; it keeps onPostExecute from calling onSuccess.
	 */
	private boolean failed = false;
	
	private InstallResultListener listener;
	
	/**
	 * The copy begins inside the constructor, before show; startCopy in MultiSdcardActivity shows
	 * the dialog afterwards.
	 */
	public CopyDialog(Context context, SdcardInfo destination, SdcardInfo source, InstallResultListener listener) {
		super(context);
		
		hideBottomArea();
		hideTitleView();
		
		this.destination = destination;
		this.source = source;
		this.listener = listener;
		
		addSourceSize(source);
		
		// The task gets this dialog as its callback, so progress, failure and success all come
		// back through the methods below.
		new CopyTask(this).execute();
	}
	
	/**
	 * Adds the source's file count to the denominator and resets both flags. A null source leaves
	 * everything as it is, and copyFiles then returns without copying.
	 */
	private void addSourceSize(SdcardInfo source)
	{
		if (source != null)
		{
			totalBytes += source.sosoMapFileCount;
			failed = false;
			cancelled = false;
		}
	}
	
	@Override
	protected View createContentView()
	{
		// The layout root has to be a CopyDlgContentView, because ProgressUpdateTask casts
		// contentView to that type.
		return (CopyDlgContentView)LayoutInflater.from(context).inflate(R.layout.copy_dlg_content, null);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_negative:
			cancelCopy();
			break;
		}
	}
	
	/**
	 * Sets the flag, closes the dialog and tells the listener the install finished right away. The
	 * worker itself checks the flag only before it starts; the file helpers receive this dialog
	 * and can read it through isCancelled.
	 */
	private void cancelCopy()
	{
		cancelled = true;
		
		try
		{
			dismiss();
		}
		catch (Exception ignore)
		{
		}
		
		if (listener != null)
		{
			listener.onInstallFinished();
		}
	}

	@Override
	public void onStart() {
		
	}

	// Copying fills the bar up to 80%, the negative values mark fixed steps, deleting the old files fills 85% to 100%.
	@Override
	public void onProgress(long value, boolean isCopy) {
		// Copy amounts are capped at totalBytes, so copying never passes 80. For example, with
		// totalBytes 1001 and 500 copied, progress is 80*500/1001 = 39 after integer division, and
		// deleting all 1001 gives 85 + 15 = 100.
		int progress = 0;
		
		if (isCopy)
		{
			if (value == -1)
			{
				progress = 80;
			}
			else if (value == -2)
			{
				progress = 83;
			}
			else if (value == -3)
			{
				progress = 85;
			}
			else if (value == -4)
			{
				progress = 100;
			}
			else
			{
				copiedBytes += value;
				if (totalBytes > 0)
				{
					if (copiedBytes > totalBytes)
					{
						copiedBytes = totalBytes;
					}
					// The product 80 * copiedBytes is computed in long before dividing, so small
					// fractions do not drop to zero too early.
					progress = (int)(80  * copiedBytes / totalBytes);
					if (progress > 80)
					{
						progress = 80;
					}
				}
			}
		}
		else
		{
			// Deletion uses the same denominator as copying and fills the last 15 points after the
			// -3 milestone.
			deletedBytes += value;
			
			if (totalBytes > 0)
			{
				if (deletedBytes > totalBytes)
				{
					deletedBytes = totalBytes;
				}
				progress = 85 + (int)(15 * deletedBytes / totalBytes);
				if (progress > 100)
				{
					progress = 100;
				}
			}
			else
			{
				progress = 85;
			}
		}
		
		// This runs on the worker thread, so the bar is updated by posting a task to the content
		// view instead of setting it here.
		if (this.contentView instanceof CopyDlgContentView)
		{
			this.contentView.post(new ProgressUpdateTask(this, progress));
		}
	}

	/**
	 * Called from onPostExecute, and only when neither cancelled nor failed is set. Dismiss errors
	 * are ignored so the listener is still told.
	 */
	@Override
	public void onSuccess() {
		try
		{
			dismiss();
		}
		catch (Exception ignore)
		{
		}
		
		if (listener != null)
		{
			listener.onInstallSuccess();
		}
	}

	/**
	 * Called from the worker's catch block in copyFiles; the listener is told even if dismiss
	 * throws.
	 */
	@Override
	public void onFailure() {
		try
		{
			dismiss();
		}
		catch (Exception ignore)
		{
		}
		
		if (listener != null)
		{
			listener.onInstallFailed();
		}
	}
	
	/**
	 * Worker that runs the whole move in doInBackground and reports to a CopyTaskCallback, which
	 * here is always the enclosing dialog.
	 */
	private class CopyTask extends AsyncTaskBase<Void, Void, Void> {

		private CopyTaskCallback listener;
		
		public CopyTask(CopyTaskCallback listener)
		{
			this.listener = listener;
		}
		
		@Override
        protected void onPreExecute()
        {
			if (listener != null)
			{
				listener.onStart();
			}
        }

		@Override
		protected Void doInBackground(Void... params) {
			
			copyFiles();
			
			return null;
		}

		private void copyFiles()
		{
			try
			{
				// The thread name only helps with diagnostics; a failure to set it is ignored.
				Thread.currentThread().setName("CopyTask");
			}
			catch (Exception ignore)
			{
			}
			
			LogUtil.i("CopyTask.doInBackground");
			
			// With a null source nothing is copied, and unless cancelled is set, onPostExecute
			// still calls onSuccess.
			if (source == null || cancelled)
			{
				return;
			}
			
			// Map data lives under SOSOMap on each storage root; street data sits in the root's
			// street folder and is handled separately.
			String srcDir = source.path + "/SOSOMap/";
			String dstDir = destination.path + "/SOSOMap/";
			
			try
			{
				// Clear leftover packages and data in the target directory before merging.
				FileOperateUtil.deleteFilesByExtension(dstDir +"data/v2", ".zip");
				FileOperateUtil.deleteFilesByExtension(dstDir +"data/v2",".bdcfg");
				FileOperateUtil.deleteFilesByExtension(dstDir +"data/route_download",".zip");
				FileOperateUtil.deleteFilesByExtension(dstDir +"data/route_download",".bdcfg");
				
				// The destination's street folder is removed before the source street data is
				// merged in.
				FileOperateUtil.deleteFiles(destination.path + "/street");
				
				// Items with status 1, 3, 2 and 6 are gathered into one list so their files can be
				// removed from the destination. addAll is called on the first returned list, so
				// that list has to accept additions.
				List allOfflineData = OfflineDataManager.getInstance().getItemsByStatus(1);
				allOfflineData.addAll(OfflineDataManager.getInstance().getItemsByStatus(3));
				allOfflineData.addAll(OfflineDataManager.getInstance().getItemsByStatus(2));
				allOfflineData.addAll(OfflineDataManager.getInstance().getItemsByStatus(6));
				
				if (allOfflineData.size() >0)
				{
				    for(OfflineDataItem item : (List<OfflineDataItem>) allOfflineData)
					{
						// Type 1 items have map, bus and POI files removed from the destination
						// folders that exist; type 3 items have route files removed; other types
						// are left alone.
						switch (item.type)
						{
						case 1:
							File oldFile = new File(dstDir+"data/v2");
	                        if (oldFile.exists())
	                        {
	                            OfflineCityManager.deleteDataFiles(item, oldFile);
	                        }
	                        
	                        File oldBusFile = new File(dstDir+"data/bus");
	                        if (oldBusFile.exists())
	                        {
	                            OfflineCityManager.deleteBusFiles(item, oldBusFile);
	                        }
	                        
	                        File oldPoiFile = new File(dstDir+"data/poi");
	                        if (oldPoiFile.exists())
	                        {
	                        	OfflineCityManager.deletePoiFile(item, oldPoiFile);
	                        }
							break;
						case 3:
							File oldRouteFile = new File(dstDir+"data/route");
							if (oldRouteFile.exists())
                            {
                                OfflineDataInstaller.deleteRouteFiles(item, oldRouteFile);
                            }
							break;
						}
					}
				}
				
				FileOperateUtil.deleteAmapData(dstDir+"data/v2");
				FileOperateUtil.deleteAmapCrossingData(dstDir+"intersection");
				
				// For SOSOMap, ExistingFileFilter is asked about each file that already exists at
				// the destination; the street merge passes no filter.
				FileOperateUtil.mergeDirectory(srcDir, dstDir, listener, false, new ExistingFileFilter());
				
				FileOperateUtil.mergeDirectory(source.path + "/street", destination.path + "/street", listener, false, null);
				
				// The root is switched only after both merges finish. An exception before this
				// point leaves the current root in place.
				QStorageManager.getInstance().setCurRootDir(destination.path);
				
				// The fixed milestones -1 to -4 move the bar to 80, 83, 85 and 100 percent as each
				// stage completes.
				listener.onProgress(-1, true);
				
				OfflineDataManager.getInstance().refresh();
				
				listener.onProgress(-2, true);
				
				if (MapActivity.tencentMap != null)
				{
					MapActivity.tencentMap.mapPathChanged();
				}
				
				listener.onProgress(-3, true);
				
				// The source folders are deleted only after the new root and map path are in
				// place, so a failure before this line leaves the source intact.
				FileOperateUtil.deleteFiles(srcDir, listener);
				FileOperateUtil.deleteFiles(source.path + "/street", listener);
				
				// The scanner cache is invalidated and the storage list is read again right away.
				SdcardScanner.getInstance().invalidate();
				SdcardScanner.getInstance().getStorageList();
				
				listener.onProgress(-4, true);
			}
			catch (Exception e)
			{
				// The failed flag keeps onPostExecute from calling onSuccess; onFailure is called
				// here on the worker thread.
				failed = true;
				
				if (listener != null)
				{
					listener.onFailure();
				}
				
				e.printStackTrace();
			}
		}
		
        @Override
        protected void onPostExecute(Void result)
        {
        	// Runs after doInBackground; success is reported only when the copy was neither
        	// cancelled nor failed.
        	if (listener != null && !cancelled && !failed)
			{
				listener.onSuccess();
			}
        }
	}
	
	// Skips copying a file when the destination already holds the same or a newer version.
	private static class ExistingFileFilter implements FileOperateUtil.DestFileExistHandler
	{
		@Override
		public boolean needCopy(File sourceFile, File destFile)
		{
			// Returns false, meaning skip, only when both headers can be read and the destination
			// version is positive and at least the source's. An unreadable header on either side,
			// or any other extension, means copy. For example, source 5 and destination 7 skip,
			// while destination 0 always copies.
			String name = sourceFile.getName();
			if (name.endsWith(".dat"))
			{
				OfflineDataLoader.VersionHeader srcHeader = OfflineDataLoader.readDataHeader(sourceFile);
                OfflineDataLoader.VersionHeader destHeader = OfflineDataLoader.readDataHeader(destFile);
                
                if (srcHeader != null && destHeader != null)
                {
                    if (srcHeader.version <= destHeader.version && destHeader.version > 0)
                    {
                        return false;
                    }
                }
			}
			else if (name.endsWith(".poi"))
			{
				// .poi, .bus and .patch each use their own OfflineDataLoader header reader and the
				// same skip rule, which also compares minVersion when versions are equal.
				OfflineDataLoader.VersionHeader srcInfo = OfflineDataLoader.readHeaderSkip4(sourceFile);
				OfflineDataLoader.VersionHeader destInfo = OfflineDataLoader.readHeaderSkip4(destFile);
				if (srcInfo != null && destInfo != null)
				{
				    if ((srcInfo.version <= destInfo.version 
				    		&& destInfo.version > 0) ||
				    	(srcInfo.version == destInfo.version 
				    		&& destInfo.version > 0 
				    		&& srcInfo.minVersion <= destInfo.minVersion))
				    {
				        return false;
				    }
				}
			}
			else if (name.endsWith(".bus"))
			{
				OfflineDataLoader.VersionHeader srcInfo = OfflineDataLoader.readHeaderSkip3(sourceFile);
				OfflineDataLoader.VersionHeader destInfo = OfflineDataLoader.readHeaderSkip3(destFile);
				
				if (srcInfo != null && destInfo != null)
				{
                    if ((srcInfo.version <= destInfo.version && destInfo.version > 0)
                        || (srcInfo.version == destInfo.version && destInfo.version > 0 && srcInfo.minVersion <= destInfo.minVersion))
                    {
                        return false;
                    }
                }
			}
			else if (name.endsWith(".patch"))
			{
				OfflineDataLoader.VersionHeader srcInfo = OfflineDataLoader.readHeaderSkip4Plain(sourceFile);
				OfflineDataLoader.VersionHeader destInfo = OfflineDataLoader.readHeaderSkip4Plain(destFile);
				
				if (srcInfo != null && destInfo != null)
				{
                    if ((srcInfo.version <= destInfo.version && destInfo.version > 0)
                        || (srcInfo.version == destInfo.version && destInfo.version > 0 && srcInfo.minVersion <= destInfo.minVersion))
                    {
                        return false;
                    }
                }
			}
			else if (name.endsWith(".rut"))
			{
				// Route versions come from RouteLoader as plain ints; a destination version of 0
				// or less always gets overwritten.
				int srcVersion = RouteLoader.readFileVersion(sourceFile);
	            int destVersion = RouteLoader.readFileVersion(destFile);
	            if (srcVersion <= destVersion && destVersion > 0)
	            {
	                return false;
	            }
			}
			
			return true;
		}
	}
	
	@Override
	public boolean isCancelled()
	{
		// Exposes the cancel flag through CopyTaskCallback to the file helpers that receive this
		// dialog as their listener.
		return cancelled;
	}
	
	/**
	 * Left empty so the back key does not close the dialog during a copy; the negative button is
	 * the way to cancel.
	 */
	@Override
    public void onBackPressed()
    {
		
	}
}
