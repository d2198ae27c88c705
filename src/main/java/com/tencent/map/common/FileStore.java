/*
 * Keeps a size-capped directory of byte blobs, each addressed by an optional subdirectory and a
 * key. Both save and saveStream first call ensureSpace. On first use it measures the directory,
 * then checks the running currentSize plus the write against maxSize and against the free storage
 * reported for rootPath. When either check fails, it deletes top-level entries in comparator order
 * until a computed target is freed. currentSize is a tally adjusted on every overwrite, write and
 * delete rather than re-measured, so files changed outside this class are not reflected in it.
 */
package com.tencent.map.common;

import android.util.Log;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

public class FileStore
{
  /**
   * Cap in bytes on the directory's total content, compared against currentSize plus the pending
   * write.
   */
  private long maxSize;
  private File rootDir;
  private String rootPath;
  private Object lock;
  private Comparator comparator;
  /**
   * Running byte count of the directory; -1 means not yet measured.
   */
  private long currentSize;
  
  private void log(String log)
  {
    Log.i("FileStore", log);
  }
  
  public FileStore(String root, long maxSize) {
    this.rootPath = root;
    this.rootDir = new File(root);
    
    // -1 marks the size as unknown, so the first ensureSpace scans the directory instead of
    // trusting a zero.
    this.currentSize = -1L;
    
    log("创建rootPath:" + root);
    if (!this.rootDir.exists()) {
      // mkdir creates only the last path component, so a missing parent leaves rootDir absent and
      // deleteOldFiles then returns false.
      this.rootDir.mkdir();
    }
    this.maxSize = maxSize;
    this.lock = new Object();
    // Sort order deleteOldFiles uses to decide which top-level entries go first.
    this.comparator = new FileComparator(this);
  }
  
  public boolean save(String key, byte[] data) {
    // An empty subDir makes getFile resolve the key directly under rootDir.
    return save("", key, data);
  }
  
  public boolean save(String subDir, String key, byte[] data) {
    boolean ret = false;
    
    long start = System.currentTimeMillis();
    // data.length is read before anything else, so null data throws before any file is touched.
    boolean fixResult = ensureSpace(data.length);
    LogUtil.i("checkAndFixSpace use time:" + (System.currentTimeMillis() - start));
    
    if (fixResult) {
      long writeStart = System.currentTimeMillis();
      File target = getFile(subDir, key);
      
      log("save to file:" + target.getAbsolutePath());
      FileOutputStream fos = null;
      try
      {
        // The old length is read before opening because FileOutputStream truncates the file;
        // subtracting it keeps an overwritten file from being counted twice, and a missing file
        // contributes 0.
        long oldLength = target.length();
        fos = new FileOutputStream(target);
        this.currentSize -= oldLength;
        fos.write(data);
        this.currentSize += data.length;
        
        LogUtil.i("write file use time:" + (System.currentTimeMillis() - writeStart));
        ret = true;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
        }
      }
    } else {
      log("没有足够的空间写入文件");
    }
    
