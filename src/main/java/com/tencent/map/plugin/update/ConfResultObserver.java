/*
 * On result code 3, turns the returned bytes into a string using the platform default charset. It
 * then passes that string to its ConfUpdateThread, which saves it if it is newer than the version
 * PluginWorkerManager reports.
 */
package com.tencent.map.plugin.update;

import com.tencent.map.common.Observer;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.util.ConfCheckTool;

class ConfResultObserver implements Observer {
    final ConfUpdateThread owner;

    ConfResultObserver(ConfUpdateThread thread) {
        this.owner = thread;
    }

    @Override
    public synchronized void onResult(int code, Object data) {
        switch (code) {
            case 3:

                ConfCheckTool.StringKey2Value value = (ConfCheckTool.StringKey2Value) data;
                String json_str = new String(value.value);
                this.owner.saveIfNewer(json_str, PluginWorkerManager.getInstance().getJsonVer());
                break;

        }
    }
}
