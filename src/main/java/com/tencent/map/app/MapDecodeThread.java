/*
 * Loads the splash bitmap on its own thread, then releases anyone waiting on the application's
 * decode latch.
 */
package com.tencent.map.app;

class MapDecodeThread extends Thread {
    final MapApplication application;

    MapDecodeThread(MapApplication application) {
        this.application = application;
    }

    public void run() {
        // A negative value is a higher priority than the default in Android's thread priority
        // scale.
        android.os.Process.setThreadPriority(-8);
        this.application.loadSplashBitmap();
        // Counts down only after loading returns; if loading throws, the latch is not released
        // from here.
        this.application.mDecodeLatch.countDown();
    }
}
