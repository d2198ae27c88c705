/*
 * Writes a session-list response to a per-IMSI file in the app directory; SessionManager.saveLocal
 * passes it the bytes and charset carried by SavedData. The file holds the charset string, then
 * the payload length as converted by ByteConvert.intToBytes, then the payload, so a reader must
 * take the three in that order.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.bytes.ByteConvert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SessionFileStore {
    /**
     * Pairs raw response bytes with their charset; the array is kept as passed, not copied.
     */
    public static class SavedData {
        private byte[] data;
        private String charset;

        public SavedData(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }

        public byte[] getData() {
            return this.data;
        }

        public String getCharset() {
            return this.charset;
        }
    }

    public static void saveFile(String imsi, byte[] data, String charset) {
        File f = getSessionFile(imsi);
        FileOutputStream fos = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            ByteConvert convert = new ByteConvert();
            convert.writeString(charset);
            convert.writeBytes(ByteConvert.intToBytes(data.length));
            convert.writeBytes(data);
            // FileOutputStream without append truncates, so each save replaces the previous
            // contents entirely.
            fos = new FileOutputStream(f);
            fos.write(convert.toByteArray());
            if (fos != null) {
                try {
                    fos.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } catch (IOException e2) {
            if (fos != null) {
                try {
                    fos.close();
                    return;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return;
                }
            }
        } catch (Throwable th2) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th2;
        }
    }

    private static File getSessionFile(String imsi) {
        File dir = QStorageManager.getInstance().getAppDir();
        return new File(dir, imsi + ".ls");
    }
}
