package com.tencent.map.app;

/**
 * The program's Application as the tests and the start run it (Robolectric takes Test + the manifest's Application
 * name from the test classes): the device's settings name this machine as the send-to-car host (the code's own
 * setting SEND_CAR_HOST, read once when ServiceProtocol loads during onCreate), so nothing addresses the code's fixed IP.
 */
public class TestMapApplication extends MapApplication {
    @Override
    public void onCreate() {
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString("SEND_CAR_HOST", "127.0.0.1").commit();
        super.onCreate();
    }
}