    return ret;
  }
  
  private FileOutputStream openOutputStream(String subDir, String key) throws FileNotFoundException
  {
    File target = getFile(subDir, key);
    return new FileOutputStream(target);
  }
  
  /**
   * Returns true when the write fits both the cap and the free storage; otherwise it returns
   * whether the deletion reached the target. Example: with maxSize 30 MB, current 29 MB and a 2 MB
   * write, later is 31 MB, which exceeds 30 MB, so the target is max(10, 2, 1) = 10 MB.
   */
  private boolean ensureSpace(int writeSize) {
    long start = System.currentTimeMillis();
    long availableSize = QStorageManager.getInstance().getAvailStorage(this.rootPath);
    LogUtil.i("getAvailStorage use time:" + (System.currentTimeMillis() - start));
    
    log("availableSize:" + availableSize);
    
    start = System.currentTimeMillis();
    // Only the first call pays for the recursive size scan; later calls use the tally.
    if (this.currentSize < 0L) {
      this.currentSize = FileOperateUtil.getFileLen(this.rootDir);
    }
    long current = this.currentSize;
    LogUtil.i("getFileLen use time:" + (System.currentTimeMillis() - start));
    
    long later = current + writeSize;
    
    log(this.rootDir + "当前使用的长度:" + current + ",写入的数据长度:" + writeSize + ",写入后的长度:" + later + ",空间的上限:" + this.maxSize);
    
    // Either condition starts the same deletion, because availableSize reflects the whole storage,
    // independent of maxSize.
    if ((later > this.maxSize) || (availableSize < writeSize)) {
      log("开始删除");
      start = System.currentTimeMillis();
      long free = getFreeTarget(writeSize);
      LogUtil.i("calSmartFreeSize use time:" + (System.currentTimeMillis() - start));
      
      start = System.currentTimeMillis();
      boolean result = deleteOldFiles(free, this.rootDir);
      // Falling short of the target rejects the write even when the bytes already freed would have
      // been enough for it.
      if (!result) {
        LogUtil.i("calSmartFreeSize use time:" + (System.currentTimeMillis() - start));
        return false;
      }
    }
    
    return true;
  }
  
  public boolean saveStream(String subDir, String key, InputStream input) {
    boolean ret = false;
    // Stream length is unknown up front, so this passes 0; bytes written here are added to
    // currentSize as they are written.
    boolean fixResult = ensureSpace(0);
    
    if (fixResult) {
      FileOutputStream fos = null;
      try {
        // Read before openOutputStream truncates the file, for the same reason as in save.
        long oldLength = getFile(subDir, key).length();
        fos = openOutputStream(subDir, key);
        this.currentSize -= oldLength;
        byte[] buffer = new byte[10240];
        
        int read = -1;
        // Copies in 10 KB chunks and adds each chunk to currentSize, so the tally can pass maxSize
        // here; the next ensureSpace call then sees the larger value.
        while ((read = input.read(buffer)) != -1) {
          fos.write(buffer, 0, read);
          this.currentSize += read;
        }
        ret = true;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
        }
      }
    }
    return ret;
  }
  
  // Frees a third of the configured limit, or more when the write needs it to fit
  private long getFreeTarget(int fresh) {
    // With a maxSize of 30 MB, each cleanup aims to free at least 10 MB.
    return Math.max(Math.max(this.maxSize / 3L, fresh), this.currentSize + fresh - this.maxSize);
  }
  
  /**
   * Deletes top-level entries oldest first (by last modification), stopping once target bytes are
   * freed; a missing or empty directory, or falling short, returns false.
   */
  private boolean deleteOldFiles(long target, File dir) {
    if (!dir.exists()) {
      return false;
    }
    
    boolean fixed = true;
    
    // listFiles returns null when rootDir is not a readable directory, which is treated like an
    // empty one.
    File[] files = dir.listFiles();
    if ((files == null) || (files.length < 1)) {
      return false;
    }
    Arrays.sort(files, this.comparator);
    
    long fixBytes = 0L;
    long delBytes = 0L;
    for (File f : files) {
      // Each entry, file or subdirectory, is removed whole, and the returned count is taken as
      // bytes freed and subtracted from the tally.
      delBytes = FileOperateUtil.deleteFiles(f);
      fixBytes += delBytes;
      this.currentSize -= delBytes;
      log("删除文件:" + f.getAbsolutePath() + ",已经释放的空间:" + fixBytes + ",需要释放的空间:" + target);
      // Stops as soon as the target is met, so entries later in the sort order survive.
      if (fixBytes >= target) {
        break;
      }
    }
    // If the list runs out first, the result is false even though every entry has been deleted.
    if (fixBytes >= target) {
      fixed = true;
    } else {
      fixed = false;
    }
    return fixed;
  }
  
  public InputStream openStream(String key) {
    return openStream("", key);
  }
  
  /**
   * Returns null when the file cannot be opened; the caller must close the stream it gets.
   */
  public InputStream openStream(String subDir, String key) {
    InputStream ret = null;
    File target = getFile(subDir, key);
    try {
      ret = new FileInputStream(target);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      ret = null;
    }
    return ret;
  }
  
  private File getFile(String subDir, String key)
  {
    // The lock makes the exists and mkdir pair atomic across threads; reads create a missing
    // subdirectory too.
    synchronized (this.lock) {
      File targetDir = new File(this.rootDir, subDir);
      if (!targetDir.exists()) {
        targetDir.mkdir();
      }
      // Every read or write refreshes this directory's modification time; with an empty subDir
      // that is rootDir itself.
      targetDir.setLastModified(System.currentTimeMillis());
      return new File(targetDir, key);
    }
  }
}
