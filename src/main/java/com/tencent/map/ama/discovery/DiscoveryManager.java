/*
 * Holds the entries shown in the discovery list in a lazily created singleton and serves a
 * built-in default list until parsed JSON replaces it. JSON comes either from the bundled asset
 * read by init or from a config update delivered through onResult. Both paths go through
 * parseItems, which accepts a document only when its version is higher than the last one accepted,
 * stores the raw text and then notifies the listener set by setListener. When the app version is
 * new, the asset load also copies each item's new flag into the Settings keys that the view holder
 * reads.
 */
package com.tencent.map.ama.discovery;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapInitHelper;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.ConfigFileChecker.ConfigInfo;
import com.tencent.qrom.map.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryManager implements Observer {
	private static DiscoveryManager instance = null;
	/**
	 * A static list filled by the constructor; getInstance builds an instance only while none
	 * exists, so these defaults are normally added once.
	 */
	private static List defaultItems = new ArrayList();
	private List items = null;

	private MapInitHelper.InitCallback listener;

	private DiscoveryManager() {
		defaultItems.add(new DiscoveryItem(
				28,
				MapApplication.getContext().getString(R.string.circum),
				"",
				true, 2, 0,false,true));
		
		defaultItems.add(new DiscoveryItem(
				27,
				MapApplication.getContext().getString(R.string.taxi_assist),
				"",
				true, 0, 0,false,true));

		defaultItems.add(new DiscoveryItem(
				26,
				MapApplication.getContext().getString(R.string.group_buy),
				"",
				true, 3, 0,false,false));

		defaultItems.add(new DiscoveryItem(
				25,
				MapApplication.getContext().getString(R.string.favourable),
				"",
				true, 1, 0,false,false));

		defaultItems.add(new DiscoveryItem(
				29,
				MapApplication.getContext().getString(R.string.world_map),
				"",
				true, 0, 0,false,true));

		defaultItems.add(new DiscoveryItem(
				21,
				MapApplication.getContext().getString(R.string.cir_street_view),
				"",
				true, 3, 0,false,false));
		
		defaultItems.add(new DiscoveryItem(
				24,
				MapApplication.getContext().getString(R.string.postoffice),
				"",
				true, 1, 0,false,false));
		items = new ArrayList();
	}

	public List getItems() {
		// A null or empty parsed list falls back to the defaults, so callers get a non-null list.
		if (items != null && items.size() != 0) {
			return items;
		} else {
			return defaultItems;
		}
	}

	public static DiscoveryManager getInstance() {
		if (instance == null) {
			instance = new DiscoveryManager();
		}
		return instance;
	}

	/**
	 * The version of the last accepted JSON; starting at -1 lets the first document with version 0
	 * or higher through.
	 */
	private int version = -1;

	public void init(Context context) {
		loadFromAssets(context);
	}

	private void parseItems(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			int version = obj.getInt("version");
			// Older or equal versions are dropped: with 3 stored, a document with version 3 is
			// ignored and one with version 4 is parsed.
			if (version <= this.version) {
				return;
			}
			this.version = version;

			JSONArray array  = obj.getJSONArray("discovery");
			int length = array.length();
			List newItems = new ArrayList();

			// Each entry must carry all eight fields; a missing one throws a JSONException that
			// the catch below logs, and the current items stay in place.
			for (int i = 0; i < length; i++) {
				JSONObject item = array.getJSONObject(i);
				int id = item.getInt("id");
				String name = item.getString("name");
				String info = item.getString("info");
				boolean isVisible = item.getBoolean("isVisible");
				int background = item.getInt("background");
				int icon = item.getInt("icon");
				boolean isNew = item.getBoolean("new");
				boolean blank = item.getBoolean("blank");

				newItems.add(new DiscoveryItem(
						id, name, info, isVisible, background,icon,isNew,blank));
			}
			if (newItems != null) {
				items.clear();
				items = newItems;
			}
			// The raw text, not the parsed list, is written to storage, and only after the items
			// have been replaced.
			saveToFile(content);
			if (listener != null)
				listener.onComplete();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveToFile(String content) {
		String path = QStorageManager.getInstance().getMemRootDir("DISCOVERY_ITEM").getAbsolutePath();
		Settings.getInstance().saveFile(path, content);
	}

	/**
	 * Reads the whole asset into memory in 1 KB chunks, then decodes it with the platform default
	 * charset, whereas onResult decodes as UTF-8.
	 */
	private void loadFromAssets(Context context) {
		InputStream is = null;
		try {
			AssetManager assetManager = context.getAssets();
			is = assetManager.open("discovery_item.json");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int read = 0;
			while ((read = is.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}

			String content = new String(baos.toByteArray());
			if (!StringUtil.isEmpty(content)) {
				parseItems(content);
			}
			
			// Runs after parsing because saveNewFlags walks the parsed items; if none were ever
			// parsed, it loops over the empty list and stores only PUSH_DISCOVERY_NEW as false.
			if (MapApplication.isNewAppVersion)
				saveNewFlags();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResult(int code, Object obj) {

		ConfigInfo info = (ConfigInfo) obj;
		// Results are ignored unless code is 0 and the payload is a discovery_item config with
		// status 1 and non-null data.
		if (code != 0 || info == null) {
			return;
		}

		if (!"discovery_item".equals(info.name))
			return;

		// 更新
		if (info.status != 1 || info.data == null) {
			return;
		}

		try {
			String content = new String(info.data, "UTF-8");
			parseItems(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(MapInitHelper.InitCallback listener) {
		this.listener = listener;
	}

	/**
	 * Each listed id stores its own flag, while PUSH_DISCOVERY_NEW takes the flag of the last
	 * matching item in list order; for example, flags true then false leave it false.
	 */
	private void saveNewFlags() {
		boolean isNewVersion = false;
		for (int i = 0; i < items.size(); i++) {
			DiscoveryItem item = (DiscoveryItem) items.get(i);
			switch (item.id) {
			case 26:
				Settings.getInstance().put("PUSH_GROUPBUY_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			case 24:
				Settings.getInstance().put("PUSH_POSTOFFICE_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			case 21:
				Settings.getInstance().put("PUSH_STREET_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			case 25:
				Settings.getInstance().put("PUSH_DISCOUNT_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			case 28:
				Settings.getInstance().put("PUSH_AROUND_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			case 27:
				Settings.getInstance().put("PUSH_TAXI_NEW", item.isNew);
				isNewVersion = item.isNew;
				break;
			}
		}

		Settings.getInstance().put("PUSH_DISCOVERY_NEW", isNewVersion);
	}
}
