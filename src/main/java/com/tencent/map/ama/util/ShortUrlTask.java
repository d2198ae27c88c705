/*
 * Background job that fetches a short URL through NetUtil and reports it to an observer.
 * doInBackground returns the request's result and onPostExecute passes it to handleResult.
 * handleResult closes the progress dialog and calls the observer with 0 and the URL, or with 1 and
 * null when the URL is empty.
 */
package com.tencent.map.ama.util;

import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.BackgroundTask;
import com.tencent.map.common.view.CustomerProgressDialog;

final class ShortUrlTask extends BackgroundTask {
    final CustomerProgressDialog progressDialog;
    final Observer observer;

    ShortUrlTask(CustomerProgressDialog customerProgressDialog, Observer observer) {
        this.progressDialog = customerProgressDialog;
        this.observer = observer;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestShortUrl(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected String requestShortUrl(Object... params) {
        // Only the second parameter is used, as the URL string; the first is ignored.
        return NetUtil.sendShortUtilRequest((String) params[1]);
    }

    protected void handleResult(String result) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        if (StringUtil.isEmpty(result)) {
            this.observer.onResult(1, null);
        } else {
            this.observer.onResult(0, result);
        }
    }
}
