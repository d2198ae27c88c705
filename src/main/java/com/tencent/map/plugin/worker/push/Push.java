/*
 * Plugin worker that dispatches on function id: 1 drives the push manager for the context passed
 * as the first parameter, 3 stores the caller's callback under its business id and 4 removes it.
 * Every call returns an output built from the input, with nothing else set on it here.
 */
package com.tencent.map.plugin.worker.push;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;

public class Push extends SimplePluginWorker {
    private SparseArray callbacks = new SparseArray();

    public void initWorker(Context context) {
    }

    public Push() {
        this.id = 6;
        this.sort = 6;
        this.ver = 6;
        this.name = "Tencent Map Push";
        this.detail = "Tencent Map Push detail";
        this.screen = true;
        this.type = 1048835;
    }

    protected PluginWorkerOutPara doWork(PluginWorkerInPara para) {
        PluginWorkerOutPara result = new PluginWorkerOutPara(para);
        Context context = (Context)para.getFirstPara();
        switch(para.funcID) {
        case 1:
            // With no second parameter the service starts; true fetches messages and false
            // schedules and exits. Exceptions, such as a non-Boolean value failing the cast, are
            // swallowed.
            if (para.getParaAt(1) == null) {
                PushManager.getInstance(context).startService();
            } else {
                try {
                    if ((Boolean)para.getParaAt(1)) {
                        PushManager.getInstance(context).fetchMessages();
                    } else {
                        PushManager.getInstance(context).scheduleAndExit();
                    }
                } catch (Exception e) {
                }
            }
            break;
        case 3:
            // A repeated buzID replaces the callback stored before it.
            this.callbacks.append(para.buzID, para.mCallBack);
            break;
        case 4:
            this.callbacks.remove(para.buzID);
        }

        return result;
    }

    public SparseArray getCallbackContainer() {
        return this.callbacks;
    }
}
