/*
 * Keeps the list of nearby-search categories. It fills the list from a locally cached JSON copy,
 * or from a bundled asset when no copy is cached, and later from a config download. Every source
 * goes through parseCategories. That method applies a document only if its version is higher than
 * the one held, rebuilds the shared list, writes the raw text back to the cache file and marks the
 * list as loaded. checkCircumCategory runs the local load first, so the version it sends to
 * ConfigFileChecker is the one already held. The download result comes back through onResult.
 */
package com.tencent.map.common.data;

import android.content.Context;

import com.tencent.map.app.MapInitHelper;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.ConfigFileChecker;
import com.tencent.map.common.Observer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCategoryManager implements Observer
{
	private static SearchCategoryManager instance = null;
	
	/**
	 * Monitor for the loaded flag and for the scan in isGeneralWord; the zero-length array serves
	 * only as a lock object.
	 */
	public byte[] mCategoryListLock = new byte[0];
	private List categories = null;
	/**
	 * Version of the document last applied, starting at -2 so the first document with any version
	 * of -1 or more is accepted. For example, a cached file at version 3 sets it to 3; after that
	 * a download at version 3 is ignored and one at version 4 replaces the list.
	 */
	private int version = -2;
	private boolean loaded = false;
	
	private SearchCategoryManager()
	{
		categories = new ArrayList();
	}
	
	public static SearchCategoryManager getInstance()
	{
		if(instance == null)
			instance = new SearchCategoryManager();
		
		return instance;
	}
	
	public List getCategoryList()
	{
		synchronized(mCategoryListLock)
		{
			// Null means no document has been parsed yet. Once loaded, the caller gets the
			// manager's own list object, which a later parse clears and refills in place.
			return loaded ? categories : null;
		}
	}
	
	private void loadFromAssets(Context context)
	{
		InputStream is = null;
		try
		{
			is = context.getAssets().open("circum_category.json");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read = -1;
			// Copies the asset in 1 KB chunks; the collected bytes are decoded with the platform
			// default charset.
			while((read = is.read(buffer)) != -1)
				bos.write(buffer, 0, read);
			
			String result = new String(bos.toByteArray());
			if(!StringUtil.isEmpty(result))
				parseCategories(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	private void parseCategories(String result)
	{
		try
		{
			JSONObject jObject = new JSONObject(result);
			// getInt throws if "version" is absent, so a document without it ends in the catch
			// below and is not applied.
			int v = jObject.getInt("version");
			if(v > version)
			{
				version = v;
				categories.clear();
				JSONArray jArray = jObject.getJSONArray("category");
				int len = jArray.length();
				for(int i = 0; i < len; i++)
				{
					JSONObject category = jArray.getJSONObject(i);
					String name = category.getString("name");
					String desc = category.getString("desc");
					
					JSONArray subcategory = category.getJSONArray("subcategory");
					int sublen = subcategory.length();
					List subCates = new ArrayList();
					for(int subidx = 0; subidx < sublen; subidx++)
					{
						JSONObject subCate = subcategory.getJSONObject(subidx);
						// Each subcategory contributes only its "subname" string.
						subCates.add(JsonUtil.getString(subCate, "subname"));
					}
					categories.add(new SearchCategoryInfo(name, desc, subCates));
				}
				
				// The whole raw text is cached, so the next loadCategories reparses exactly the
				// document accepted here.
				saveCategories(result);
				synchronized(mCategoryListLock)
				{
					loaded = true;
				}
				// The listener is told only when a newer version was applied, not when a document
				// is rejected or fails to parse.
				if(taskListener != null)
					taskListener.onComplete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void saveCategories(String data)
	{
		Settings.getInstance().saveFile(QStorageManager.getInstance().getMemRootDir("CIRCUM_CATEGORY").getAbsolutePath(), data);
	}

	public void checkCircumCategory(final Context context)
	{
		loadCategories(context);
		// Passes the version now held so the checker can judge whether a newer file exists; this
		// manager receives the answer in onResult.
		ConfigFileChecker.getInstance().requestConfig("circum_category", version, this);
	}
	
	private MapInitHelper.InitCallback taskListener;
	public void loadCategories(Context context)
	{
		// A non-empty cached file takes priority; the bundled asset is read only when nothing is
		// cached.
		String localStr = Settings.getInstance().getFileString(QStorageManager.getInstance().getMemRootDir("CIRCUM_CATEGORY").getAbsolutePath());
		if(!StringUtil.isEmpty(localStr))
			parseCategories(localStr);
		else
			loadFromAssets(context);
	}
	
	/**
	 * Returns 1 when the word exactly equals a top-level category name or any subcategory name,
	 * and 0 otherwise or for a null word.
	 */
	public int isGeneralWord(String word)
	{
		synchronized(mCategoryListLock)
		{
			if(categories == null || word == null)
				return 0;
			for(SearchCategoryInfo info : (List<SearchCategoryInfo>) categories)
			{
				if(word.equals(info.mName))
					return 1;
				if(info.mSubCategory != null)
				{
					for(Object object : info.mSubCategory)
					{
						if(word.equals((String) object))
							return 1;
					}
				}
			}
			
			return 0;
		}
	}

	@Override
	public void onResult(int status, Object data)
	{
		ConfigFileChecker.ConfigInfo configInfo = (ConfigFileChecker.ConfigInfo) data;
		// Downloaded data is applied only when all of these hold: the request succeeded with
		// status 0, the result is for this config name, its own status is 1 and bytes are present.
		// The bytes are decoded as UTF-8.
		if(status == 0 && configInfo != null && "circum_category".equals(configInfo.name) && configInfo.status == 1 && configInfo.data != null)
		{
			try
			{
				parseCategories(new String(configInfo.data, "UTF-8"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only one listener is held; registering replaces any earlier one.
	 */
	public void registerTaskListener(MapInitHelper.InitCallback listener)
	{
		taskListener = listener;
	}
	
	public void unregisterTaskListener(MapInitHelper.InitCallback listener)
	{
		// Clears the held listener whichever listener is passed in.
		taskListener = null;
	}
}
