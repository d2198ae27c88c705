/*
 * Listener that BusShowView uses to react to bus server responses; only two of them do anything. A
 * line-position response draws the returned lines and, the first time after the view's active flag
 * is set, fits the map to a box around the current location and every line point. A driver-end
 * response hides the progress dialog and then either stops the refresh loop and returns to the
 * map, or shows an error toast.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.graphics.Rect;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;
import com.tencent.qrom.map.R;

class LineResultHandler implements BusResponseListener {

    final BusShowView state;

    LineResultHandler(BusShowView state) {
        this.state = state;
    }

    @Override
    public void onDriverUploadPosRsp(int errno, SCDriverUploadPosRsp rsp) {
    }

    @Override
    public void onSearchLineRsp(int errno, SCSearchLineRsp rsp) {
    }

    @Override
    public void onGetPosByLineRsp(int errno, SCGetPosByLineRsp rsp) {
        if (rsp == null || rsp.vLines == null || rsp.vLines.size() == 0) {
            // The error toast is shown only while a refresh thread is set, so a view that has
            // stopped polling stays silent.
            if (BusShowView.refreshThread != null) {
                state.getStateManager().showToast(PluginRes.getIns().getString(4, R.string.tencentbus_getdata_err));
            }
        } else {
            // Lines are redrawn on every non-empty response; only the map fitting below is
            // one-off.
            state.getStateManager().populateLines(rsp.vLines);
            if (state.active) {
                // Clearing active first makes the fit run once, so later refreshes leave the
                // camera where it is.
                state.active = false;
                Rect lineBounds = new Rect();
                // The box starts as a single point at the current location, so that location is
                // always inside the fitted area; without a location it starts at the first line.
                if (PluginUtil.getCurrentLocation1E6() != null) {
                    lineBounds.top = PluginUtil.getCurrentLocation1E6().getLatitudeE6();
                    lineBounds.bottom = PluginUtil.getCurrentLocation1E6().getLatitudeE6();
                    lineBounds.left = PluginUtil.getCurrentLocation1E6().getLongitudeE6();
                    lineBounds.right = PluginUtil.getCurrentLocation1E6().getLongitudeE6();
                } else {
                    LineInfo firstLine = (LineInfo) rsp.vLines.get(0);
                    // Line coordinates are in degrees; multiplying by 1E06 and truncating puts
                    // them in the same micro-degree units as the E6 location, e.g. 22.5 becomes
                    // 22500000.
                    lineBounds.top = (int) (firstLine.fLat * 1E06);
                    lineBounds.bottom = (int) (firstLine.fLat * 1E06);
                    lineBounds.left = (int) (firstLine.fLng * 1E06);
                    lineBounds.right = (int) (firstLine.fLng * 1E06);
                }

                // Each point widens the box: top keeps the smallest latitude, bottom the largest,
                // left the smallest longitude and right the largest. E.g. a start at 22500000 with
                // points at 22.4 and 22.6 gives top 22400000 and bottom 22600000.
                for (int index = 0; index < rsp.vLines.size(); ++index) {
                    LineInfo lineInfo = (LineInfo) rsp.vLines.get(index);
                    lineBounds.top = (int) (lineBounds.top > lineInfo.fLat * 1E06 ? lineInfo.fLat * 1E06
                            : lineBounds.top);
                    lineBounds.bottom = (int) (lineBounds.bottom > lineInfo.fLat * 1E06 ? lineBounds.bottom
                            : lineInfo.fLat * 1E06);
                    lineBounds.left = (int) (lineBounds.left > lineInfo.fLng * 1E06 ? lineInfo.fLng * 1E06
                            : lineBounds.left);
                    lineBounds.right = (int) (lineBounds.right > lineInfo.fLng * 1E06 ? lineBounds.right
                            : lineInfo.fLng * 1E06);
                }

                // setToBound fits the box into the map view inside this screen padding rectangle.
                android.graphics.Rect paddingRect = state.mapActivity.mapView.getScreenPaddingRect();
                state.mapActivity.mapView.getMapController().setToBound(lineBounds, paddingRect);
            }
        }
    }

    @Override
    public void onDefaultLineRsp(int errno, SCDriverDefaultLineRsp rsp) {
    }

    @Override
    public void onDriverEndRsp(int errno, SCDriverEndRsp rsp) {
        // Dismissing first closes the dialog that ResumeCallback shows, on both success and
        // failure.
        state.getStateManager().dismissProgress();
        // On success the loop flag, shared thread and counter are reset the same way ExitCallback
        // resets them, and then the view returns to the map.
        if (rsp.iErrNo == 0) {
            state.running = false;
            BusShowView.refreshThread = null;
            state.count = 0;
            state.getStateManager().back2Map();
        } else {
            state.getStateManager().showToast(PluginRes.getIns().getString(4, R.string.tencentbus_exit_err));
        }
    }

    @Override
    public void onDriverMatchLineRsp(int errno, SCDriverMatchLineRsp rsp) {
    }
}
