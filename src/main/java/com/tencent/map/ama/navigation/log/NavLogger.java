/*
 * Writes navigation events as framed records to a log through one shared instance. Each public log
 * method encodes its input with RecordCodec or ByteConvert, picks a type and subtype byte, and
 * hands the result to append. append frames the payload in a reused LogRecord and may encrypt the
 * framed bytes before the writer stores them. The constructor first writes a plain version record
 * and the key records, so they come before every other record of that log. When
 * TrackLogPlayer.debugMode is set, no writer is built and each log method returns at once.
 */
package com.tencent.map.ama.navigation.log;

import com.tencent.map.ama.navigation.log.codec.LogRecord;
import com.tencent.map.ama.navigation.log.codec.RecordCodec;
import com.tencent.map.ama.navigation.io.BufferedLogger;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.bytes.ByteConvert;
import com.tencent.map.location.LocationObserver;

import java.io.File;
import java.security.SecureRandom;

public class NavLogger {
    /**
     * Null when the logger was built in debug mode, and set to null by close.
     */
    private BufferedLogger writer;
    /**
     * Built from the session key in the constructor; null when construction threw, in which case
     * every record is written unencrypted.
     */
    private AesCipher cipher;
    /**
     * One record object refilled by append for every write; it is only touched from synchronized
     * methods.
     */
    private LogRecord record;

    private static NavLogger instance;

    /**
     * Lazily creates the logger. Once close has cleared the instance, the next call builds a new
     * logger with a fresh key and a new version header.
     */
    public static synchronized NavLogger getInstance() {
        if (instance == null) {
            instance = new NavLogger();
        }

        return instance;
    }

    private NavLogger() {
        if (!TrackLogPlayer.debugMode) {
            File file = QStorageManager.getInstance().getAppRootDir(2, "nav/log");
            if (!file.exists()) {
                file.mkdirs();
            }

            File zipFile = QStorageManager.getInstance().getAppRootDir(2, "nav/zip");
            if (!zipFile.exists()) {
                zipFile.mkdirs();
            }
            writer = new BufferedLogger(file.getAbsolutePath(), "nav_log_", true,
                    zipFile.getAbsolutePath());
            // 32 random characters from 0-9a-zA-Z, used as the key for this logger's whole life.
            byte[] passwd = randomAlphaNum(32);
            // If the cipher cannot be built, the logger keeps running and writes records in plain
            // form, and the key-info record reports 0.
            try {
                cipher = new AesCipher(passwd);
            } catch (Exception e) {
                e.printStackTrace();
                cipher = null;
            }
            // These records are written with encryption off: type 1 carries 101, type 16 carries
            // whether a cipher exists, and type 17 carries the padded key when it does.
            logVersion(101);
            writeKeyInfo(passwd, cipher != null);
        }
    }

    /**
     * Stops the writer and drops the cipher and the shared instance; in debug mode nothing is
     * released.
     */
    public synchronized void close() {
        if (!TrackLogPlayer.debugMode) {
            if (writer != null) {
                writer.stop();
                writer = null;
            }
            cipher = null;
            instance = null;
        }
    }

    /**
     * 位置点
     */
    public synchronized void logLocation(LocationObserver.LocationResult location) {
        if (TrackLogPlayer.debugMode || location == null) {
            return;
        }
        // Type 2, subtype 1; the payload is JSON text that includes the time of encoding.
        append((byte) 2, (byte) 1, RecordCodec.encodeLocation(location), true);
    }

    /**
     * 速度
     */
    public synchronized void logSpeed(double speed) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        append((byte) 8, (byte) 1, RecordCodec.encodeSpeed(speed), true);
    }

    /**
     * 导航状态变化
     */
    public synchronized void logStatus(int status) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        append((byte) 3, (byte) 1, RecordCodec.encodeStatus(status), true);
    }

    /**
     * 原始数据
     */
    public synchronized void logRaw(byte[] rawData) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        // Type 5, subtype 2; the bytes are written as given, with no encoding.
        append((byte) 5, (byte) 2, rawData, true);
    }

    /**
     * 路线搜索结果
     */
    public synchronized void logSearchResult(RouteSearchResult routeSearchResult) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        // Type 6, subtype 2; a null result still gives a payload, holding only a -1 flag and a
        // timestamp.
        append((byte) 6, (byte) 2, RecordCodec.encodeSearchResult(routeSearchResult), true);
    }

    /**
     * 导航路线
     */
    public synchronized void logRoute(Route route) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        // Type 4 with subtype 0, the only record using that subtype.
        append((byte) 4, (byte) 0, RecordCodec.encodeRoute(route), true);
    }

    public synchronized void logText(String content) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        append((byte) 9, (byte) 2, ByteConvert.stringToBytes(content), true);
    }

    public synchronized void logHeartbeat() {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        // Type 18, subtype 2, with the single character 1 as payload.
        append((byte) 18, (byte) 2, "1".getBytes(), true);
    }

    /**
     * 格式版本
     */
    private synchronized void logVersion(int version) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        append((byte) 1, (byte) 2, ByteConvert.intToBytes(version), false);
    }

    private synchronized void writeKeyInfo(byte[] passwd, boolean encrypt) {
        if (TrackLogPlayer.debugMode) {
            return;
        }
        // Type 16 holds 1 when a cipher exists and 0 otherwise, as bytes from
        // ByteConvert.intToBytes.
        append((byte) 16, (byte) 2, ByteConvert.intToBytes(encrypt ? 1 : 0), false);
        if (encrypt) {
            // Type 17 holds the key with random characters on both sides: 5 + 32 + 7 = 44 bytes,
            // with the key at offsets 5 to 36.
            append((byte) 17, (byte) 2, wrapWithPadding(passwd), false);
        }
    }

    private void append(byte type, byte subtype, byte[] data, boolean encrypt) {
        // The same LogRecord is refilled on each call. Its encrypted flag is always false, even
        // when the whole frame is then encrypted.
        if (record == null) {
            record = new LogRecord(type, subtype, false, data);
        } else {
            record.set(type, subtype, false, data);
        }

        // Encryption covers the whole framed record, header included. If encrypt throws, the same
        // record is written in plain form instead, so one log can hold both kinds.
        if (encrypt && cipher != null) {
            try {
                writer.write(cipher.encrypt(record.toBytes()));
            } catch (Exception e) {
                e.printStackTrace();
                writer.write(record.toBytes());
            }
        } else {
            writer.write(record.toBytes());
        }
    }

    // 生成0-9a-zA-Z的随机字符串
    private byte[] randomAlphaNum(int length) {
        StringBuffer pass = new StringBuffer();
        // 62 characters, all ASCII, so getBytes gives one byte per character and the array length
        // equals length.
        char[] chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        SecureRandom r = new SecureRandom();
        int size = chars.length;
        for (int i = 0; i < length; i++) {
            pass.append(chars[r.nextInt(size)]);
        }
        return pass.toString().getBytes();
    }

    private byte[] wrapWithPadding(byte[] content) {
        // Puts 5 leading and 7 trailing random characters around content; e.g. a 32-byte key
        // becomes 44 bytes.
        byte[] head = randomAlphaNum(5);
        byte[] tail = randomAlphaNum(7);
        int headSize = head.length;
        int tailSize = tail.length;
        int dataSize = content.length;
        byte[] data = new byte[headSize + dataSize + tailSize];
        System.arraycopy(head, 0, data, 0, headSize);
        System.arraycopy(content, 0, data, headSize, dataSize);
        System.arraycopy(tail, 0, data, headSize + dataSize, tailSize);
        return data;
    }
}
