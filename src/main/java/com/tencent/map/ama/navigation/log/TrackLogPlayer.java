/*
 * Replays a recorded navigation track log from the app's nav/log directory and feeds the recorded
 * locations, wireless status and route search results to observers at the pace they were recorded.
 * open must run first. It reads the header records in order: the version, then, for version 101
 * and above, a key flag, the key when flagged, and one more record. It sets up decryption for the
 * records that follow. startPlayback then runs PlaybackThread, which reads from the same
 * RecordReader until the log ends or a time window closes. readRoute and readDistance pull from
 * that reader too, so each record goes to whichever caller reads it first. getInstance shares a
 * single instance.
 */
package com.tencent.map.ama.navigation.log;

import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.navigation.log.codec.LogRecord;
import com.tencent.map.ama.navigation.log.codec.RecordCodec;
import com.tencent.map.ama.navigation.io.RecordReader;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.bytes.ByteConvert;
import com.tencent.map.common.Observer;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackLogPlayer {
    private static TrackLogPlayer instance = null;
    private RecordReader logFile;
    private PlaybackThread playbackThread;
    private LocationObserver locationObserver;
    private PhoneWirelessStatusObserver wirelessObserver;
    private Observer routeObserver;
    /**
     * Null until open finds a key record; while it is null, records are parsed as stored, without
     * decryption.
     */
    private AesCipher cipher;
    /**
     * Stays 0 until readVersion succeeds; versions 1 and below make open fail.
     */
    private int logVersion;
    public static boolean debugMode = false;
    /**
     * These texts set the playback window through parseTime. A blank or unparseable text gives -1,
     * which leaves that side of the window open.
     */
    private static final String startTimeText = null;
    private static final String endTimeText = null;

    public TrackLogPlayer() {
        super();
        this.logVersion = 0;
    }

    public static synchronized TrackLogPlayer getInstance() {
        if(TrackLogPlayer.instance == null) {
            TrackLogPlayer.instance = new TrackLogPlayer();
        }

        return TrackLogPlayer.instance;
    }

    public boolean open() {
        boolean bSuccess = false;
        try {
            // Returns false without opening a reader when the directory is missing.
            File logDir = QStorageManager.getInstance().getAppRootDir(2, "nav/log");
            if(logDir.exists()) {
                this.logFile = new RecordReader(logDir.getAbsolutePath(), "track_go.log");
                // The thread is created here but only started by startPlayback, and its time
                // window is fixed when it is constructed.
                this.playbackThread = new PlaybackThread();
                // The header records must be read in this order, because each call consumes the
                // next record from the reader.
                this.readVersion();
                if(this.logVersion >= 101) {
                    if(this.hasKeyRecord()) {
                        byte[] key = this.readKey();
                        if(key != null) {
                            // Decryption is enabled only by a 32-byte key from a type 17 record.
                            // The header records themselves are read unencrypted.
                            this.cipher = new AesCipher(key);
                        }
                    }

                    // Consumes one more record after the key handling, whether or not a key was
                    // present, so later reads start at the record after it.
                    this.skipRecord();
                }

                bSuccess = true;
            }
        }
        catch(Exception e) {
            // Any failure, including a rejected version from readVersion, drops the cipher, the
            // thread and the reader, leaving the player unopened.
            e.printStackTrace();
            this.cipher = null;
            this.playbackThread = null;
            if(this.logFile != null) {
                this.logFile.close();
                this.logFile = null;
            }
        }

        return bSuccess;
    }

    public void close() {
        // stopPlayback only clears the running flag. The thread exits at its next loop check and
        // is not joined.
        if(this.playbackThread != null) {
            this.playbackThread.stopPlayback();
            this.playbackThread = null;
        }

        if(this.logFile != null) {
            this.logFile.close();
        }

        this.cipher = null;
    }

    public void startPlayback() {
        // A Thread can run only once, so playback starts only from the NEW state. After it ends,
        // open must create a fresh thread.
        if((this.playbackThread != null) && (this.playbackThread.getState() == Thread.State.NEW)) {
            this.playbackThread.start();
        }
    }

    public void skipRecord() {
        if(this.logFile != null) {
            this.logFile.nextRecord();
        }
    }

    public Route readRoute() {
        if(this.logFile != null) {
            LogRecord record;
            do {
                // Reads records until a type 4 record appears. Null data means the log ended
                // without one, and null is returned.
                byte[] data = this.logFile.nextRecord();
                if(data == null) {
                    return null;
                }

                if(this.cipher != null) {
                    try {
                        // A failed decryption is only logged, and the raw bytes are then parsed as
                        // they are.
                        data = this.cipher.decrypt(data);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                record = new LogRecord();
                record.fromBytes(data);
            }
            while(record.type != 4);

            return RecordCodec.decodeRoute(record);
        }

        return null;
    }

    public double readDistance() {
        if(this.logFile == null) {
            return 0;
        }

        // Reads exactly one record; any record other than type 8 is consumed and 0.0 is returned.
        byte[] data = this.logFile.nextRecord();
        if(this.cipher != null) {
            try {
                data = this.cipher.decrypt(data);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        LogRecord record = new LogRecord();
        record.fromBytes(data);
        return record.type == 8 ? RecordCodec.decodeSpeed(record) : 0.0;
    }

    public void setLocationObserver(LocationObserver observer) {
        this.locationObserver = observer;
    }

    public void clearLocationObserver(LocationObserver observer) {
        // The argument is ignored; the single observer slot is cleared whatever is passed.
        this.locationObserver = null;
    }

    public void setWirelessObserver(PhoneWirelessStatusObserver observer) {
        this.wirelessObserver = observer;
    }

    public void clearWirelessObserver(PhoneWirelessStatusObserver observer) {
        this.wirelessObserver = null;
    }

    public void setRouteObserver(Observer observer) {
        this.routeObserver = observer;
    }

    public void clearRouteObserver(Observer observer) {
        this.routeObserver = null;
    }

    private void readVersion() {
        byte[] data = this.logFile.nextRecord();
        LogRecord record = new LogRecord();
        try {
            // The full format is tried first, and the compact format only when parsing throws.
            record.fromBytes(data);
            if((record.type == 1) && (record.data != null) && (record.data.length > 0)) {
                this.logVersion = ByteConvert.bytesToInt(record.data);
            }
        }
        catch(Exception e) {
            record.fromBytesCompact(data);
            if(record.type == 1 && record.data != null && record.data.length > 0) {
                this.logVersion = ByteConvert.bytesToInt(record.data);
            }

        }

        // On a fresh player the version stays 0 when the first record is not a usable type 1
        // record. Versions 0 and 1 throw here, and open catches this and returns false.
        if(this.logVersion <= 1) {
            throw new RuntimeException("\u7248\u672c\u53f7\u4e0d\u652f\u6301");
        }
    }

    private boolean hasKeyRecord() {
        boolean bHasKeyRecord = false;
        byte[] data = this.logFile.nextRecord();
        LogRecord record = new LogRecord();
        record.fromBytes(data);
        if(record.type == 16) {
            // A type 16 record whose data converts to 1 means a key record follows. Any other
            // record is consumed and means there is no key.
            bHasKeyRecord = ByteConvert.bytesToInt(record.data) == 1 ? true : false;
        }

        return bHasKeyRecord;
    }

    private byte[] readKey() {
        byte[] key = ((byte[])null);
        byte[] recordBytes = this.logFile.nextRecord();
        LogRecord record = new LogRecord();
        record.fromBytes(recordBytes);
        // Needs at least 37 data bytes. The key is the 32 bytes at offsets 5 through 36; shorter
        // records or records of another type give null.
        if((record.type == 17) && (record.data != null) && (record.data.length >= 37)) {
            key = new byte[32];
            System.arraycopy(record.data, 5, key, 0, 32);
        }

        return key;
    }

    private long parseTime(String str) {
        // Returns -1 for blank text or text not in the yyyy-MM-dd HH:mm:ss pattern, and callers
        // treat a negative value as no bound.
        long timeMillis = -1;
        if(!StringUtils.isBlank(str)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date date = formatter.parse(str);

                timeMillis = date.getTime();
            }
            catch(ParseException e) {
                e.printStackTrace();
            }
        }

        return timeMillis;
    }

    class PlaybackThread extends Thread {
        /**
         * Volatile, so a stopPlayback call from another thread is seen by the loop check.
         */
        private volatile boolean running = false;
        private long startMillis;
        private long endMillis;

        private PlaybackThread() {
            super();
            // The window bounds are parsed once, when the thread is built.
            this.startMillis = parseTime(TrackLogPlayer.startTimeText);
            this.endMillis = parseTime(TrackLogPlayer.endTimeText);
        }

        public void stopPlayback() {
            this.running = false;
        }

        public boolean isRunning() {
            return this.running;
        }

        @Override
        public void run() {
            this.running = true;
            // These objects are created once and reused for every record, so the same
            // LocationResult and RouteSearchResult instances go to the observers each time.
            LogRecord record = new LogRecord();
            LocationObserver.LocationResult locationResult = new LocationObserver.LocationResult();
            // Holds the decoded status for the wireless observer; it starts at 1.
            int[] statusHolder = new int[]{1};
            RouteSearchResult searchResult = new RouteSearchResult();
            long lastTimestamp = 0;
            long currentTimestamp = 0;
            while(this.running) {
                byte[] data = logFile.nextRecord();
                // A null or empty record ends playback, which then shows the end notice.
                if(data == null || data.length == 0) {
                    break;
                }

                if(cipher != null) {
                    try {
                        data = cipher.decrypt(data);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                record.fromBytes(data);
                switch(record.type) {
                    // Type 0 records skip the end check and leave lastTimestamp unchanged.
                    case 0: {
                        continue;
                    }
                    // These types, like 4 and 8, deliver nothing. The previous timestamp is
                    // checked against the end bound again below.
                    case 1: 
                    case 5: 
                    case 7: 
                    case 9: {
                        break;
                    }
                    case 2: {
                        currentTimestamp = RecordCodec.decodeLocation(record, locationResult);
                        // A negative decode result drops the record without advancing
                        // lastTimestamp.
                        if(currentTimestamp < 0) {
                            continue;
                        }

                        // Records outside the window are decoded but neither delayed nor
                        // delivered, so skipping ahead costs no waiting.
                        if(this.isInRange(currentTimestamp)) {
                            this.throttle(currentTimestamp, lastTimestamp);
                            if(locationObserver != null) {
                                locationObserver.onGetLocation(locationResult);
                            }
                        }

                        break;
                    }
                    case 3: {
                        currentTimestamp = RecordCodec.decodeStatus(record, statusHolder);
                        if(currentTimestamp < 0) {
                            continue;
                        }

                        if(this.isInRange(currentTimestamp)) {
                            this.throttle(currentTimestamp, lastTimestamp);
                            if(wirelessObserver != null) {
                                // The first two arguments are always 0 and 1; only the decoded
                                // status varies.
                                wirelessObserver.onPhoneWirelessStatusChanged(0, 1, statusHolder[0]);
                            }
                        }

                        break;
                    }
                    case 4: {
                        break;
                    }
                    case 6: {
                        currentTimestamp = RecordCodec.decodeSearchResult(record, searchResult);
                        if(currentTimestamp < 0) {
                            continue;
                        }

                        // Search results are paced but not filtered by the window.
                        this.throttle(currentTimestamp, lastTimestamp);
                        if(routeObserver == null) {
                            break;
                        }

                        // A result type of -1 is reported as code -1 with no result object; any
                        // other type is reported as code 0 with the shared result.
                        if(searchResult.type == -1) {
                            routeObserver.onResult(-1, null);
                            break;
                        }

                        routeObserver.onResult(0, searchResult);
                        break;
                    }
                    case 8: {
                    }
                }

                if(currentTimestamp < 0) {
                    continue;
                }

                // Once a timestamp passes the end bound the loop stops instead of skipping, so
                // later records in the log are not played.
                if(this.isPastEnd(currentTimestamp)) {
                    break;
                }

                // lastTimestamp feeds the next throttle even when this record was outside the
                // window.
                lastTimestamp = currentTimestamp;
            }

            // Clearing the flag here makes isRunning report false after a natural end as well.
            this.stopPlayback();
            this.notifyEnd();
        }

        private void throttle(long currentTime, long lastTime) {
            long delay = 0;
            // The first timed record has lastTime 0 and is not delayed. After that the thread
            // sleeps for the recorded gap: timestamps 1000 then 1500 sleep 500 ms. A gap that goes
            // backwards is negative and skips the sleep.
            if(lastTime != 0) {
                delay = currentTime - lastTime;
            }

            if(delay >= 0) {
                try {
                    Thread.sleep(delay / 1);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void notifyEnd() {
            // Toast needs a thread with a Looper, so the notice is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ReachEndNotifier(this));
        }

        // a negative start or end time leaves that side of the range open
        private boolean isInRange(long timeMillis) {
            // Both bounds are inclusive. With start 1000 and end 5000, 5000 is inside and 5001 is
            // not. With start -1 and end 5000, any time up to 5000 is inside.
            boolean isInside = true;
            if(this.startMillis >= 0 || this.endMillis >= 0) {
                if(this.startMillis < 0) {
                    if(timeMillis > this.endMillis) {
                        isInside = false;
                    }
                }
                else if(this.endMillis < 0) {
                    if(timeMillis < this.startMillis) {
                        isInside = false;
                    }
                }
                else if(timeMillis < this.startMillis || timeMillis > this.endMillis) {
                    isInside = false;
                }
            }

            return isInside;
        }

        private boolean isPastEnd(long timeMillis) {
            // With no end bound (-1), playback never stops on time, only at the end of the log or
            // through stopPlayback.
            return this.endMillis >= 0 && timeMillis > this.endMillis;
        }
    }
}
