/*
 * Orders download items for the activity's lists. Items in the current province come first, then
 * items in the saved province, and the rest are ordered by the activity's status index. The
 * province checks call back into the activity, so the resulting order depends on the activity's
 * state at sort time.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

import java.util.Comparator;

/**
 * 城市地图下载item比较器
 */
class DownloadItemComparator implements Comparator {
    final OfflineDataDownloadActivity activity;

    DownloadItemComparator(OfflineDataDownloadActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((OfflineDataItem) lhs, (OfflineDataItem) rhs);
    }

    /**
     * Example: if both items are in the current province, the first two branches fail, and the
     * saved-province checks decide the order. If those also match, the status index decides.
     */
    public int compareItems(OfflineDataItem aLeft, OfflineDataItem aRight) {
        int ret = 1;
        if (activity.isCurrentProvinceCity(aLeft) && !activity.isCurrentProvinceCity(aRight)) {
            ret = -1;
        } else if (activity.isCurrentProvinceCity(aRight) && !activity.isCurrentProvinceCity(aLeft)) {
            ret = 1;
        } else if (activity.isSavedProvinceCity(aLeft) && !activity.isSavedProvinceCity(aRight)) {
            ret = -1;
        } else if (activity.isSavedProvinceCity(aRight) && !activity.isSavedProvinceCity(aLeft)) {
            ret = 1;
        } else {
            // When both items are at status 5, the one with a new version sorts earlier. If both
            // or neither have one, the status index decides.
            if (aLeft.getStatus() == 5 && aRight.getStatus() == 5) {
                if (aLeft.getHasNewVersion() && !aRight.getHasNewVersion()) {
                    ret = -1;
                    return ret;
                }
                if (!aLeft.getHasNewVersion() && aRight.getHasNewVersion()) {
                    ret = 1;
                    return ret;
                }
            }
            int leftIndex = activity.mapStatusToIndex(aLeft.getStatus());
            int rightIndex = activity.mapStatusToIndex(aRight.getStatus());
            if (leftIndex == rightIndex) {
                ret = 0;
            } else if (leftIndex > rightIndex) {
                ret = 1;
            } else {
                ret = -1;
            }
        }
        return ret;
    }
}
