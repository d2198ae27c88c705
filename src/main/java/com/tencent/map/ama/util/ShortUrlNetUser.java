/*
 * Network callback for a short-URL request. parseObject turns the response body into a result code
 * and URL string, and onResult optionally closes the progress dialog before forwarding both to the
 * observer. Code 0 carries the short URL; code 1 with null covers every failure.
 */
package com.tencent.map.ama.util;

import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetUser;
import com.tencent.map.common.view.CustomerProgressDialog;

import org.json.JSONObject;

final class ShortUrlNetUser extends NetUser {
    final boolean dismissDialog;
    final CustomerProgressDialog progressDialog;
    final Observer observer;

    ShortUrlNetUser(boolean z, CustomerProgressDialog customerProgressDialog, Observer observer) {
        this.dismissDialog = z;
        this.progressDialog = customerProgressDialog;
        this.observer = observer;
    }

    @Override
    public void onResult(int error, Object result) {
        // When the flag is set the dialog is dismissed without a null check, so a dialog has to be
        // supplied in that case.
        if (this.dismissDialog) {
            this.progressDialog.dismiss();
        }
        this.observer.onResult(error, result);
    }

    @Override
    public NetResult parseObject(boolean success, byte[] data, String charSet) {
        if (!success || isCanceled()) {
            return new NetResult(1, null);
        }
        try {
            JSONObject result = new JSONObject(new String(data, charSet));
            // A nonzero error field, a missing key or an empty short_url jumps to the catch, which
            // reports code 1.
            if (result.getInt("error") != 0) {
                throw new Exception();
            }
            String shorturl = result.getString("short_url");
            if (!StringUtil.isEmpty(shorturl)) {
                return new NetResult(0, shorturl);
            }
            throw new Exception();
        } catch (Exception e) {
            return new NetResult(1, null);
        }
    }
}
