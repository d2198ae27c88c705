/*
 * A background thread requests the "plugin_worker_conf" configuration, sending the version
 * PluginWorkerManager currently holds, and registers a ConfResultObserver for the reply. The
 * observer calls saveIfNewer, which writes the JSON to plugin_worker_conf.json in the worker
 * directory only when its "version" field is higher. run returns once the asynchronous request is
 * issued, so saving happens on whatever thread delivers the result.
 */
package com.tencent.map.plugin.update;

import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.util.ConfCheckTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfUpdateThread extends Thread {

    public ConfUpdateThread() {
    }

    @Override
    public void run() {
        // The name is set inside run, so it applies to the running thread.
        this.setName("UpdateThread-plugin");
        requestConf();
    }

    private void requestConf() {
        try {
            ConfCheckTool asyncTool = new ConfCheckTool();
            ArrayList<ConfInfoReq> mList = new ArrayList<ConfInfoReq>();
            ConfInfoReq req = new ConfInfoReq(
                    "plugin_worker_conf",
                    PluginWorkerManager.getInstance().getJsonVer(), 1);
            mList.add(req);
            asyncTool.asyncCheckConf(mList, new ConfResultObserver(ConfUpdateThread.this));
        } catch (Exception e) {
            LogUtil.i("requestUpdate " + e);
        }
    }

    /**
     * With a current version of 3, a reply with version 4 is saved. A reply with 3 or lower is
     * ignored, and a reply with no "version" field throws a JSONException, which is only logged.
     */
    final void saveIfNewer(String json_str, int current_version) {
        try {
            JSONObject obj = new JSONObject(json_str);
            int new_version = obj.getInt("version");
            if (new_version > current_version) {
                saveConf(json_str);
            }
        } catch (JSONException e) {
            LogUtil.i("parseConf " + e);
        }
    }

    /**
     * 存储conf到本地
     */
    private void saveConf(String json_str) {
        File file = new File(PluginConfig.STR_WORKER_PATH + File.separator + "plugin_worker_conf.json");
        FileOutputStream fos = null;
        try {
            // The old file is deleted and recreated, so the new text replaces it completely; the
            // bytes use the platform default charset.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(json_str.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
