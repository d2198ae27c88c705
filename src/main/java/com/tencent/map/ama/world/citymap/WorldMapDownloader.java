/*
 * Reads the world_city.json config file and turns it into one OfflineDataItem per city. Along the
 * way it fills the WorldCityStore singleton with cities, recently added cities, countries and two
 * top-level values, and registers skins in CityRegistry. For each city it checks which data files
 * already exist under the data directory (v2, poi, res, hbk, raiders and the worldmapdownload
 * package folder) to set the item's current version, size and status. It also builds a primary and
 * a fallback download URL from two domains. Static helpers expose the per-city paths and
 * directories so other code can find the same files.
 */
package com.tencent.map.ama.world.citymap;

import android.graphics.Color;
import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader.VersionHeader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoaderBase;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.storage.QStorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldMapDownloader extends RouteLoaderBase {

	/**
	 * Returns null when the config file cannot be read. Returns an empty list when the JSON fails
	 * to parse or a required key is missing, because every such error lands in the catch below.
	 */
	public List<OfflineDataItem> loadDownloadItems() throws LoadException {
		String jsonStr = readFileText(getCityJsonFile(), "utf-8");
		if (jsonStr == null) {
			return null;
		}

		File v2File = null;
		File poiFile = null;
		File cityPackageFile = null;
		File raidersFile = null;
		File resFile = null;
		File hbkFile = null;
		try {
			// never taken: the directory getters below declare FileNotFoundException themselves
			if (false) {
				throw new FileNotFoundException();
			}
			v2File = getV2Dir();
			poiFile = getPoiDir();
			cityPackageFile = getWorldMapDir();
			raidersFile = getRaidersDir();
			resFile = getResDir();
			hbkFile = getHbkDir();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LoadException();
		}
		// The directories are resolved once and shared by every city's item.
		List<OfflineDataItem> items = new ArrayList<OfflineDataItem>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			String host1 = json.getString("domain");
			String host2 = json.getString("domain1");
			String dir = json.getString("dir");
			boolean showDetailPic = isShowDetailPic(json);
			String cityName = parseShareUrl(json);
			// The shareUrl value, or an empty string when it is absent, becomes the store's city
			// name, and showDetailPic goes to setLoaded. These values and the skins are written
			// before any city is parsed, so they persist even when a later entry makes the method
			// fall back to an empty list.
			WorldCityStore.getInstance().setCityName(cityName);
			WorldCityStore.getInstance().setLoaded(showDetailPic);
			parseSkins(json);
			List<String> newCitys = parseNewCitys(json);
			// Countries are parsed before the loop because parseCity links each city to one of
			// them.
			List<CountryInfo> countries = parseCountries(json);
			List<WorldCityInfo> cities = new ArrayList<WorldCityInfo>();
			List<WorldCityInfo> recentCities = new ArrayList<WorldCityInfo>();
			JSONArray citys = json.getJSONArray("citys");
			int length = citys.length();
			for (int i = 0; i < length; i++) {
				JSONObject cityJson = citys.getJSONObject(i);
				WorldCityInfo city = parseCity(cityJson, countries);
				cities.add(city);
				// A city counts as recent when its pinyin appears in the newCitys array.
				if (newCitys.contains(city.pinyin)) {
					recentCities.add(city);
				}
				OfflineDataItem item = buildDownloadItem(cityJson, v2File, poiFile, resFile, hbkFile, raidersFile,
						cityPackageFile, host1, host2, dir, cityPackageFile.getAbsolutePath(), city);
				items.add(item);
			}
			// The store receives cities, recent cities and countries only after every entry has
			// parsed; if any entry fails, these setters are skipped.
			WorldCityStore.getInstance().setCities(cities);
			WorldCityStore.getInstance().setRecentPois(recentCities);
			WorldCityStore.getInstance().setCountries(countries);
		} catch (Exception e) {
			e.printStackTrace();
			items = new ArrayList<OfflineDataItem>();
		}
		return items;
	}

	/**
	 * Optional flag that is false when the key is absent.
	 */
	private boolean isShowDetailPic(JSONObject json) throws JSONException {
		return json.has("showDetailPic") ? json.getBoolean("showDetailPic") : false;
	}

	private String parseShareUrl(JSONObject json) throws JSONException {
		return json.has("shareUrl") ? json.getString("shareUrl") : "";
	}

	/**
	 * Each element is cast to String, so a non-string entry throws ClassCastException, which the
	 * caller's catch turns into an empty result.
	 */
	private List<String> parseNewCitys(JSONObject json) throws JSONException {
		List<String> newCitys = new ArrayList<String>();
		if (json.has("newCitys")) {
			JSONArray newCitysArray = json.getJSONArray("newCitys");
			for (int i = 0; i < newCitysArray.length(); i++) {
				newCitys.add((String) newCitysArray.get(i));
			}
		}
		return newCitys;
	}

	public static File getCityJsonFile() {
		File dir = QStorageManager.getInstance().getConfigDir();
		return new File(dir, "world_city.json");
	}

	/**
	 * Every country must carry all five keys, because getString throws on a missing one.
	 */
	private List<CountryInfo> parseCountries(JSONObject json) throws JSONException {
		List<CountryInfo> list = new ArrayList<CountryInfo>();
		JSONArray jsonArray = json.getJSONArray("countries");
		int count = jsonArray.length();
		for (int i = 0; i < count; i++) {
			JSONObject countryJson = jsonArray.getJSONObject(i);
			CountryInfo country = new CountryInfo();
			country.name = countryJson.getString("name");
			country.pinyin = countryJson.getString("pinyin");
			country.continent = countryJson.getString("continent");
			country.shortPinyin = countryJson.getString("shortPinyin");
			country.english = countryJson.getString("english");
			list.add(country);
		}
		return list;
	}

	/**
	 * The province is read from the key "provice".
	 */
	private WorldCityInfo parseCity(JSONObject json, List<CountryInfo> countries) throws JSONException {
		WorldCityInfo city = new WorldCityInfo();
		city.name = json.getString("name");
		city.packageName = parsePackageName(json);
		city.pinyin = json.getString("pinyin");
		city.shortPinyin = json.getString("shortPinyin");
		city.english = json.getString("english");
		city.province = json.getString("provice");
		
		// This is null when no country has that pinyin, and WorldCityInfo.toJson needs a country.
		city.country = findCountry(countries, json.getString("countryPinyin"));
		
		city.bounds = parseBounds(json);
		city.center = parseCenter(city.bounds, json);
		city.scale = parseScale(json);
		city.hasSubway = parseHasSubway(json);
		return city;
	}

	/**
	 * Falls back to the display name, and the result becomes the download item's name.
	 */
	private String parsePackageName(JSONObject json) throws JSONException {
		return json.has("packageName") ? json.getString("packageName") : json.getString("name");
	}

	private boolean parseHasSubway(JSONObject json) throws JSONException {
		return json.has("hasSubway") ? json.getBoolean("hasSubway") : false;
	}

	/**
	 * Defaults to 9 when absent.
	 */
	private int parseScale(JSONObject json) throws JSONException {
		return json.has("scale") ? json.getInt("scale") : 9;
	}

	/**
	 * A two-element center array is read with the first value as y and the second as x, each
	 * multiplied by one million and truncated. For example, [39.5, 116.25] gives
	 * GeoPoint(116250000, 39500000). Otherwise the center comes from the bounds rectangle, with
	 * centerY passed first. parseCity always supplies a non-null Rect, so with no bounds either
	 * this yields (0, 0).
	 */
	private GeoPoint parseCenter(Rect bounds, JSONObject json) throws JSONException {
		if (json.has("center")) {
			JSONArray array = json.getJSONArray("center");
			if (array != null && array.length() == 2) {
				int cy = (int) (array.getDouble(0) * 1000000);
				int cx = (int) (array.getDouble(1) * 1000000);
				return new GeoPoint(cx, cy);
			}
		}
		return bounds == null ? null : new GeoPoint(bounds.centerY(), bounds.centerX());
	}

	/**
	 * The array order is left, bottom, right, top, each scaled by one million. For example, [2.5,
	 * 48.5, 2.75, 49.0] gives Rect(2500000, 49000000, 2750000, 48500000). Without bounds all four
	 * values are 0.
	 */
	private Rect parseBounds(JSONObject json) throws JSONException {
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		if (json.has("bounds")) {
			JSONArray array = json.getJSONArray("bounds");
			left = (int) (array.getDouble(0) * 1000000);
			bottom = (int) (array.getDouble(1) * 1000000);
			right = (int) (array.getDouble(2) * 1000000);
			top = (int) (array.getDouble(3) * 1000000);
		}
		return new Rect(left, top, right, bottom);
	}

	/**
	 * Each skin maps pinyin to cityName, imageUrl to cityCode and the parsed color int to cityId.
	 * Color.parseColor throws IllegalArgumentException on an unrecognized color string, which also
	 * ends in the caller's catch.
	 */
	private void parseSkins(JSONObject root) throws JSONException {
		JSONArray skins = root.getJSONArray("skins");
		int size = skins.length();
		for (int i = 0; i < size; i++) {
			JSONObject skinJson = skins.getJSONObject(i);
			CityRegistry.CityEntry skin = new CityRegistry.CityEntry();
			skin.cityName = skinJson.getString("pinyin");
			skin.cityCode = skinJson.getString("imageUrl");
			skin.cityId = Color.parseColor(skinJson.getString("color"));
			CityRegistry.getInstance().addCity(skin);
		}
	}

	/**
	 * Local file names derive from the city's pinyin, and the archive name joins pinyin and
	 * version. For example, pinyin "paris" with ver 12 gives "paris12.zip".
	 */
	private OfflineDataItem buildDownloadItem(JSONObject cityJson, File v2File, File poiFile, File resFile, File hbkFile,
			File raiderFile, File cityPackageFile, String host1, String host2, String dir, String packageDir,
			WorldCityInfo city) throws JSONException {

		OfflineDataItem item = new OfflineDataItem();

		item.name = city.packageName;
		item.pinyin = city.pinyin;
		item.shortPinyin = city.shortPinyin;
		item.md5 = cityJson.getString("md5");
		item.targetVersion = cityJson.getInt("ver");
		item.targetSize = cityJson.getLong("size");
		item.targetFileDir = packageDir;
		item.targetFileName = item.pinyin + item.targetVersion + ".zip";
		item.type = 4;
		item.content = city;

		// These getters return files rather than null here, because item.type is 4 and
		// item.content is the city.
		File malformedFile = getDatFile(v2File, item);
		File poiDatFile = getPoiFile(poiFile, item);
		File cityDir = getCityDir(raiderFile, item);
		File tmcDatFile = getTmcFile(resFile, item);
		File hbkDatFile = getHbkFile(hbkFile, item);
		File packagedFile = new File(cityPackageFile, item.targetFileName);

		boolean malformedFileExist = malformedFile.exists();
		boolean poiDatFileExist = poiDatFile.exists();
		boolean cityDirExist = cityDir.exists();
		boolean tmcDatFileExist = tmcDatFile.exists();
		boolean hbkDatFileExist = hbkDatFile.exists();
		// All five per-city data paths must exist for the unpacked data to count as present; the
		// zip is checked separately.
		boolean allDataExist = malformedFileExist && poiDatFileExist && cityDirExist && tmcDatFileExist
				&& hbkDatFileExist;
		boolean packagedExist = packagedFile.exists();

		// When the data exists, curVersion comes from the .dat header, and the size comes from the
		// zip if present, otherwise from targetSize. With only the zip present, curVersion is not
		// assigned here. With neither present, version and size are zeroed and the status is 0.
		if (allDataExist && packagedExist) {
			item.curVersion = readVersion(malformedFile, poiDatFile, cityDir);
			item.curSize = packagedFile.length();
			item.setStatus(3);
		} else if (allDataExist && !packagedExist) {
			item.curVersion = readVersion(malformedFile, poiDatFile, cityDir);
			item.curSize = item.targetSize;
			item.setStatus(5);
		} else if (!allDataExist && packagedExist) {
			item.curSize = packagedFile.length();
			item.setStatus(3);
		} else if (!allDataExist && !packagedExist) {
			item.curVersion = 0;
			item.curSize = 0;
			item.setStatus(0);
		}

		// A new version is flagged only when something is installed. For example, curVersion 3
		// with ver 5 gives true, while curVersion 0 gives false whatever ver is.
		item.setHasNewVersion(item.curVersion != 0 && item.curVersion < item.targetVersion);

		// The first domain gives the main URL and the second gives the single fallback URL.
		item.downloadUrl = buildUrl(host1, dir, item.targetFileName);
		String ass1 = buildUrl(host2, dir, item.targetFileName);
		item.assDownloadUrls = new ArrayList<String>();
		item.assDownloadUrls.add(ass1);
		return item;
	}

	/**
	 * The version is the header's version byte read from the .dat file.
	 */
	private int readVersion(File malformedFile, File poiDataFile, File cityDir) {
		VersionHeader header = readHeader(malformedFile);
		return header.version;
	}

	/**
	 * The first country whose pinyin matches wins.
	 */
	private CountryInfo findCountry(List<CountryInfo> countries, String cityCountryPinyin) {
		for (CountryInfo item : countries) {
			if (item.pinyin.equals(cityCountryPinyin)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Joins the parts as given; a slash is added only before the file name.
	 */
	private String buildUrl(String host, String dir, String name) {
		return "http://" + host + dir + "/" + name;
	}

	/**
	 * Sizes one buffer to the file length and decodes it in the given charset. Any IOException,
	 * including a missing file, yields null.
	 */
	private static String readFileText(File f, String charset) {
		FileInputStream is = null;
		try {
			String text;
			is = new FileInputStream(f);
			byte[] buffer = new byte[(int) f.length()];
			is.read(buffer);
			is.close();
			text = new String(buffer, charset);
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		return null;
	}

	/**
	 * Close errors are printed rather than thrown, so the method can run inside finally blocks.
	 */
	private static void closeQuietly(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like the sibling getters below, returns null unless the item has type 4 and WorldCityInfo
	 * content. The result is a folder named by pinyin rather than a file.
	 */
	public static File getCityDir(File resFile, OfflineDataItem item) {
		if (item.type != 4) {
			return null;
		}
		WorldCityInfo city = (WorldCityInfo) item.content;
		return city == null ? null : new File(resFile, city.pinyin);
	}

	public static File getDatFile(File rootDir, OfflineDataItem item) {
		if (item.type != 4) {
			return null;
		}
		WorldCityInfo city = (WorldCityInfo) item.content;
		return city == null ? null : new File(rootDir, city.pinyin + ".dat");
	}

	public static File getTmcFile(File rootDir, OfflineDataItem item) {
		if (item.type != 4) {
			return null;
		}
		WorldCityInfo city = (WorldCityInfo) item.content;
		return city == null ? null : new File(rootDir, city.pinyin + ".tmc");
	}

	public static File getHbkFile(File rootDir, OfflineDataItem item) {
		if (item.type != 4) {
			return null;
		}
		WorldCityInfo city = (WorldCityInfo) item.content;
		return city == null ? null : new File(rootDir, city.pinyin + ".hbk");
	}

	public static File getPoiFile(File rootDir, OfflineDataItem item) {
		if (item.type != 4) {
			return null;
		}
		WorldCityInfo city = (WorldCityInfo) item.content;
		return city == null ? null : new File(rootDir, city.pinyin + ".poi");
	}

	/**
	 * Folder under the data directory that holds the downloaded zip packages.
	 */
	private static String dataDirName = "worldmapdownload";

	/**
	 * Creates the folder if it is missing before returning it.
	 */
	public static File getWorldMapDir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		File worldMapDir = new File(root, dataDirName);
		if (!worldMapDir.exists()) {
			worldMapDir.mkdirs();
		}
		return worldMapDir;
	}

	/**
	 * Returns null when the storage manager has no data directory; otherwise it makes sure the v2
	 * folder exists. The poi, hbk, res and raiders getters follow the same pattern.
	 */
	public static File getV2Dir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		if (root == null) {
			return null;
		}
		File v2 = new File(root, "v2");
		if (!v2.exists()) {
			v2.mkdirs();
		}
		return v2;
	}

	public static File getPoiDir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		if (root == null) {
			return null;
		}
		File poi = new File(root, "poi");
		if (!poi.exists()) {
			poi.mkdirs();
		}
		return poi;
	}

	public static File getHbkDir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		if (root == null) {
			return null;
		}
		File hbk = new File(root, "hbk");
		if (!hbk.exists()) {
			hbk.mkdirs();
		}
		return hbk;
	}

	public static File getResDir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		if (root == null) {
			return null;
		}
		File res = new File(root, "res");
		if (!res.exists()) {
			res.mkdirs();
		}
		return res;
	}

	public static File getRaidersDir() throws FileNotFoundException {
		File root = QStorageManager.getInstance().getDataDir();
		if (root == null) {
			return null;
		}
		File raiders = new File(root, "raiders");
		if (!raiders.exists()) {
			raiders.mkdirs();
		}
		return raiders;
	}

	/**
	 * Skips three bytes, then treats the fourth byte as a merge marker and the fifth as the
	 * version. For example, 'M' then 7 at those offsets gives isMerged true and version 7. A file
	 * shorter than five bytes gets version -1 from read(), and a missing file returns null.
	 */
	private static VersionHeader readHeader(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		VersionHeader header = new VersionHeader();
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			is.skip(3);
			int v1 = is.read();
			int v2 = is.read();
			header.version = v2;
			if (v1 == 'M') {
				header.isMerged = true;
			} else {
				header.isMerged = false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		return header;
	}
}
