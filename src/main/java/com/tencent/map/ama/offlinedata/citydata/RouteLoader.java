/*
 * Builds the list of offline navigation download items. It reads the city list from city.json and
 * turns each city with a non-empty route list, or else each child of a city without one, into an
 * item. It then fills size, version, file name and download URLs from offline_nav_ver.json, and
 * finally marks status from files already on disk. load runs these steps in that order, and later
 * steps depend on earlier ones: the status checks read the target version and file name that the
 * config step writes. Static helpers expose the route and download directories, the version file
 * and a route file's version.
 */
package com.tencent.map.ama.offlinedata.citydata;

import android.content.Context;

import com.tencent.map.ama.citydownload.data.CityVersionParser;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.CityJsonLoader;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载离线导航包数据
 */
public class RouteLoader extends RouteLoaderBase {
    /**
     * Used only to let CityJsonLoader read the city list.
     */
    private Context context;

    public RouteLoader(Context context) {
        this.context = context;
    }

    public List load() {
        ArrayList<CityData> cityList = new ArrayList<CityData>();

        //读取配置文件
        try {
            // If reading city.json fails, the list stays empty and load returns an empty item list
            // rather than throwing.
            List<CityData> cities = CityJsonLoader.loadCities(context);
            cityList.addAll(cities);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.traceLog("load city.json fail");
        }

        File downloadDir;
        try {
            // 使编译器允许捕获 FileNotFoundException
            if (false) {
                throw new FileNotFoundException();
            }
            downloadDir = getRouteDownloadDir();
        } catch (FileNotFoundException e) {
            // This failure is fatal: the exception is wrapped in LoadException and rethrown
            // unchecked, so load throws instead of returning a partial list.
            e.printStackTrace();
            //此时sd卡状态异常
            throw RouteLoader.<RuntimeException>rethrowUnchecked(new LoadException("sd card state is invalid", e));
        }
        // Items built here have no target size, version or file name yet; applyCityConfig fills
        // them next.
        List pkgList = buildOfflineItems(cityList, downloadDir);

        //读取并应用城市配置信息，例如大小，下载地址
        String verJson = readNavVersionFile();
        try {
            // A missing or unreadable version file arrives as an empty string; a parse or apply
            // failure is only logged, and the items keep their unset config fields.
            CityVersionParser.CityVersion cityVersion = CityVersionParser.parseJson(verJson);
            applyCityConfig(pkgList, cityVersion);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.traceLog("load offline_nav_ver.json fail");
        }

        // Must run after applyCityConfig. markRouteReady compares the local version with
        // targetVersion and copies targetSize, and updateDownloadState skips items whose
        // targetFileName is still null.
        updateRouteStatus(pkgList);

        return pkgList;
    }

