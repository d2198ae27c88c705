package com.tencent.halley.downloader.task.savedata;

import com.tencent.halley.downloader.utils.DownloaderLog;

/**
 * One thread that writes the tasks' buffered data to disk: it calls the listener's onSave again
 * at once while that reports more data, and otherwise waits for a wake-up or a short interval.
 */
public class SaveService {
    /**
     * Longest wait between two saves when nobody wakes the service.
     */
    private static final long SAVE_INTERVAL = 200L;

    private final SaveServiceListener listener;
    private final Object lock = new Object();
    private Thread thread = null;
    private volatile boolean running = false;
    private boolean wakeRequested = false;

    public SaveService(SaveServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the thread unless it is running.
     */
    public void startSaveService() {
        synchronized (lock) {
            if (running && thread != null && thread.isAlive()) {
                return;
            }
            running = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loop();
                }
            }, "HalleySaveService");
            thread.setDaemon(true);
            thread.start();
            DownloaderLog.i("SaveService", "startSaveService");
        }
    }

    /**
     * The thread ends after the save it is making, if any.
     */
    public void stopSaveService() {
        synchronized (lock) {
            if (!running) {
                return;
            }
            running = false;
            lock.notifyAll();
            DownloaderLog.i("SaveService", "stopSaveService");
        }
    }

    public void wakeToSave() {
        synchronized (lock) {
            wakeRequested = true;
            lock.notifyAll();
        }
    }

    private void loop() {
        Thread self = Thread.currentThread();
        while (true) {
            boolean more = false;
            try {
                more = listener.onSave();
            } catch (Throwable t) {
                DownloaderLog.e("SaveService", "onSave fail.", t);
            }
            synchronized (lock) {
                if (!running || thread != self) {
                    break;
                }
                if (!more && !wakeRequested) {
                    try {
                        lock.wait(SAVE_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                wakeRequested = false;
                if (!running || thread != self) {
                    break;
                }
            }
        }
    }
}
