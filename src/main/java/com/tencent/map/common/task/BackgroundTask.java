package com.tencent.map.common.task;

import android.content.Context;

/**
 * A task that works on a URL for a screen: request runs it with (context, url) as its params.
 */
public abstract class BackgroundTask extends AsyncTaskBase<Object, Object, Object> {

    public void request(Context context, String url) {
        execute(context, url);
    }
}