    /**
     * Checks one item directly against the filesystem. It accepts only type 3 items and returns
     * false for an empty route list or when the route directory cannot be obtained. It returns
     * true only if every route name plus ".rut" exists in the route directory. For routes
     * ["a","b"] with only a.rut present, the loop stops at b and returns false.
     */
    public static boolean hasAllRoutes(OfflineDataItem item) {
        if (item.type != 3) {
            throw new IllegalArgumentException("offline data type is wrang");
        }

        CityData cityData = (CityData) item.content;
        List routeList = cityData.mRouteList;
        if (routeList == null || routeList.size() == 0) {
            return false;
        }

        boolean result = true;
        File routeDir;
        try {
            // 使编译器允许捕获 FileNotFoundException
            if (false) {
                throw new FileNotFoundException();
            }
            routeDir = getRouteDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Iterator iter = routeList.iterator();
        while (iter.hasNext()) {
            String routeFileName = (String) iter.next();
            File localRouteFile = new File(routeDir, routeFileName + ".rut");
            if (localRouteFile.exists() == false) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Runs two passes over the items: first markRouteReady against one listing of the route
     * directory, then updateDownloadState. Because the second pass runs later, an item marked
     * installed whose zip is still in the download directory ends with status 3 and curSize set to
     * the zip length. When listFiles returns null, neither pass runs.
     */
    private void updateRouteStatus(List dataList) {
        // 本地已有的导航资源标记为已安装，下载目录中已有的压缩包标记为暂停
        File routeDir;
        try {
            // 使编译器允许捕获 FileNotFoundException
            if (false) {
                throw new FileNotFoundException();
            }
            routeDir = getRouteDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.traceLog("data/route/ not found");
            return;
        }
        File[] localRoutes = routeDir.listFiles();
        if (localRoutes != null) {
            Iterator iter = dataList.iterator();
            while (iter.hasNext()) {
                OfflineDataItem item = (OfflineDataItem) iter.next();
                markRouteReady(item, localRoutes);
            }

            iter = dataList.iterator();
            while (iter.hasNext()) {
                OfflineDataItem item = (OfflineDataItem) iter.next();
                updateDownloadState(item);
            }
        }
    }

    /**
     * Looks for the item's zip in the download directory. If it is present, the item gets status 3
     * and curSize equal to the bytes already on disk; otherwise the item is left untouched.
     */
    private void updateDownloadState(OfflineDataItem item) {
        File routeDownloadDir;
        try {
            // 使编译器允许捕获 FileNotFoundException
            if (false) {
                throw new FileNotFoundException();
            }
            routeDownloadDir = getRouteDownloadDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // An item that got no file name from the config step has nothing to look for.
        if (item.targetFileName == null) {
            return;
        }
        File rleasedData = new File(routeDownloadDir, item.targetFileName);
        if (rleasedData.exists()) {
            item.curSize = rleasedData.length();
            //未处理的，就设为暂停下载
            item.setStatus(3);
        }
    }

    /** 本地已有全部导航文件时，标记为已安装并读取版本 */
    private void markRouteReady(OfflineDataItem item, File[] localRoutes) {
        // Only type 3 items, the type createOfflineItem assigns, carry a CityData route list.
        if (item.type != 3) {
            return;
        }

        CityData cityData = (CityData) item.content;
        List routeList = cityData.mRouteList;
        if (routeList == null || routeList.size() == 0) {
            return;
        }

        // All listed routes must be present; one missing .rut file leaves the item unchanged.
        boolean hasAllRoutes = true;
        Iterator iter = routeList.iterator();
        while (iter.hasNext()) {
            String routeFileName = (String) iter.next();
            if (containsRoute(localRoutes, routeFileName) == false) {
                hasAllRoutes = false;
                break;
            }
        }
        if (hasAllRoutes) {
            item.setStatus(5);
            // An installed item counts as fully downloaded, so its current size becomes the
            // expected size.
            item.curSize = item.targetSize;
            // The version comes from the first route file only. If it is below targetVersion the
            // item is flagged as having a newer version; for example, local 3 and target 5 sets
            // the flag.
            item.curVersion = getRouteVersion(routeList, localRoutes);
            if (item.curVersion < item.targetVersion) {
                item.setHasNewVersion(true);
            }
            if (cityData != null) {
                ((CityData) item.content).hasOfflineNav = true;
            }
        }
    }

    /**
     * Returns 0 when the first route's file is not in the listing. From markRouteReady it is
     * present, because every route was just found there.
     */
    private int getRouteVersion(List routeList, File[] localRoutes) {
        String routeFileName = (String) routeList.get(0);
        for (File file : localRoutes) {
            if (file.getName().equals(routeFileName + ".rut")) {
                return readFileVersion(file);
            }
        }
        return 0;
    }

    /**
     * 读取导航包的版本号
     */
    public static int readFileVersion(File file) {
        // Reads the four bytes after a 4-byte header as a little-endian int: bytes 0x02 0x01 0x00
        // 0x00 give 2 + (1 << 8) = 258. An open or read error is printed and 0 is returned, and
        // the stream is closed in finally either way.
        int version = 0;
        FileInputStream fps = null;
        try {
            fps = new FileInputStream(file);
            fps.skip(4);
            int ver1 = fps.read();
            int ver2 = fps.read();
            int ver3 = fps.read();
            int ver4 = fps.read();
            version = ver1 + (ver2 << 8) + (ver3 << 16) + (ver4 << 24);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fps != null) fps.close();
            } catch (IOException e) {
                //nothing
            }
        }
        return version;
    }

    /**
     * Matches the exact file name, so route "a" matches only "a.rut", not "A.rut" or "a.rut.bak".
     */
    private boolean containsRoute(File[] localRoutes, String routeName) {
        boolean contains = false;
        for (File file : localRoutes) {
            if (file.getName().equals(routeName + ".rut")) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Returns route_download under the storage data dir, creating it when absent; load uses it as
     * every item's target directory.
     */
    public static File getRouteDownloadDir() throws FileNotFoundException {
        final File downloadDir = new File(QStorageManager.getInstance().getDataDir(), "route_download");
        if (downloadDir.exists() == false) {
            downloadDir.mkdirs();
        }
        return downloadDir;
    }

    /**
     * Returns route under the storage data dir, creating it when absent; installed .rut files are
     * looked up here.
     */
    public static File getRouteDir() throws FileNotFoundException {
        final File routeDir = new File(QStorageManager.getInstance().getDataDir(), "route");
        if (routeDir.exists() == false) {
            routeDir.mkdirs();
        }
        return routeDir;
    }

    private void applyCityConfig(List dataList, CityVersionParser.CityVersion cityConfig) {
        String normalDomain = cityConfig.domain;
        String bakDomain = cityConfig.backupDomain;
        String subDir = cityConfig.dir;

        Iterator iter = dataList.iterator();
        while (iter.hasNext()) {
            OfflineDataItem item = (OfflineDataItem) iter.next();
            // An item with no matching entry gets a fresh CityFileInfo, so its fields take that
            // object's defaults.
            CityVersionParser.CityFileInfo routeInfo = findRouteInfo(item.pinyin, cityConfig);
            item.targetSize = routeInfo.size;
            item.releaseDate = routeInfo.releaseDate;
            item.targetVersion = routeInfo.ver;
            item.targetFileName = item.pinyin + "_route" + item.targetVersion + ".zip";
            String url;
            url = "http://" + normalDomain + subDir + "/" + item.targetFileName;
            item.downloadUrl = url;

            // An empty list, not null, is stored when there is no backup domain.
            ArrayList assUrls = new ArrayList();
            if (StringUtil.isEmpty(bakDomain) == false) {
                url = "http://" + bakDomain + subDir + "/" + item.targetFileName;
                assUrls.add(url);
            }
            item.assDownloadUrls = assUrls;

            item.md5 = routeInfo.md5;
        }

    }

    /**
     * Linear search by exact pinyin; if the config lists a city twice, the first entry wins.
     */
    private CityVersionParser.CityFileInfo findRouteInfo(String resId, CityVersionParser.CityVersion cityConfig) {
        Iterator iter = cityConfig.verInfoList.iterator();
        while (iter.hasNext()) {
            CityVersionParser.CityFileInfo info = (CityVersionParser.CityFileInfo) iter.next();
            if (info.pinyin.equals(resId)) {
                return info;
            }
        }
        return new CityVersionParser.CityFileInfo();
    }

    private String readNavVersionFile() {
        final File versionFile = getNavVersionFile();
        // The buffer is sized to the whole file. A missing file has length 0 and its open fails,
        // so the method then returns an empty string.
        byte[] buf = new byte[(int) versionFile.length()];

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(versionFile);
            fis.read(buf);
            return new String(buf, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                //nothing
            }
        }
        return "";
    }

    /**
     * Lives under the config dir rather than the data dir used for route files.
     */
    public static File getNavVersionFile() {
        final File versionFile = new File(QStorageManager.getInstance().getConfigDir(),
                "offline_nav_ver.json");
        return versionFile;
    }

    /**
     * A city whose own route list is non-empty becomes one level-1 item. Otherwise each of its
     * children becomes a level-2 item linked to it as parent, without checking the child's route
     * list. A city with neither routes nor children yields no item.
     */
    private List buildOfflineItems(ArrayList cityList, File targetFileDir) {
        List pkgList = new ArrayList();

        Iterator iter = cityList.iterator();
        while (iter.hasNext()) {
            CityData city = (CityData) iter.next();
            if (city.mRouteList != null && city.mRouteList.size() > 0) {
                //city本身已经被省化，有离线导航
                city.mLevel = 1;
                pkgList.add(createOfflineItem(city, targetFileDir));
            } else if (city.hasChild()) {
                //city下面有子城市
                ArrayList childList = city.getChildList();
                Iterator childIter = childList.iterator();
                while (childIter.hasNext()) {
                    CityData child = (CityData) childIter.next();
                    child.mLevel = 2;
                    child.mParent = city;
                    pkgList.add(createOfflineItem(child, targetFileDir));
                }
            }
        }

        return pkgList;
    }

    private OfflineDataItem createOfflineItem(CityData city, File targetFileDir) {

        OfflineDataItem item = new OfflineDataItem();
        item.name = city.name + "离线导航";
        item.type = 3;
        item.content = city;
        item.pinyin = city.pinyin;
        // The sort key is the pinyin with digits removed; see stripDigits.
        item.sortKey = stripDigits(item.pinyin);
        item.shortPinyin = city.shotPinyin;
        // All items share the one download directory passed in from load.
        item.targetFileDir = targetFileDir.getAbsolutePath();

        return item;
    }

    /**
     * Drops every digit character, so "chongqing2" becomes "chongqing"; null or empty input is
     * returned as is.
     */
    private String stripDigits(String pinyin) {
        String sortKey = pinyin;
        if (StringUtil.isEmpty(pinyin) == false) {
            char[] charArray = pinyin.toCharArray();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < charArray.length; i++) {
                if (Character.isDigit(charArray[i]) == false) {
                    strBuf.append(charArray[i]);
                }
            }

            sortKey = strBuf.toString();
        }
        return sortKey;
    }

    // 不声明受检异常地抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // throwable is thrown unchanged without a checked-exception declaration. The
        // RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }

}
