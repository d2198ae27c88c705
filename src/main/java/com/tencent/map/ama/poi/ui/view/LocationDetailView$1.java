package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.CustomerDialog;
import com.tencent.qrom.map.R;

/**
 * The content shows "you can" above a summary that is built from the GPS and Wi-Fi state.
 */
class LocationDetailView$1 extends CustomerDialog {
    final LocationDetailView owner;

    LocationDetailView$1(LocationDetailView view, Context context) {
        super(context);
        owner = view;
    }

    @Override // com.tencent.map.common.view.CustomerDialog
    protected View createContentView() {
        View view = LayoutInflater.from(owner.context).inflate(R.layout.dialog_msg_2tv, null);
        // This is true only when GPS exists but is switched off.
        boolean isGpsOpen = (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen());
        String summary = "";
        // When the flag is false, tv2 gets an empty summary.
        if(isGpsOpen) {
            summary = summary + owner.context.getString(R.string.poi_detail_setting_gps_summary);
            // The Wi-Fi line is checked only inside the GPS branch, so it never appears while GPS
            // is on.
            if(SystemUtil.isWifiExist() && !SystemUtil.isWifiOpen()) {
                if(!StringUtil.isEmpty(summary)) {
                    summary = summary + "\n";
                }
                summary = summary + owner.context.getString(R.string.poi_detail_setting_wifi_summary);
            }
        }

        ((TextView)view.findViewById(R.id.tv1)).setText(R.string.you_can);
        ((TextView)view.findViewById(R.id.tv2)).setText(summary);
        return view;
    }
}
