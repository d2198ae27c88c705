/*
 * Network callback that looks up street-view data. parseObject reads the PanoramaView object from
 * the JSON body and builds a Poi carrying its svid. onResult closes the progress dialog if it is
 * showing and forwards the code and result to the observer.
 */
package com.tencent.map.ama.util;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetUser;
import com.tencent.map.common.view.CustomerProgressDialog;

import org.json.JSONObject;

final class StreetViewNetUser extends NetUser {
    final CustomerProgressDialog progressDialog;
    final Observer observer;

    StreetViewNetUser(CustomerProgressDialog customerProgressDialog, Observer observer) {
        this.progressDialog = customerProgressDialog;
        this.observer = observer;
    }

    @Override
    public void onResult(int error, Object result) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        this.observer.onResult(error, result);
    }

    @Override
    public NetResult parseObject(boolean success, byte[] data, String charSet) {
        // Code 1 means no body or a cancelled request; the success flag passed in is not
        // consulted.
        if (data == null || data.length == 0 || isCanceled()) {
            return new NetResult(1, null);
        }
        try {
            JSONObject svObj = new JSONObject(new String(data, charSet)).getJSONObject("PanoramaView");
            String svid = svObj.getString("svid");
            if (!StringUtil.isEmpty(svid)) {
                Poi poi = new Poi();
                poi.streetViewInfo = new StreetViewPoi();
                poi.streetViewInfo.streetViewId = svid;
                double heading = JsonUtil.getDouble(svObj, "heading");
                // On success the result is a three-element array: the Poi, then heading and pitch
                // as Double.
                return new NetResult(0, new Object[]{poi, Double.valueOf(heading), Double.valueOf(JsonUtil.getDouble(svObj, "pitch"))});
            } else {
                return new NetResult(2, null);
            }
        } catch (Exception e) {
            // Code 2 covers malformed JSON, a missing PanoramaView or svid, and an empty svid.
            return new NetResult(2, null);
        }
    }
}
