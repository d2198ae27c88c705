/*
 * Keeps one process-wide choice of which storage volume root holds the app's SOSOMap directories
 * and hands out data, temp, cache, config and resource directories under it or under internal
 * memory. The chosen root is read from shared preferences when the instance is built. It is
 * checked again on each getOrCreateDir call through checkPathState, may be swapped by
 * chooseRootPath or searchForAppData, and is written back by persistRootDir. Volumes are found
 * from the primary external storage, hidden StorageManager methods called by reflection with a
 * /proc/mounts fallback, and Context.getExternalFilesDirs. Writability probes are cached per path
 * for the life of the instance.
 */
package com.tencent.map.ama.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class QStorageManager
{
  public static final String APP_ROOT_DIR = "/SOSOMap/";
  public static final String AUDIO = "audio/";
  public static final String CACHE = "cache/";
  public static final String CONFIG = "config/";
  public static final String DATA = "data/";
  public static final String INVALID_PATH = "";
  /**
   * Free-space bar for hasSpace and total-size bar in getAllStorageList; pickBestExtSdCard starts
   * one byte above it.
   */
  public static final long MIN_AVAILABLE_SPACE = 157286400L;
  /**
   * Codes returned by checkPathState, which getOrCreateDir switches on as the literals 4 to 9.
   */
  public static final int STATE_DELETED = 7;
  public static final int STATE_INVALID = 9;
  public static final int STATE_MOUNTED = 4;
  public static final int STATE_NO_SPACE = 8;
  public static final int STATE_REMOVED = 6;
  public static final int STATE_UNMOUNTED = 5;
  public static final String TEMP = "temp/";
  /**
   * Modes for getStorageRootDir; any value other than 1 or 2, not only 3, gets the
   * external-with-internal-fallback behaviour.
   */
  public static final int USE_MEM_ONLY = 1;
  public static final int USE_MEM_OR_SDCARD = 3;
  public static final int USE_SDCARD_ONLY = 2;
  private static QStorageManager instance = null;
  /**
   * Volume root path with no trailing slash expected, since subpaths starting with "/" are
   * concatenated onto it; "" means no root chosen and makes checkPathState report STATE_INVALID.
   */
  private String curRootDir;
  // Writability per path: 1 = not writable, 2 = writable
  private HashMap<String, Integer> isWritableCache;
  /**
   * Last value written to preferences, so persistRootDir writes only when the root really changes.
   */
  private String savedRootDir;

  private QStorageManager()
  {
    this.isWritableCache = new HashMap();
    SharedPreferences prefs = MapApplication.getContext().getSharedPreferences("default_storage_path", 0);
    String cityDataPath = prefs.getString("key_for_city_data_path", "");
    this.savedRootDir = cityDataPath;
    this.curRootDir = cityDataPath;
    // An empty city-data key falls back to the general storage key; persistRootDir writes only
    // that second key.
    if (this.curRootDir.equals(""))
    {
      String storagePath = prefs.getString("key_for_storage_path", "");
      this.savedRootDir = storagePath;
      this.curRootDir = storagePath;
    }
  }

  /**
   * Synchronized on the instance, so the state check, any root switch, persistence and directory
   * creation run as one step against other getOrCreateDir and isPathCanWrite calls. Listener
   * callbacks run on the caller's thread while the lock is held.
   */
  private synchronized File getOrCreateDir(String subPath, QStorageManager.IStorageStateListener listener)
    throws FileNotFoundException
  {
    switch (checkPathState())
    {
    // Unmounted or shared: the root is kept and only the listener is told.
    case 5:
      if (listener != null)
        listener.onUnmounted();
      break;
    // Removed or bad removal: a fresh root is chosen from the primary storage or the best external
    // card.
    case 6:
      this.curRootDir = chooseRootPath();
      break;
    // Missing app dir or invalid root. Another writable volume where the app dir can be made is
    // preferred, and the current root is excluded from that search. With a non-empty root and no
    // other candidate, the root is kept, and mkdirs below creates the directory there.
    case 7:
    case 9:
    {
      List<String> appDataPaths = searchForAppData();
      if ((appDataPaths != null) && (appDataPaths.size() > 0))
      {
        for (String path : appDataPaths)
        {
          if (!path.equals(""))
          {
            this.curRootDir = path;
            break;
          }
        }
      }
      if (this.curRootDir.equals(""))
        this.curRootDir = chooseRootPath();
      break;
    }
    // Low space only notifies; the root is not changed.
    case 8:
      if (listener != null)
        listener.onNoSpace();
      break;
    default:
      break;
    }
    // Persisting after the switch keeps the next process start on the same volume.
    persistRootDir();
    File dir = new File(this.curRootDir + subPath);
    // A new directory that mkdirs cannot create, or an existing one that is not writable or whose
    // root fails the cached probe, becomes FileNotFoundException so callers can fall back.
    if (!dir.exists())
    {
      if (!dir.mkdirs())
        throw new FileNotFoundException();
    }
    else if ((!dir.canWrite()) || (!isPathCanWrite(this.curRootDir)))
      throw new FileNotFoundException();
    return dir;
  }

  // Picks the writable external card with the most available space above the minimum
  private String pickBestExtSdCard()
  {
    String bestPath = "";
    List<String> extPaths = getExtSDCardRootPath();
    if (extPaths != null)
    {
      // The lowest size to beat is MIN_AVAILABLE_SPACE + 1, so a card with exactly that many free
      // bytes is rejected. Free space is compared before isPathCanWrite, so the write probe runs
      // only on cards that would win. On equal space the earlier card stays chosen.
      long bestSpace = 157286401L;
      for (String path : extPaths)
      {
        long availSpace = getAvailStorage(path);
        if ((availSpace > bestSpace) && (isPathCanWrite(path)))
        {
          bestSpace = availSpace;
          bestPath = path;
        }
      }
    }
    return bestPath;
  }

  /**
   * Lazy singleton; the first call reads preferences, so the application context must already be
   * available.
   */
  public static synchronized QStorageManager getInstance()
  {
    if (instance == null)
      instance = new QStorageManager();
    return instance;
  }

  /**
   * Counts two paths as one volume when either is null, the strings match, or StatFs reports the
   * same total size. For example, two unreadable paths both report 0 bytes and so count as the
   * same volume.
   */
  private boolean isSameVolume(String firstPath, String secondPath)
  {
    boolean same = true;
    if ((firstPath != null) && (secondPath != null))
    {
      boolean equalPaths = firstPath.equals(secondPath);
      boolean equalSizes = getInstance().getTotalStorge(firstPath) == getInstance().getTotalStorge(secondPath);
      if ((!equalPaths) && (!equalSizes))
        same = false;
    }
    return same;
  }

  private List<String> readMountedVolumesFromProc()
  {
    ArrayList<String> mountPoints = new ArrayList<String>();
    String externalPath = Environment.getExternalStorageDirectory().getPath();
    try
    {
      // Each line of /proc/mounts is device, mount point, type and so on, separated by spaces;
      // only vold block devices are taken, and the primary external mount is left out.
      Scanner scanner = new Scanner(new File("/proc/mounts"));
      while (scanner.hasNext())
      {
        String line = scanner.nextLine();
        if (line.startsWith("/dev/block/vold/"))
        {
          String mountPoint = line.split(" ")[1];
          if (!mountPoint.equals(externalPath))
            mountPoints.add(mountPoint);
        }
      }
      scanner.close();
    }
    catch (Exception e)
    {
      // On any read error the mount points gathered so far are returned.
      e.printStackTrace();
    }
    return mountPoints;
  }

  private void persistRootDir()
  {
    if ((!this.curRootDir.equals("")) && (!this.curRootDir.equals(this.savedRootDir)))
    {
      SharedPreferences.Editor editor = MapApplication.getContext().getSharedPreferences("default_storage_path", 0).edit();
      editor.putString("key_for_storage_path", this.curRootDir);
      // commit writes synchronously before savedRootDir is updated.
      editor.commit();
      this.savedRootDir = this.curRootDir;
    }
  }

  /**
   * Builds one diagnostic line about every volume source and adds it to the upload log only while
   * countLogs reports five or fewer QSTORAGE entries. Every exception is swallowed, so diagnostics
   * never affect the caller.
   */
  public void checkStorageList()
  {
    try
    {
      if (LogUploadManager.getInstance().countLogs("QSTORAGE", 0) <= 5)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("android.os.Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        builder.append("; CurRootPath:" + this.curRootDir);
        String intPath = getIntSDCardRootPath();
        builder.append("; getIntSDCardRootPath:" + intPath + "space:" + getTotalStorge(intPath) + "available:" + getAvailStorage(intPath));
        List<String> extPaths = getExtSDCardRootPath();
        if (extPaths != null)
        {
          builder.append("; getExtSDCardRootPath:size=" + extPaths.size());
          for (String extPath : extPaths)
          {
            builder.append("; " + extPath + ", space:" + getTotalStorge(extPath) + "available:" + getAvailStorage(extPath));
          }
        }
        else
        {
          builder.append("; getExtSDCardRootPath:null");
        }
        List<String> rawPaths;
        // Same system-first, /proc-fallback chain as getExtSDCardRootPath, but the raw list is
        // logged without filtering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
          try
          {
            rawPaths = getVolumePathsFromSystem();
          }
          catch (Exception e)
          {
            rawPaths = readMountedVolumesFromProc();
          }
        }
        else
        {
          rawPaths = readMountedVolumesFromProc();
        }
        if (rawPaths != null)
        {
          builder.append("; rawPaths:size=" + rawPaths.size());
          for (String rawPath : rawPaths)
          {
            builder.append("; " + rawPath);
          }
        }
        else
        {
          builder.append("; rawPaths:null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
          File[] filesDirs = MapApplication.getContext().getExternalFilesDirs(null);
          if (filesDirs != null)
          {
            builder.append("; Context.getExternalFilesDirs:size=" + filesDirs.length);
            for (File filesDir : filesDirs)
            {
              if ((filesDir != null) && (filesDir.getAbsolutePath() != null))
                builder.append("; f.getAbsolutePath():" + filesDir.getAbsolutePath());
              else
                builder.append("; f.getAbsolutePath():null");
            }
          }
          else
          {
            builder.append("; Context.getExternalFilesDirs:null");
          }
        }
        List<String> allPaths = getAllStorageList();
        if (allPaths != null)
        {
          builder.append("; getAllStorageList:size=" + allPaths.size());
          for (String path : allPaths)
          {
            builder.append("; " + path);
          }
        }
        else
        {
          builder.append("; getAllStorageList:null");
        }
        LogUploadManager.getInstance().addLog("QSTORAGE", 0, builder.toString());
      }
    }
    catch (Exception e)
    {
    }
  }

  private String getVolumeStateFromSystem(String path)
    throws Exception
  {
    StorageManager storageManager = (StorageManager)MapApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
    // Hidden StorageManager method reached by reflection; any failure throws, and checkPathState
    // then uses the primary storage state.
    return (String)storageManager.getClass().getMethod("getVolumeState", new Class[] { String.class }).invoke(storageManager, new Object[] { path });
  }

  /**
   * Exact string match against the current root, for example against getAllStorageList; returns -1
   * when the root is absent or "".
   */
  public int getCurrentStorageIndex(List<String> paths)
  {
    for (int i = 0; i < paths.size(); i++)
    {
      String path = paths.get(i);
      if (this.curRootDir.equals(path))
        return i;
    }
    return -1;
  }

  public File getCacheDir()
  {
    File cacheDir;
    try
    {
      cacheDir = getOrCreateDir("/SOSOMap/cache/", null);
    }
    catch (FileNotFoundException e)
    {
      // The internal fallback File is returned without creating the cache subdirectory.
      cacheDir = getMemRootDir("cache/");
    }
    return cacheDir;
  }

  public File getConfigDir()
  {
    return getMemRootDir("config/");
  }

  /**
   * Unlike getCacheDir, failure is passed to the caller rather than falling back to internal
   * memory.
   */
  public File getDataDir()
    throws FileNotFoundException
  {
    return getOrCreateDir("/SOSOMap/data/", null);
  }

  public File getDataDir(QStorageManager.IStorageStateListener listener)
    throws FileNotFoundException
  {
    return getOrCreateDir("/SOSOMap/data/", listener);
  }

  public long getAvailStorage(String path)
  {
    long availSpace = 0L;
    try
    {
      StatFs statFs = new StatFs(path);
      // The cast to long before multiplying keeps large volumes from overflowing int; any StatFs
      // failure, such as a missing or empty path, yields 0.
      availSpace = (long)statFs.getBlockSize() * statFs.getAvailableBlocks();
    }
    catch (Exception e)
    {
    }
    return availSpace;
  }

  public File getMemRootDir(String subPath)
  {
    // Resolves to the package's files directory under the system data directory; only that
    // directory is created, never subPath.
    File filesDir = new File(Environment.getDataDirectory(), "/data/" + MapApplication.getContext().getPackageName() + "/files");
    if (!filesDir.exists())
      filesDir.mkdirs();
    return new File(filesDir, subPath);
  }

  public File getResDir()
  {
    return getMemRootDir("res/");
  }

  /**
   * Combines getStorageRootDir(mode) with the app directory name and subPath; the subdirectory
   * itself is not created.
   */
  public File getAppRootDir(int mode, String subPath)
  {
    return new File(getStorageRootDir(mode), "/SOSOMap/" + subPath);
  }

  public File getAppDir()
  {
    return new File(getStorageRootDir(3), "/SOSOMap/data/");
  }

  public File getStorageRootDir()
  {
    return getStorageRootDir(3);
  }

  public File getStorageRootDir(int mode)
  {
    return getStorageRootDir(mode, null);
  }

  /**
   * Mode 1 is always internal; mode 2 returns null when external storage fails; every other mode
   * falls back to internal memory.
   */
  public File getStorageRootDir(int mode, QStorageManager.IStorageStateListener listener)
  {
    File rootDir;
    switch (mode)
    {
    case 1:
      rootDir = getMemRootDir("");
      break;
    case 2:
      try
      {
        rootDir = getOrCreateDir("", listener);
      }
      catch (FileNotFoundException e)
      {
        rootDir = null;
      }
      break;
    default:
      try
      {
        rootDir = getOrCreateDir("", listener);
      }
      catch (FileNotFoundException e)
      {
        rootDir = getMemRootDir("");
      }
      break;
    }
    return rootDir;
  }

  public File getTempDir()
    throws FileNotFoundException
  {
    return getOrCreateDir("/SOSOMap/temp/", null);
  }

  public File getTempDir(QStorageManager.IStorageStateListener listener)
    throws FileNotFoundException
  {
    return getOrCreateDir("/SOSOMap/temp/", listener);
  }

  public long getTotalStorge(String path)
  {
    long totalSpace = 0L;
    try
    {
      StatFs statFs = new StatFs(path);
      // Same as getAvailStorage but counts all blocks; 0 on failure, which isSameVolume and
      // getAllStorageList rely on as a value.
      totalSpace = (long)statFs.getBlockSize() * statFs.getBlockCount();
    }
    catch (Exception e)
    {
    }
    return totalSpace;
  }

  /**
   * Keeps the current root if it is still listed by getAllStorageList. Otherwise it takes the
   * first listed storage that already has an app directory, and failing that sets "". Setting ""
   * is not persisted, but it makes the next getOrCreateDir see STATE_INVALID and search for a
   * volume.
   */
  public void init()
  {
    String curPath = getCurRootPath();
    List<String> storageList = getAllStorageList();
    if ((!StringUtil.isEmpty(curPath)) && (!curPath.equals("")))
    {
      Iterator<String> storageIterator = storageList.iterator();
      while (storageIterator.hasNext())
      {
        if (curPath.equals(storageIterator.next()))
          return;
      }
    }
    if ((StringUtil.isEmpty("")) || ("".equals("")))
    {
      // Use the first storage that already has an app directory
      for (String storagePath : storageList)
      {
        File appDir = new File(storagePath + "/SOSOMap/");
        if ((appDir.exists()) && (appDir.isDirectory()))
        {
          setCurRootDir(storagePath);
          return;
        }
      }
      setCurRootDir("");
      return;
    }
    setCurRootDir("");
  }

  private List<String> getVolumePathsFromSystem()
    throws Exception
  {
    StorageManager storageManager = (StorageManager)MapApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
    String[] volumePaths = (String[])storageManager.getClass().getMethod("getVolumePaths", new Class[0]).invoke(storageManager, new Object[0]);
    // Arrays.asList returns a fixed-size list backed by the array.
    return Arrays.asList(volumePaths);
  }

  public boolean hasSpace(String path)
  {
    // Strictly greater, so a path StatFs cannot read, reporting 0, never has space.
    return getAvailStorage(path) > 157286400L;
  }

  /**
   * Empty or null paths are false and are not cached. Once probed, a path keeps its result for the
   * life of the instance, so a card that becomes writable later is still reported unwritable.
   */
  public synchronized boolean isPathCanWrite(String path)
  {
    boolean writable = false;
    if ((path != null) && (path.length() > 0))
    {
      int cachedState = this.isWritableCache.containsKey(path) ? this.isWritableCache.get(path).intValue() : 0;
      switch (cachedState)
      {
      case 1:
        writable = false;
        break;
      case 2:
        writable = true;
        break;
      default:
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try
        {
          // Probe by writing a test file into the directory
          File testFile = new File(path, "test.txt");
          // An existing test.txt is deleted first so createNewFile starts from a fresh file.
          if (testFile.exists())
            testFile.delete();
          testFile.createNewFile();
          fileWriter = new FileWriter(testFile, true);
          bufferedWriter = new BufferedWriter(fileWriter);
          bufferedWriter.write("1");
          bufferedWriter.flush();
          writable = true;
          testFile.delete();
          this.isWritableCache.put(path, Integer.valueOf(2));
        }
        catch (Exception e)
        {
          // Any failure, including createNewFile or the write, marks the path unwritable.
          this.isWritableCache.put(path, Integer.valueOf(1));
        }
        finally
        {
          try
          {
            if (bufferedWriter != null)
              bufferedWriter.close();
            if (fileWriter != null)
              fileWriter.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        break;
      }
    }
    return writable;
  }

  /**
   * The internal path goes first, so it wins in getOrCreateDir. When primary storage is unmounted
   * its path is "", which fails isPathCanWrite and is skipped. As a side effect, the app directory
   * is created on every writable candidate other than the current root.
   */
  public List<String> searchForAppData()
  {
    String intPath = getIntSDCardRootPath();
    List<String> candidates = getExtSDCardRootPath();
    candidates.add(0, intPath);
    ArrayList<String> appDataPaths = new ArrayList<String>();
    for (String candidate : candidates)
    {
      if ((!candidate.equals(this.curRootDir)) && (isPathCanWrite(candidate)))
      {
        File appDir = new File(candidate + "/SOSOMap/");
        appDir.mkdirs();
        if ((appDir.exists()) && (appDir.canWrite()))
          appDataPaths.add(candidate);
      }
    }
    return appDataPaths;
  }

  /**
   * Checks run in order: empty root, then removal, then unmount, then space before app-dir
   * existence. For example, a mounted root with too little space is STATE_NO_SPACE even if its app
   * dir is missing.
   */
  public int checkPathState()
  {
    int state;
    if (this.curRootDir.equals(""))
    {
      state = 9;
    }
    else
    {
      String volumeState;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
      {
        try
        {
          volumeState = getVolumeStateFromSystem(this.curRootDir);
        }
        catch (Exception e)
        {
          // When the per-volume query is unavailable, the primary external storage state is used.
          volumeState = Environment.getExternalStorageState();
        }
      }
      else
      {
        volumeState = Environment.getExternalStorageState();
      }
      if (volumeState == null)
        volumeState = "";
      if ((volumeState.equals("bad_removal")) || (volumeState.equals("removed")))
        state = 6;
      else if ((volumeState.equals("unmounted")) || (volumeState.equals("shared")))
        state = 5;
      else if (volumeState.equals("mounted"))
      {
        if (!hasSpace(this.curRootDir))
          state = 8;
        else if (!new File(this.curRootDir + "/SOSOMap/").exists())
          state = 7;
        else
          state = 4;
      }
      else
        state = 9;
    }
    return state;
  }

  /**
   * The in-memory root always changes, but "" and unchanged values are not written to preferences.
   */
  public void setCurRootDir(String path)
  {
    this.curRootDir = path;
    persistRootDir();
  }

  /**
   * Defaults to true. The last volume whose path matches wins. With no match, invoking isRemovable
   * on null throws, and the exception leaves the answer true.
   */
  public boolean isRemoveable(String path)
  {
    boolean removable = true;
    if (path != null)
    {
      try
      {
        StorageManager storageManager = (StorageManager)MapApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
        Object[] volumes = (Object[])storageManager.getClass().getMethod("getVolumeList", new Class[0]).invoke(storageManager, new Object[0]);
        Object matchedVolume = null;
        Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
        for (Object volume : volumes)
        {
          if (((String)volumeClass.getMethod("getPath", new Class[0]).invoke(volume, new Object[0])).equals(path))
            matchedVolume = volume;
        }
        removable = ((Boolean)volumeClass.getMethod("isRemovable", new Class[0]).invoke(matchedVolume, new Object[0])).booleanValue();
      }
      catch (Exception e)
      {
      }
    }
    return removable;
  }

  /**
   * Primary external storage is used unless it lacks space or fails the write probe. Then the best
   * external card is tried, then the current root. If both are empty, the primary path is still
   * returned.
   */
  private String chooseRootPath()
  {
    String path = Environment.getExternalStorageDirectory().getPath();
    if ((!hasSpace(path)) || (!isPathCanWrite(path)))
    {
      String extPath = pickBestExtSdCard();
      if (!extPath.equals(""))
        path = extPath;
      else if (!this.curRootDir.equals(""))
        path = this.curRootDir;
    }
    return path;
  }

  /**
   * Internal first when mounted, then external cards whose total size exceeds MIN_AVAILABLE_SPACE,
   * whatever their free space.
   */
  public List<String> getAllStorageList()
  {
    ArrayList<String> storageList = new ArrayList<String>();
    String intPath = getIntSDCardRootPath();
    if (!StringUtil.isEmpty(intPath))
      storageList.add(intPath);
    for (String extPath : getExtSDCardRootPath())
    {
      if ((!StringUtil.isEmpty(extPath)) && (getTotalStorge(extPath) > 157286400L))
        storageList.add(extPath);
    }
    return storageList;
  }

  public String getCurRootPath()
  {
    return this.curRootDir;
  }

  /**
   * Returns "" unless primary external storage reports mounted.
   */
  public String getIntSDCardRootPath()
  {
    String externalState = Environment.getExternalStorageState();
    String path = "";
    if ((externalState != null) && (externalState.equals("mounted")))
      path = Environment.getExternalStorageDirectory().getPath();
    return path;
  }

  /**
   * Each volume that is not the primary one is replaced by the first app-specific files directory
   * whose path contains it. For example, a volume "/storage/sdcard1" would become a path such as
   * "/storage/sdcard1/Android/data/<package>/files". Only existing, writable directories are kept,
   * and the result is a mutable ArrayList, which searchForAppData inserts into.
   */
  public List<String> getExtSDCardRootPath()
  {
    ArrayList<String> extPaths = new ArrayList<String>();
    String externalPath = Environment.getExternalStorageDirectory().getPath();
    List<String> volumePaths;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
      try
      {
        volumePaths = getVolumePathsFromSystem();
      }
      catch (Exception e)
      {
        volumePaths = readMountedVolumesFromProc();
      }
    }
    else
    {
      volumePaths = readMountedVolumesFromProc();
    }
    if (volumePaths != null)
    {
      File[] filesDirs = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        filesDirs = MapApplication.getContext().getExternalFilesDirs(null);
      for (String volumePath : volumePaths)
      {
        String path = volumePath;
        if (isSameVolume(externalPath, path))
          continue;
        // Prefer the app-specific directory on that volume when one exists
        if (filesDirs != null)
        {
          for (File filesDir : filesDirs)
          {
            if ((filesDir != null) && (filesDir.getAbsolutePath() != null) && (filesDir.getAbsolutePath().contains(path)))
            {
              path = filesDir.getAbsolutePath();
              break;
            }
          }
        }
        File dir = new File(path);
        if ((dir.exists()) && (dir.isDirectory()) && (dir.canWrite()))
          extPaths.add(path);
      }
    }
    return extPaths;
  }

  /**
   * Called by getOrCreateDir, synchronously and under its lock, for the unmounted and no-space
   * states.
   */
  public static abstract interface IStorageStateListener
  {
    public abstract void onNoSpace();

    public abstract void onUnmounted();
  }
}
