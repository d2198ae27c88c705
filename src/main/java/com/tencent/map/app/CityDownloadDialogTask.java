/*
 * Runnable that OfflineCityCheckTask posts to the UI thread to show the city download dialog with
 * a prebuilt title and the city name.
 */
package com.tencent.map.app;

class CityDownloadDialogTask implements Runnable {
    final OfflineCityCheckTask mOuter;
    final CharSequence mSequence;
    final String mCityName;
    
    CityDownloadDialogTask(OfflineCityCheckTask outer, CharSequence sequence, String cityName) {
        this.mOuter = outer;
        this.mSequence = sequence;
        this.mCityName = cityName;
    }

    @Override
    public void run() {
        mOuter.mActivity.showCityDownloadDialog((String) mSequence, mCityName);
    }
}
