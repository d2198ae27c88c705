package com.tencent.map.ama.util;

import android.os.StatFs;

import com.tencent.map.ama.multisdcard.CopyTaskCallback;
import com.tencent.map.common.data.Storable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: length-prefixed strings in data streams, whole-stream reads, directory size,
 * count, delete and merge, and free/total space.
 */
public class FileOperateUtil {

    /**
     * Decides, for a file present on both sides of a merge, whether the source copy replaces it.
     */
    public interface DestFileExistHandler {
        boolean needCopy(File sourceFile, File destFile);
    }

    private static final int BUFFER_SIZE = 8192;

    /**
     * Writes s as UTF-8 bytes after an unsigned 16-bit length; null is written as "".
     * An I/O error is rethrown unchanged.
     */
    public static void writeShortString(OutputStream out, String s) {
        try {
            byte[] bytes = s == null ? new byte[0] : s.getBytes("UTF-8");
            if (bytes.length > 0xFFFF) {
                throw new IOException("string too long: " + bytes.length + " bytes");
            }
            // big-endian, as DataOutputStream.writeShort and readUnsignedShort
            out.write((bytes.length >>> 8) & 0xFF);
            out.write(bytes.length & 0xFF);
            out.write(bytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads what writeShortString wrote. An I/O error (end of stream) is rethrown unchanged.
     */
    public static String readShortString(DataInputStream in) {
        try {
            byte[] bytes = new byte[in.readUnsignedShort()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes s as UTF-8 bytes after a 32-bit length; null is written as "".
     */
    public static void writeLongString(DataOutputStream out, String s) {
        try {
            byte[] bytes = s == null ? new byte[0] : s.getBytes("UTF-8");
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String readLongString(DataInputStream in) {
        try {
            int length = in.readInt();
            if (length < 0) {
                throw new IOException("bad string length " + length);
            }
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes a presence flag, then the object when present.
     */
    public static void toStream(DataOutputStream out, Storable obj) {
        try {
            out.writeBoolean(obj != null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        if (obj != null) {
            obj.toStream(out);
        }
    }

    /**
     * Reads what toStream wrote into obj and returns it, or null when none was written.
     */
    public static Storable fromStream(DataInputStream in, Storable obj) {
        boolean present;
        try {
            present = in.readBoolean();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        if (!present) {
            return null;
        }
        obj.fromStream(in);
        return obj;
    }

    /**
     * Reads the stream to its end; the stream is left open. An I/O error is rethrown unchanged.
     */
    public static byte[] readFull(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Renames from to to, replacing an existing file at to.
     */
    public static boolean reName(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) {
            return false;
        }
        if (dst.exists() && !dst.equals(src)) {
            dst.delete();
        }
        return src.renameTo(dst);
    }

    /**
     * Deletes a file or a whole directory tree; returns the bytes removed.
     */
    public static long deleteFiles(File f) {
        return deleteFiles(f, null);
    }

    public static long deleteFiles(String path) {
        return deleteFiles(new File(path), null);
    }

    /**
     * As deleteFiles, reporting each removed file's size to callback with isCopy false.
     */
    public static long deleteFiles(String path, CopyTaskCallback callback) {
        return deleteFiles(new File(path), callback);
    }

    private static long deleteFiles(File f, CopyTaskCallback callback) {
        if (f == null || !f.exists()) {
            return 0;
        }
        long bytes = 0;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    bytes += deleteFiles(child, callback);
                }
            }
            f.delete();
        } else {
            long length = f.length();
            if (f.delete()) {
                bytes += length;
                if (callback != null) {
                    callback.onProgress(length, false);
                }
            }
        }
        return bytes;
    }

    /**
     * Deletes the files directly in dir whose names end with extension.
     */
    public static void deleteFilesByExtension(String dir, String extension) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(extension)) {
                f.delete();
            }
        }
    }

    /**
     * Deletes the base map data files (".dat" and their ".patch" files) directly in dir.
     */
    public static void deleteAmapData(String dir) {
        deleteFilesByExtension(dir, ".dat");
        deleteFilesByExtension(dir, ".patch");
    }

    /**
     * Deletes the crossing (intersection) picture data directory.
     */
    public static void deleteAmapCrossingData(String dir) {
        deleteFiles(new File(dir), null);
    }

    /**
     * Copies the tree under srcDir into dstDir, creating directories as needed. A file already in
     * dstDir is replaced only when handler is null or its needCopy says so. Each copied file's size
     * goes to callback (isCopy true); a callback that reports cancellation stops the merge. With
     * deleteSource each source file is deleted once copied.
     */
    public static void mergeDirectory(String srcDir, String dstDir, CopyTaskCallback callback, boolean deleteSource,
                                      DestFileExistHandler handler) throws IOException {
        mergeDirectory(new File(srcDir), new File(dstDir), callback, deleteSource, handler);
    }

    private static void mergeDirectory(File src, File dst, CopyTaskCallback callback, boolean deleteSource,
                                       DestFileExistHandler handler) throws IOException {
        File[] files = src.listFiles();
        if (files == null) {
            return;
        }
        if (!dst.exists() && !dst.mkdirs()) {
            throw new IOException("cannot create " + dst);
        }
        for (File f : files) {
            if (callback != null && callback.isCancelled()) {
                return;
            }
            File target = new File(dst, f.getName());
            if (f.isDirectory()) {
                mergeDirectory(f, target, callback, deleteSource, handler);
                continue;
            }
            if (target.exists() && handler != null && !handler.needCopy(f, target)) {
                continue;
            }
            copyFile(f, target);
            if (callback != null) {
                callback.onProgress(f.length(), true);
            }
            if (deleteSource) {
                f.delete();
            }
        }
    }

    private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Number of files in the tree under f (1 for a plain file, 0 when missing).
     */
    public static long getFileNum(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (!f.isDirectory()) {
            return 1;
        }
        long count = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                count += getFileNum(child);
            }
        }
        return count;
    }

    /**
     * Total bytes of the files in the tree under f.
     */
    public static long getFileLen(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (!f.isDirectory()) {
            return f.length();
        }
        long length = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getFileLen(child);
            }
        }
        return length;
    }

    public static long getAvailStorage(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getTotalStorge(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    // rethrows checked I/O exceptions without declaring them, as the stored classes do
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
