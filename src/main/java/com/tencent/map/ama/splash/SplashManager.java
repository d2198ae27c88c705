/*
 * Singleton that keeps the splash-screen images in step with a server-supplied list. setData
 * stores SplashDataInfo items and their version. downloadImages enqueues every URL not yet in the
 * splash table, and each finished download is saved as a SplashEntity with its time window and
 * local path. Enqueued and completed counts stop the downloader when all are done.
 * loadCachedBitmap decodes the image whose window covers the current minute. release stores the
 * version and purges expired rows only if the version is still nonzero and the downloader has
 * stopped.
 */
package com.tencent.map.ama.splash;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.protocol.mapstatprotocol.SplashDataInfo;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

public class SplashManager implements SplashCallback{

	private static SplashManager instance = null;
	private SplashDownloader downloader;
	private ArrayList dataList;
	private long version = 0;
	private int finishedCount = 0;
	private int enqueuedCount = 0;
	
	private SplashManager(){
	}
	
	public static SplashManager getInstance(){
		if(instance == null){
			instance =  new SplashManager();
		}
		return instance;
	}
	
	public void setData(ArrayList intentList,long v){
		dataList = intentList;
		version = v;
	}
	
	public void downloadImages(){
		downloader = new SplashDownloader(this);
		finishedCount = 0;
		// Counters restart with each batch, so completion is measured against this call's enqueued
		// URLs only.
		enqueuedCount = 0;
		if(dataList != null && dataList.size() > 0){
			for(int i=0;i<dataList.size();i++){
				if(!isCached(((SplashDataInfo)dataList.get(i)).strUrl)){
					// The filename is the millisecond time plus the index, added as numbers before
					// "_splash.jpg". For example, 5000 + 2 gives "5002_splash.jpg", which keeps
					// names distinct within one batch.
					String imagePath = QStorageManager.getInstance().getMemRootDir(System.currentTimeMillis()+i+"_splash.jpg").getAbsolutePath();
					String imageUrl = ((SplashDataInfo)dataList.get(i)).strUrl;
					enqueuedCount++;
					downloader.enqueue(imageUrl, imagePath);
				}
			}
		}
	}
	
	public Bitmap loadCachedBitmap(){
		Bitmap bitmap = null;
		// The current time as a 12-digit yyyyMMddHHmm number, compared against the startT/endT
		// columns.
		long t = Long.valueOf(SystemUtil.getStringDateFormat("yyyyMMddHHmm"));

		Cursor cursor = DatabaseManager.getInstance().getSplashDatabase().query(SplashEntity.class.getSimpleName(), t + " BETWEEN startT AND endT",null);
		String url = null;
		if(cursor != null){
			if(cursor.getCount() > 0){
				// When several windows contain now, the last row returned is used.
				cursor.moveToLast();
				url = cursor.getString(cursor.getColumnIndex("path"));
			}
			cursor.close();
		}
		if(url != null && !url.equalsIgnoreCase("")){
			try{
				bitmap = BitmapFactory.decodeFile(url);
			}catch(Exception e){
			}
		}
		
		return bitmap;
	}
	
	private boolean isCached(String url){
		// A null cursor or zero rows for this URL both mean not cached, so the image is
		// downloaded.
		boolean isCached = true;
		Cursor cursor = DatabaseManager.getInstance().getSplashDatabase().query(SplashEntity.class.getSimpleName(), "url=?", new String[]{url});
		if(cursor != null){
			if(cursor.getCount()<=0){
				isCached = false;
			}
			cursor.close();
		}else{
			isCached = false;
		}
		return isCached;
	}
	
	//保存缓存文件记录
	private void saveEntity(SplashEntity entity)
	{
		DatabaseManager.getInstance().getSplashFactory().createEntityManager().persistOrReplace(entity);
	}

	private SplashEntity buildEntity(SplashDataInfo dataInfo, String path)
	{
		SplashEntity entity = new SplashEntity();
		// Multiplying by 100 appends two zero digits (123 becomes 12300), widening the dates to
		// the width of the minute timestamps they are compared with.
		entity.startT = ((long)dataInfo.iStartDate) * 100;
		entity.endT = ((long)dataInfo.iEndDate) * 100;
		entity.url = dataInfo.strUrl;
		entity.path = path;
		return entity;
	}
	
	
	private void deleteExpired(){
		long t = Long.valueOf(SystemUtil.getStringDateFormat("yyyyMMddHHmm"));
		SQLiteDatabase db = DatabaseManager.getInstance().getSplashDatabase();

		// Files of rows whose window ended before now are deleted first, then the rows themselves,
		// with the same condition.
		Cursor cursor = db.query(SplashEntity.class.getSimpleName(), "endT<" + t , null);
		if(cursor != null){
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					String path = cursor.getString(cursor.getColumnIndex("path"));
					File f = new File(path);
					if(f != null){
						f.delete();
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		db.delete(SplashEntity.class.getSimpleName(), "endT<"+t, null);
	}

	@Override
	public void onDownloadFinished(String url, String path) {
		for(int i=0;i<dataList.size();i++){
			// The comparison is by reference. It matches because the downloader passes back the
			// same String instance that downloadImages enqueued from this list.
			if(((SplashDataInfo)dataList.get(i)).strUrl==url){
				saveEntity(buildEntity((SplashDataInfo)dataList.get(i),path));
			}
		}
		// Every finished or failed callback is counted; the downloader stops once the count equals
		// the number of enqueued downloads.
		finishedCount++;
		if(finishedCount==enqueuedCount){
			downloader.stop();
		}
	}

	@Override
	public void onDownloadFailed(String url) {
		// A failure zeroes version so release will not store it. It still counts toward stopping
		// the downloader.
		version = 0;
		finishedCount++;
		if(finishedCount==enqueuedCount){
			downloader.stop();
		}
	}

	@Override
	public void onDownloadCancelled(String url) {
		// Cancellation also blocks saving the version but does not change finishedCount.
		version = 0;
	}
	
	public void release(){
		if(version != 0 && downloader != null && !downloader.isRunning()){
			Settings.getInstance().put("SPLASH_VERSION", version);
			deleteExpired();
		}
		if(downloader != null){
			downloader.stop();
		}
		dataList = null;
		// Clearing instance makes the next getInstance build a fresh manager with empty state.
		instance = null;
	}
	
}
