/*
 * Compresses and extracts files and byte arrays with java.util.zip. zipFile writes a single-entry
 * archive, upZipFile extracts an archive into a directory, and deflate and inflate handle zlib
 * streams held in memory. The file methods turn any failure into an unchecked rethrow of the
 * original exception and close their streams in finally through closeQuietly. deflate and inflate
 * instead print the stack trace and return null.
 */
package com.tencent.map.ama.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static void zipFile(File file, String fileTargetPath) {
        InputStream in = null;
        OutputStream fileOut = null;
        try {
            // A null or missing source file makes this a silent no-op, and no archive is created.
            if (file != null) {
                File desFile = new File(fileTargetPath);
                if (file.exists()) {
                    if (!desFile.exists()) {
                        desFile.mkdirs();
                    }
                    byte[] buf = new byte[49152];
                    in = new FileInputStream(file);
                    // The archive is named after the source with .zip appended, inside the target
                    // directory, and replaces any existing file of that name.
                    fileOut = new FileOutputStream(new File(fileTargetPath, file.getName()
                            + ".zip"));
                    ZipOutputStream out = new ZipOutputStream(fileOut);
                    // Level 9 is maximum compression and method 8 is ZipEntry.DEFLATED; the single
                    // entry carries the source file's bare name.
                    out.setLevel(9);
                    out.setMethod(8);
                    out.putNextEntry(new ZipEntry(file.getName()));
                    while (true) {
                        int len = in.read(buf);
                        if (len != -1) {
                            out.write(buf, 0, len);
                        } else {
                            out.finish();
                            out.close();
                            in.close();
                            return;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        } finally {
            closeQuietly(fileOut);
            closeQuietly(in);
        }
    }

    public static void upZipFile(File file, String filePath) throws IOException {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        OutputStream out = null;
        try {
            File desFile = new File(filePath);
            if (!desFile.exists()) {
                desFile.mkdirs();
            }
            // The trailing separator makes the prefix test exact, so a sibling such as dest-old is
            // not mistaken for a child of dest.
            String destPath = desFile.getCanonicalPath() + File.separator;
            zipFile = new ZipFile(file);
            byte[] buf = new byte[49152];
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                if (entry.isDirectory()) {
                    // Entry names are joined to the raw path but compared in canonical form, which
                    // resolves any .. segments before the check.
                    File dirFile = new File(filePath + File.separator + entry.getName());
                    // ignore entries that would land outside the target directory
                    if (!dirFile.getCanonicalPath().startsWith(destPath)) {
                        continue;
                    }
                    dirFile.mkdir();
                } else {
                    File rFile = new File(filePath + File.separator + entry.getName());
                    if (!rFile.getCanonicalPath().startsWith(destPath)) {
                        continue;
                    }
                    inputStream = zipFile.getInputStream(entry);
                    // Missing parent directories are created first, because a file entry can come
                    // before or without its directory entry; existing files are overwritten.
                    if (!rFile.exists()) {
                        File parentFile = rFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        rFile.createNewFile();
                    }
                    out = new FileOutputStream(rFile);
                    while (true) {
                        int len = inputStream.read(buf);
                        if (len <= 0) {
                            break;
                        }
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    inputStream.close();
                    out.close();
                }
            }
            zipFile.close();
        } catch (Throwable t) {
            throw rethrow(t);
        } finally {
            closeQuietly(out);
            closeQuietly(inputStream);
            if (zipFile != null) {
                // The archive is closed again here as well, so a failure partway through
                // extraction still releases it.
                zipFile.close();
            }
        }
    }

    public static byte[] deflate(byte[] src) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The output uses the zlib format that DeflaterOutputStream writes by default, which
        // inflate reads back.
        DeflaterOutputStream outputStream = new DeflaterOutputStream(bos);
        try {
            outputStream.write(src, 0, src.length);
            // finish writes the remaining compressed data and the stream trailer into bos before
            // its bytes are copied out.
            outputStream.finish();
            outputStream.flush();
            outputStream.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] inflate(byte[] src) {
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(src));
        int totalLen = 0;
        byte[] tempBuffer = new byte[1024];
        byte[] outBuffer = new byte[0];
        while (true) {
            try {
                int b = in.read(tempBuffer);
                byte[] innerBuffer = outBuffer;
                if (b > 0) {
                    totalLen += b;
                    // Each chunk reallocates the result and copies everything so far. For example,
                    // 2500 bytes arriving as 1024, 1024 and 452 produce arrays of 1024, 2048 and
                    // 2500 bytes.
                    innerBuffer = new byte[totalLen];
                    System.arraycopy(outBuffer, 0, innerBuffer, 0, outBuffer.length);
                    System.arraycopy(tempBuffer, 0, innerBuffer, outBuffer.length, b);
                }
                if (b <= 0) {
                    closeQuietly(in);
                    // End of stream returns what has been collected, which is an empty array when
                    // nothing was inflated.
                    return innerBuffer;
                }
                outBuffer = innerBuffer;
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(in);
                return null;
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(t) to end the branch.
        throw (T) thrown;
    }
}
