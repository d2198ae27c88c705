/*
 * Builds the list of offline city map packages for download management. loadOfflineData reads the
 * city list and applies the locally stored server version config to each city's target version and
 * size. It then reconciles the files already on storage and turns every city and sub-city into an
 * OfflineDataItem. Reconciliation scans the v2 directory and handles .dat files before .zip files,
 * so installed state is known when partial downloads are matched. chooseDownloadInfo picks each
 * item's download (full package, full patch or incremental patch) from the current and target
 * versions, and it is addressed under the server hosts that applyServerConfig keeps in instance
 * fields.
 */
package com.tencent.map.ama.offlinedata.citydata;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.citydownload.data.CityVersionParser;
import com.tencent.map.ama.citydownload.data.CityVersionParser.CityFileInfo;
import com.tencent.map.ama.citydownload.data.CityVersionParser.CityVersion;
import com.tencent.map.ama.citydownload.data.CityVersionParser.PatchInfo;
import com.tencent.map.ama.citydownload.data.CityVersionParser.PatchItem;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.citydownload.data2.CityDataLocalMgr;
import com.tencent.map.ama.offlinedata.download.CityJsonLoader;
import com.tencent.map.ama.offlinedata.download.Md5Util;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineDataLoader extends RouteLoaderBase {
	/**
	 * Context handed to CityJsonLoader when reading the city list.
	 */
	private Context context;
	/**
	 * Primary host, backup host and path segment, filled by applyServerConfig and joined by
	 * getDownloadUrl and getDownloadUrls; they stay unset when no local version config could be
	 * read.
	 */
	private String baseUrl;
	private String backupBaseUrl;
	private String urlSuffix;
	/**
	 * Cities from the most recent loadOfflineData call, with top-level entries holding their
	 * sub-cities.
	 */
	private ArrayList cityList;
	
	/**
	 * Chosen download for one city: url is a file name relative to the server directory, which
	 * getDownloadUrl later prefixes; isPatch is true only for an incremental from-to patch.
	 */
	static class DownloadInfo{
		String url;
		long size;
		String md5;
		boolean isPatch;
	}
	
	public OfflineDataLoader(Context context){
		this.context = context;
	}
	
    /**
     * Returns null if city.json can't be read or yields null. The order matters: applyServerConfig
     * must set target versions before cleanupFiles compares installed files with them, and
     * cleanupFiles must set states and sizes before buildDataList copies them into items.
     */
    public List loadOfflineData(){
	    ArrayList cities = null;
        CityVersion cityVer = null;
		 try{
	        cities = CityJsonLoader.loadCities(context);
	        cityList = cities;
        }catch (Exception e){
            LogUtil.traceLog("load city.json fail");
            return null;
        }
       
        if (cities != null){            
            try{
                // The version config is optional; a parse or apply failure is only logged, and
                // loading continues with whatever cityVer was parsed, possibly null.
                byte[] localVer = CityDataLocalMgr.getInstance().getCityVer();
                if (localVer != null){
                    cityVer = CityVersionParser.parseBytes(localVer);
                    applyServerConfig(context, cityVer, cities);                 
                }
            }catch (Exception e){
            	LogUtil.traceLog("load local version config file fail");
            }
            // Runs even when cityVer is null; config versions then count as 0 and no patch info is
            // found.
            cleanupFiles(context, cities, cityVer);
            
            File dir;
            try{
                dir = getV2Dir();                
            }catch (FileNotFoundException e){
				e.printStackTrace();
				// Unlike the static checks below, which return false, a missing data directory
				// here aborts the whole load with LoadException.
				throw new LoadException("sd card state is invalid", e);
			}
            return buildDataList(cities, cityVer, dir);
        }        
        
        return null;
    }
    
	/**
	 * Only items of type 1 carry a CityData in content, so any other type is rejected with
	 * IllegalArgumentException before the cast.
	 */
	public static boolean hasBusData(OfflineDataItem offlineData){
        if (offlineData.type != 1){
            throw new IllegalArgumentException("offline data type is wrong");
        }
        return hasAllBusFiles((CityData)offlineData.content);
    }
	
	/**
	 * A city with no bus list counts as having no bus data; otherwise each name in mBusList must
	 * exist as name.bus in the bus directory, and the first missing file returns false.
	 */
	private static boolean hasAllBusFiles(CityData city){
	    if (city.mBusList == null || city.mBusList.size() == 0){
	        return false;
        }
        File busDir = null;
        try {
			busDir = OfflineDataLoader.getBusDir();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		Iterator iterator = city.mBusList.iterator();
		while (iterator.hasNext()) {
			String busName = (String) iterator.next();
			File busFile = new File(busDir, busName + ".bus");
			if (!busFile.exists()) {
				return false;
			}
		}
		return true;
    }
    

    /**
     * Same type check as hasBusData; true when pinyin.poi exists in the poi directory, without
     * looking inside it.
     */
    public static boolean hasPoiData(OfflineDataItem offlineData){
        if (offlineData.type != 1){
            throw new IllegalArgumentException("offline data type is wrong");
        }           
        return hasPoiFile((CityData)offlineData.content);
    }

    private static boolean hasPoiFile(CityData city){
    	File poiDir = null;
        try {
			poiDir = OfflineDataLoader.getPoiDir();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		File poiFile = new File(poiDir, city.pinyin + ".poi");
		return poiFile.exists();	
    }

    /**
     * True only when pinyin.dat exists in v2 and its header marks it merged, so a present but
     * unmerged file gives false.
     */
    public static boolean hasDataFile(OfflineDataItem offlineData){
        if (offlineData.type != 1){
            throw new IllegalArgumentException("offline data type is wrang");
        }
        return hasDataFileFor((CityData)offlineData.content);
    }
    
    
    /**     
     * @param pinyin
     * @return 是否下载完成
     */
    public static boolean isDataComplete(String pinyin){
    	// Takes a bare pinyin instead of an item and applies the same merged-header test as
    	// hasDataFileFor.
    	File v2Dir = null;
        try {
			v2Dir = OfflineDataLoader.getV2Dir();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		File file = new File(v2Dir, pinyin + ".dat");
		if (file.exists()) {
			VersionHeader header = readDataHeader(file);
			return header != null ? header.isMerged : false;
		}
        
        return false;
    }    

    private static boolean hasDataFileFor(CityData city){
    	File v2Dir = null;
        try {
			v2Dir = OfflineDataLoader.getV2Dir();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		File file = new File(v2Dir, city.pinyin + ".dat");
		if (file.exists()) {
			VersionHeader header = readDataHeader(file);
			return header != null ? header.isMerged : false;
		}
        
        return false;
    }    

    /**
     * Flattens the two-level hierarchy: each top-level city gets level 1 and is followed directly
     * by its children at level 2, with mParent pointing back to it, e.g. guangdong with children
     * guangzhou and shenzhen, then china, gives guangdong, guangzhou, shenzhen, china.
     */
    private List buildDataList(ArrayList cities, CityVersion cityVer,
    		File v2Dir){
    	String dir = v2Dir.getAbsolutePath();
        List list = new ArrayList();
        
        Iterator iterator = cities.iterator();
        while(iterator.hasNext()){
            CityData city = (CityData)iterator.next();
            city.mLevel = 1;
            list.add(toOfflineData(city, dir, cityVer));
            if (city.hasChild()){
                Iterator children = city.getChildList().iterator();
                while(children.hasNext()){
                    CityData child = (CityData)children.next();
                    child.mParent = city;
                    child.mLevel = 2;
                    list.add(toOfflineData(child, dir, cityVer));
                }
            }
        }
        
        return list;
    }

    private OfflineDataItem toOfflineData(CityData city, String targetDir, CityVersion cityVer){
        OfflineDataItem data= new OfflineDataItem();
        data.id = city.id;
        data.type = 1;
        data.content = city;
        data.name = getDisplayName(city);
        data.curSize = city.curSize;
        // Provisional value; fillDownloadInfo replaces targetSize with the size of the chosen
        // download.
        data.targetSize = city.targetSize;
        data.curVersion = city.curVersion;
        data.targetVersion = city.targetVersion;
        data.upgradeVersion = city.targetMinVer;
        data.pinyin = city.pinyin;
        // The sort key is the pinyin without digits, e.g. beijing2 becomes beijing.
        data.sortKey = stripDigits(data.pinyin);
        data.shortPinyin = city.shotPinyin;
        data.targetFileDir = targetDir;
        data.installedVersion = city.curMinVer;
        data.releaseDate = city.mReleaseDate;
        data.setStatus(getDownloadState(city));
        // Must run before the URL lines below, because it sets the targetFileName they build on.
        fillDownloadInfo(data, city, cityVer);
        data.setHasNewVersion(city.mHasNewVersion);
        data.curSize = city.curSize;
        data.downloadUrl = getDownloadUrl(data.targetFileName);
        data.assDownloadUrls = getDownloadUrls(data.targetFileName);
        return data;
    }

    /**
     * Plain concatenation with no separator between baseUrl and urlSuffix, so any slash must come
     * from the config values; e.g. host h/, dir maps and file x.zip give the scheme followed by
     * h/maps/x.zip.
     */
    public String getDownloadUrl(String file){
        return "http://" + baseUrl + urlSuffix + "/" + file;
    }

    /**
     * The list is empty when no backup host is set; in debug mode it repeats the primary host.
     */
    public List getDownloadUrls(String file){
        List urls = new ArrayList();
        if (!StringUtil.isEmpty(backupBaseUrl)){
            urls.add("http://" + backupBaseUrl + urlSuffix + "/" + file);
        }
        
        return urls;
    }

    /**
     * Besides the chosen download, it stores the full-patch name, size and MD5 in busFileName,
     * renderSize and description, and the full zip name, size and MD5 in extra, reserved and
     * routeFileName. Without patch config the patch fields become an empty string and 0.
     */
    private void fillDownloadInfo(OfflineDataItem data, CityData city, CityVersion cityVer){
        PatchInfo patchInfo = findCityConfig(cityVer, city.pinyin);
        data.busFileName = getPatchName(city, patchInfo);
        data.renderSize = getPatchSize(city, patchInfo);
        data.description = getPatchMd5(city, patchInfo);
        data.extra = getZipName(city);
        data.reserved = getTargetSize(city);
        data.routeFileName = getMd5(city);
        if (patchInfo != null){
            // The release date from the patch config overrides the one copied from the city, but
            // only when a patch config exists.
            data.releaseDate = getReleaseDate(city, patchInfo);
        }
        DownloadInfo downloadInfo = chooseDownloadInfo(city, patchInfo);
        data.targetFileName = downloadInfo.url;
        data.targetSize = downloadInfo.size;
        data.md5 = downloadInfo.md5;
        
        // Priority 2 marks an incremental from-to patch; 1 covers the full zip and the full patch.
        data.priority = downloadInfo.isPatch ? 2 : 1;
    }
    
    private String getZipName(CityData city){
        // Full package name, e.g. pinyin beijing with target version 4 gives beijing4.zip.
        return city.pinyin + city.targetVersion + ".zip";
    }
    
    private long getTargetSize(CityData city){
        return city.targetSize;
    }
    
    private String getMd5(CityData city){
        return city.md5;
    }

    private String getReleaseDate(CityData city, PatchInfo patchInfo){
    	return patchInfo == null ? "" : patchInfo.releaseDate;
    }
    
    private String getPatchName(CityData city, PatchInfo patchInfo){
        // Full patch up to the latest minor version, e.g. beijing, target 4 and patch ver 7 give
        // beijing4_7_all.zip; empty without patch config.
        return patchInfo == null ? "" : city.pinyin + city.targetVersion + "_"
                + patchInfo.ver + "_all.zip";   
    }
    private String getPatchMd5(CityData city, PatchInfo patchInfo){
        return patchInfo == null ? "" : patchInfo.md5;
    }

    private long getPatchSize(CityData city, PatchInfo patchInfo){
        return patchInfo == null ? 0 : patchInfo.size;
    }
    
    /**
     * If the major versions differ, it picks the zip when targetMinVer is 0 and the full patch
     * otherwise. With equal majors and patch config, an installed minor version that is behind
     * prefers an exact patch: curMinVer 3 and patch ver 5 look for item 3 to 5, giving
     * beijing4_3_5.zip, else the full patch. If it is not behind, the full patch is chosen when
     * patch ver is nonzero, else the zip. No patch config means the zip. The result is never null.
     */
    private DownloadInfo chooseDownloadInfo(CityData city, PatchInfo patchInfo){
        String patchName = getPatchName(city, patchInfo);
        long patchSize = getPatchSize(city, patchInfo);
        String patchMd5 = getPatchMd5(city, patchInfo);
        String zipName = getZipName(city);
        long targetSize = getTargetSize(city);
        String targetMd5 = getMd5(city);
        
        DownloadInfo info = new DownloadInfo();
        if (city.curVersion != city.targetVersion){
            if (city.targetMinVer == 0){
                info.url = zipName;
                info.size = targetSize;
                info.md5 = targetMd5;
            }else{
                info.url = patchName;
                info.size = patchSize;
                info.md5 = patchMd5;
            }
        }else{
            // 版本号相同，则看minVersion
            if (patchInfo != null){
                // Only an exact from/to match is used; a chain of smaller patches is not
                // assembled.
                if (city.curMinVer < patchInfo.ver){
                    PatchItem item = findPatchRange(patchInfo, city.curMinVer,
                            patchInfo.ver);
                    if (item != null){
                        info.url = city.pinyin + city.targetVersion + "_"
                            + item.from + "_" + item.to + ".zip";
                        info.size = item.size;
                        info.md5 = item.md5;	
                        info.isPatch = true;
                    }else{
                        info.url = patchName;
                        info.size = patchSize;
                        info.md5 = patchMd5;
                    }
                }else{
                    if (patchInfo != null && patchInfo.ver != 0){
                        info.url = patchName;
                        info.size = patchSize;
                        info.md5 = patchMd5;
                    }else{
                        info.url = zipName;
                        info.size = targetSize;
                        info.md5 = targetMd5;
                    }
                }        
            }else{    
                info.url = zipName;
                info.size = targetSize;
                info.md5 = targetMd5;
            }            
        }        
        
        return info;
    }
    
    /**
     * Maps CityData.mState to item status: 1 or 2 become 5, 5 becomes 3, and any other value
     * becomes 0.
     */
    private int getDownloadState(CityData city){
        int state;
        if (city.mState == 1 || city.mState == 2){
            state = 5;
        }else if (city.mState == 5){
            state = 3;
        }else{
            state = 0;
        }
        
        return state;
    }

     
    /**
     * Appends the offline-map suffix to every name except the package whose pinyin is china;
     * pinyin must not be null because equals is called on it.
     */
    private String getDisplayName(CityData city){
        String name = city.name;
        if (city.pinyin.equals("china")){
            return name;
        }else{
            return name + "离线地图";
        }
    }
    
    /**
     * Linear search for the first patch item with exactly this from and to; null if the list is
     * missing or holds no match.
     */
    private PatchItem findPatchRange(PatchInfo patchInfo, int from, int to){
        List patches = patchInfo.patches;
        if (patches != null){
            Iterator iterator = patches.iterator();
            while(iterator.hasNext()){
                PatchItem item = (PatchItem)iterator.next();
                if ((item.from == from) && (item.to == to)){
                    return item;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns the patch config of the first version entry whose pinyin matches. It is null for an
     * empty pinyin, a missing config, no match, or a matching entry without a patch.
     */
    private PatchInfo findCityConfig(CityVersion cityVer, String pinyin){
        if (StringUtil.isEmpty(pinyin) || cityVer == null){
            return null;
        }else{
            ArrayList verInfoList = cityVer.verInfoList;
            if ( verInfoList != null){
                Iterator iterator = verInfoList.iterator();
                while(iterator.hasNext()){
                    CityFileInfo cityCfg = (CityFileInfo)iterator.next();
                    if (pinyin.equals(cityCfg.pinyin)){
                        return cityCfg.patch;
                    }
                }
            }
            return null;
        }
    }
    
    /**
     * Removes every digit character; null or empty input is returned unchanged.
     */
    private String stripDigits(String str){
        if (!StringUtil.isEmpty(str)){
            char[] chars = str.toCharArray();
            StringBuffer buffer = new StringBuffer();
            for (char c : chars) {
                if (!Character.isDigit(c)) {
                    buffer.append(c);
                }
            }

            return buffer.toString();
        }else{
            return str;
        }
    }
    
    /**
     * Reconciles the v2 directory with the city list. If any of the three directories can't be
     * obtained, nothing is scanned and cities keep their city.json state. Zips that match no city
     * download are deleted at once, while outdated .dat files are only collected for later
     * removal.
     */
    private void cleanupFiles(Context context, ArrayList cities, CityVersion cityVer){	
    	File v2Dir = null;
    	File poiDir = null;
    	File busDir = null;
        try {
			v2Dir = OfflineDataLoader.getV2Dir();
			poiDir = getPoiDir();
			busDir = getBusDir();
		} catch (FileNotFoundException e1) {
			LogUtil.traceLog("获取离线地图目录失败");
			return;
		}
        
        File[] files = v2Dir.listFiles();
        if (files != null){
            // Puts .dat files first so that handleDatFile can set state 1 before handleZipFile
            // checks that state to flag a newer version.
            sortDataFiles(files);
            List<File> deleteFiles = new ArrayList<File>();
            for (File f : files){
                String name = f.getName();
                if (name.endsWith(".dat")){
                    String pinyin = name.substring(0, name.length() - ".dat".length());
                    VersionHeader header = readDataHeader(f);
                    if (header != null){
                        // A .dat file is kept if it is merged or at least the configured version;
                        // e.g. config version 5 and an unmerged header version 4 put it on the
                        // delete list. With no config entry the config version is 0, so any
                        // non-negative header version is kept.
                        if (header.isMerged || header.version >= getConfigVersion(pinyin, cityVer)){
                            handleDatFile(f, cities, v2Dir, poiDir, busDir, header);
                        }else{
                            deleteFiles.add(f);
                        }
                    }
                }else if (name.endsWith(".zip")){
                    handleZipFile(f, cities, cityVer);
                }
            }
            
            // Outdated files are removed only on Wi-Fi. When the map instance exists, the engine
            // is locked around the deletes and its data cache is cleared afterwards.
            if (deleteFiles.size() > 0 && isWifiConnected()){
                if (MapActivity.tencentMap != null){
                    MapActivity.tencentMap.lockEngine();
                }
                for (File f : deleteFiles){
                    if (f.exists()){
                        f.delete();
                    }
                }
                if (MapActivity.tencentMap != null){
                    MapActivity.tencentMap.unlockEngine();
                }               
                if (MapActivity.tencentMap != null){
                    MapActivity.tencentMap.clearDataCache();
                }
            }
        }
    }
    
    private boolean isWifiConnected(){
        return NetUtil.isWifi();
    }
    
    /**
     * Configured major version of the city's data; 0 when there is no config, the pinyin is empty,
     * or no entry matches.
     */
    private int getConfigVersion(String pinyin, CityVersion cityVer){
        if (cityVer == null){
            return 0;
        }
        if (StringUtil.isEmpty(pinyin)){
            return 0;
        }else{
            if (cityVer.verInfoList != null){
                Iterator iterator = cityVer.verInfoList.iterator();
                while(iterator.hasNext()){
                    CityFileInfo cityCfg = (CityFileInfo)iterator.next();
                    if (pinyin.equals(cityCfg.pinyin)){
                        return cityCfg.ver;
                    }
                }
            }
            return 0;
        }        
    }
    
    // 将 .dat 文件移到数组前面
    private void sortDataFiles(File[] files){
        // Each .dat file is bubbled down to index 0. The .dat files therefore end up first in
        // reverse order of discovery, and other files keep their order after them, e.g. a.zip,
        // b.dat, c.dat becomes c.dat, b.dat, a.zip.
        for (int i = 0; i < files.length; ++i){
            File file = files[i];
            if (file.getName().endsWith(".dat")){
                for (int j = i; j > 0; j--){
                    File tmp = files[j];
                    files[j] = files[j-1];
                    files[j-1] = tmp;
                }
            }
        }
    }
    
    /**
     * A zip counts as a partial download when its name equals the file chooseDownloadInfo now
     * picks for a city with a nonzero target version. That city gets state 5 and a curSize taken
     * from the file length, and it is flagged as having a new version if it was already in state
     * 1. Any other zip is deleted at once, whatever the network.
     */
    private void handleZipFile(File file, ArrayList cities, CityVersion cityVer){
        String fileName = file.getName();
        if (fileName.endsWith(".zip")){
            CityData city = findCityByDownloadName(fileName, cities, cityVer);
            if (city != null && city.targetVersion != 0){
                city.curSize = file.length();
                if (city.getState() == 1){
                    city.mHasNewVersion = true;
                }
                city.setState(5);
            }else{
                file.delete();
            }
        }
    }
    
    /**
     * Acts only on merged files whose city is found and fully present. The installed minor version
     * is the largest minVersion among the .patch file beside the .dat, the poi file and the first
     * bus file; missing files contribute nothing.
     */
    private void handleDatFile(File file, ArrayList cities,
            File v2Dir, File poiDir, File busDir, VersionHeader header){
        String fileName = file.getName();
        
        if (fileName.endsWith(".dat") && header.isMerged){
            String pinyin = fileName.substring(0, fileName.length() - ".dat".length());
            CityData city = findCityByPinyin(pinyin, cities);
            if (city != null && isDataReady(city)){
                VersionHeader patchHeader = readHeaderSkip4Plain(new File(file.getParent(), pinyin + ".patch"));
                VersionHeader poiHeader = readHeaderSkip4(new File(poiDir, pinyin + ".poi"));
                VersionHeader busHeader = null;
                if (city.mBusList != null && city.mBusList.size() > 0){
                    busHeader = readHeaderSkip3(new File(busDir, city.mBusList.get(0) + ".bus"));
                }
                int minVer = maxMinVersion(patchHeader, poiHeader, busHeader);
                                
                city.setState(1);
                city.curVersion = header.version; 
                city.curMinVer = minVer;
                city.curSize = city.targetSize;
                // Example: curVersion 3 against targetVersion 4 is new; curVersion 4 with
                // curMinVer 2 against target 4 and targetMinVer 3 is new; 4 and 3 against 4 and 3
                // is not.
                if (city.curVersion < city.targetVersion ||
                        (city.curVersion == city.targetVersion && city.curMinVer < city.targetMinVer)){
                    city.mHasNewVersion = true;
                }
                city.hasOfflineMap = true;
            }
        }
    }
    
    /**
     * Starts at 0 and raises it to each non-null header's minVersion, e.g. patch 2, poi 5 and no
     * bus give 5.
     */
    private int maxMinVersion(VersionHeader patchHeader, VersionHeader poiHeader, VersionHeader busHeader){
        int minVer = 0;
        if (patchHeader != null){
            minVer = patchHeader.minVersion;
        }
        if (poiHeader != null){
            if (poiHeader.minVersion > minVer){
                minVer = poiHeader.minVersion;
            }
        }
        if (busHeader != null){
            if (busHeader.minVersion > minVer){
                minVer = busHeader.minVersion;
            }
        }
        
        return minVer;
    }
    
    /**
     * Requires a merged .dat. The china package needs nothing more; other cities also need their
     * .poi and, when they list buses, every .bus file.
     */
    private boolean isDataReady(CityData city){
        if (hasDataFileFor(city)){
            if ("china".equals(city.pinyin)){
                return true;
            }else if (hasPoiFile(city)){
                if (city.mBusList != null && city.mBusList.size() > 0){
                    return hasAllBusFiles(city);
                }else{
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Checks each top-level city and then its children before moving to the next top-level city,
     * returning the first pinyin match.
     */
    private CityData findCityByPinyin(String pinyin, ArrayList cities){
        Iterator iterator = cities.iterator();
        while(iterator.hasNext()){
            CityData city = (CityData)iterator.next();
            if (city.pinyin.equals(pinyin)){
                return city;
            }
            if (city.hasChild()){
                Iterator childIter = city.getChildList().iterator();
                while(childIter.hasNext()){
                    CityData child = (CityData)childIter.next();
                    if (child.pinyin.equals(pinyin)){
                        return child;
                    }
                }
            }           
        }
        
        return null;
    }
    
    /**
     * Matches by recomputing each city's current download file name, so a zip left from an older
     * target or patch matches nothing and handleZipFile deletes it.
     */
    private CityData findCityByDownloadName(String fileName, ArrayList cities, CityVersion cityVer){
        Iterator iterator = cities.iterator();
        while(iterator.hasNext()){
            CityData city = (CityData)iterator.next();
            PatchInfo patchInfo = findCityConfig(cityVer, city.pinyin);
            DownloadInfo info = chooseDownloadInfo(city, patchInfo);
            if (info != null && fileName.equals(info.url)){
                return city;
            }
            if (city.hasChild()){
                Iterator childIter = city.getChildList().iterator();
                while(childIter.hasNext()){
                    CityData child = (CityData)childIter.next();
                    patchInfo = findCityConfig(cityVer, child.pinyin);
                    info = chooseDownloadInfo(child, patchInfo);
                    if (info != null && fileName.equals(info.url)){
                        return child;
                    }
                }
            }           
        }
        
        return null;
    }
    
    /**
     * A non-empty debug host replaces both the primary and the backup host, with a trailing slash
     * added. Each version entry updates the matching city's target version, release date and size,
     * and targetMinVer only when the entry has a patch. Entries with no matching city are ignored;
     * cityVer and its verInfoList must be non-null.
     */
    public void applyServerConfig(Context context, CityVersion cityVer, ArrayList cities){
        boolean useDebugHost = !StringUtil.isEmpty(ServiceProtocol.MAP_PACK_DEBUG_HOST);
        baseUrl = useDebugHost
                ? ServiceProtocol.MAP_PACK_DEBUG_HOST + "/"
                : cityVer.domain;
        backupBaseUrl = useDebugHost
                ? baseUrl
                : cityVer.backupDomain;   
        urlSuffix = cityVer.dir;
        
        Iterator iterator = cityVer.verInfoList.iterator();
        while(iterator.hasNext()){
            CityFileInfo fileInfo = (CityFileInfo)iterator.next();
            CityData city = findCityData(fileInfo.pinyin, cities);
            if (city != null){
                city.targetVersion = fileInfo.ver;
                city.mReleaseDate = fileInfo.releaseDate;
                city.targetSize = fileInfo.size;
                if (fileInfo.patch != null){
                    city.targetMinVer = fileInfo.patch.ver;
                }
            }
        }
    }
    
    /**
     * Checks each top-level city and then its children, returning the first pinyin match or null.
     */
    private CityData findCityData(String pinyin, ArrayList cities){
        Iterator iterator = cities.iterator();
        while(iterator.hasNext()){
            CityData city = (CityData)iterator.next();            
            if (city.pinyin.equals(pinyin)){
                return city;
            }else{
                Iterator subIterator = city.getChildList().iterator();
                while(subIterator.hasNext()){
                    CityData subCity = (CityData)subIterator.next();                    
                    if (subCity.pinyin.equals(pinyin)){
                        return subCity;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Builds the path of the version config file in the config directory; nothing is read or
     * created here.
     */
    public static File getCityVersionFile(){
        File verFile = new File(QStorageManager.getInstance().getConfigDir(),
        		"offline_city_ver.json");
        return verFile;
    }
    
    /**
     * Returns a path string only; the directory isn't created.
     */
    public String getCityDataDir() throws FileNotFoundException{
        return QStorageManager.getInstance().getDataDir().getAbsolutePath() + File.separator 
                + "download/citydata";
    }
    

    
    /**
     * @return v2目录文件夹
     * @throws FileNotFoundException
     */
    public static File getV2Dir() throws FileNotFoundException{
    	// Creates v2 under the data directory if it is missing. Callers treat
    	// FileNotFoundException as unusable storage: loadOfflineData raises LoadException and the
    	// presence checks return false.
    	File dataDir = null;
 	    dataDir = QStorageManager.getInstance().getDataDir();
 	    File dir = new File(dataDir.getAbsolutePath() + "/", "v2");
     if (!dir.exists()) dir.mkdirs();
     return dir;
    }
    
    /**
     * @return bus目录文件夹
     * @throws FileNotFoundException
     */
    public static File getBusDir() throws FileNotFoundException{
    	// Returns null when there is no data directory; otherwise creates bus under it if missing.
    	File dataDir = QStorageManager.getInstance().getDataDir();	
    	if(dataDir == null){
    		return null;
    	}
        File busDir = new File(dataDir , "bus");
        if (!busDir.exists()){
        	busDir.mkdirs();
        }
        
        return busDir;
    }
    
    /**
     * @return poi目录文件夹
     * @throws FileNotFoundException
     */
    public static File getPoiDir() throws FileNotFoundException{
    	// Works like getBusDir, for the poi directory.
    	File dataDir = QStorageManager.getInstance().getDataDir();
    	//如果dataDir为null的话就不创建了
    	if(dataDir == null){
    		return null;
    	}
        File poiDir = new File(dataDir , "poi");
        if (!poiDir.exists()){
            poiDir.mkdirs();
        }        
        
        return poiDir;
    }
    
    /**
     * Reads the first 16 bytes, decodes them in place with Md5Util.xorCipher, then takes bytes 4
     * to 7 as a little-endian int, e.g. 02 01 00 00 gives 258. Returns 0 when the file is missing
     * or opening or reading fails.
     */
    public static int readMinVersion(File file){
        int minVersion = 0;
        if (file != null && file.exists()){
            InputStream stream = null;
            try{
                stream = new FileInputStream(file);
                byte[] header = new byte[16];
                stream.read(header);
                // 这里需要解密
                Md5Util.xorCipher(header, header.length);
                minVersion = ((header[7] & 0xff) << 24) | ((header[6] & 0xff) << 16)
                        | ((header[5] & 0xff) << 8) | (header[4] & 0xff);
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }finally{
                closeQuietly(stream);
            }
        }
        
        return minVersion;
    }
    
    /**
     * Byte 4 is taken as version and byte 5 as minVersion, each 0 to 255, or -1 at end of file. An
     * existing file always yields a header, with fields left 0 if opening or reading fails.
     */
    public static VersionHeader readHeaderSkip4(File file){
        if (file != null && file.exists()){
            VersionHeader header = new VersionHeader();
            InputStream stream = null;
            try{
                stream = new FileInputStream(file);
                stream.skip(4);
                header.version = stream.read();
                header.minVersion = stream.read();               
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }finally{
                closeQuietly(stream);
            }
            
            return header;
        }else{
            return null;
        }
    }
    
    /**
     * Reversed layout: byte 3 is minVersion and byte 4 version; handleDatFile uses it for the
     * first bus file.
     */
    public static VersionHeader readHeaderSkip3(File file){
        if (file != null && file.exists()){
            VersionHeader header = new VersionHeader();
            InputStream stream = null;
            try{
                stream = new FileInputStream(file);
                stream.skip(3);
                header.minVersion = stream.read();
                header.version = stream.read();                
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }finally{
                closeQuietly(stream);
            }
            
            return header;
        }else{
            return null;
        }
    }
    
    /**
     * Byte 4 is version and byte 5 minVersion; handleDatFile uses it for the .patch file next to
     * the .dat.
     */
    public static VersionHeader readHeaderSkip4Plain(File file){
        if (file != null && file.exists()){
            VersionHeader header = new VersionHeader();
            InputStream stream = null;
            try{
                stream = new FileInputStream(file);
                stream.skip(4);
                header.version = stream.read();
                header.minVersion = stream.read();
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }finally{
                closeQuietly(stream);
            }
            
            return header;
        }else{
            return null;
        }
    }

    /**
     * Byte 3 is a marker and byte 4 the version; the file counts as merged only when the marker
     * equals 0x4d. A missing file gives null, and a read failure leaves version 0 and isMerged
     * false.
     */
    public static VersionHeader readDataHeader(File file){
        if (file != null && file.exists()){
            VersionHeader header = new VersionHeader();
            InputStream stream = null;
            try{
                stream = new FileInputStream(file);
                stream.skip(3);
                int mask = stream.read();
                header.version = stream.read();
                if (mask == 0x4d){
                    header.isMerged = true;
                }else{
                    header.isMerged = false;
                }               
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }finally{
                closeQuietly(stream);
            }
            
            return header;
        }else{
            return null;
        }
    }    
    
    /**
     * Filled by the header readers: readDataHeader never sets minVersion, and only readDataHeader
     * sets isMerged.
     */
    public static class VersionHeader{
        public int version;
        public int minVersion;
        public boolean isMerged;
    }
    
    /**
     * Closes a possibly null stream and discards any IOException, so the readers' finally blocks
     * can't throw.
     */
    private static void closeQuietly(InputStream stream){
        if (stream != null){
            try{
                stream.close();
            }catch (IOException e){

            }
        }
    }    
}
