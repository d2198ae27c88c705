/*
 * Builds a map of plugin worker entries keyed by worker id from two JSON files, each named
 * plugin_worker_conf.json. loadPluginAssertData must run first: it clears the map, fills it from
 * the app asset and returns that file's version. loadPluginNewData then reads the same-named file
 * under PluginConfig.STR_WORKER_PATH and merges it only when its version is strictly higher,
 * returning the version now in effect. Bad asset data throws an unchecked JSONException, while bad
 * downloaded data is swallowed and the passed version kept.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.plugin.constant.PluginConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginListLoader {

    public static int loadPluginAssertData(Context context,HashMap<Integer,PluginWorkerData>pluginWorkerDataMap){
        // Clearing first means the map ends up holding only the asset's entries.
        pluginWorkerDataMap.clear();
        // An unreadable asset yields an empty string, which the JSONObject constructor rejects
        // with a JSONException that is rethrown below.
        String listJson = getAssertJsonData(context, "plugin_worker_conf.json");
        JSONObject jsonObject =   null;
        JSONArray jsonArray = null ;
        int version = 0 , plugn_ct = 0 ;

        try {
            jsonObject = new JSONObject(listJson);
            version=jsonObject.getInt("version");
            jsonArray = jsonObject.getJSONArray("workers");
            plugn_ct=jsonArray.length();
            for(int  i =0; i < plugn_ct; i++){
                PluginWorkerData pd = json2worker(jsonArray.getJSONObject(i));
                // Duplicate ids in the array keep the later entry.
                pluginWorkerDataMap.put(pd.id,pd);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so a missing key or malformed asset aborts loading instead of
            // returning a version.
            throw rethrow(e);
        }
        return version;
    }

    public static int loadPluginNewData(HashMap<Integer,PluginWorkerData>pluginWorkerDataMap, final int version){
        String listJson = getNewJsonData(PluginConfig.STR_WORKER_PATH + File.separator + "plugin_worker_conf.json");
        JSONObject data = null;
        JSONArray jsonArray = null;
        int currVersion = version;
        if (!StringUtil.isEmpty(listJson)) {
            try {
                data = new JSONObject(listJson);
                int newVersion = data.getInt("version");
                // Equal versions are ignored; for example, asset version 3 and file version 3
                // merge nothing and return 3.
                if(newVersion>version){
                    currVersion = newVersion;
                    jsonArray = data.getJSONArray("workers");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PluginWorkerData pd = json2worker(jsonArray.getJSONObject(i));
                        if(pluginWorkerDataMap.containsKey(pd.id)){
                            PluginWorkerData oldpd=pluginWorkerDataMap.get(pd.id);
                            // For an id already present, only ver changes and only upward: old 2
                            // with new 5 becomes 5, old 2 with new 1 stays 2; name, md5, url and
                            // enable keep the asset values.
                            if(pd.ver != oldpd.ver) {
                                if (pd.ver > oldpd.ver) {
                                    oldpd.ver=pd.ver;
                                }
                            }
                        }
                        else{
                            // Ids absent from the asset are added with all their fields.
                            pluginWorkerDataMap.put(pd.id, pd);
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure, including a missing key inside json2worker, reports the caller's
                // version; entries merged before the failure remain in the map.
                currVersion = version;
            }
        }
        return currVersion;
    }

    /**
     * Reads the whole asset into memory in 50K chunks and decodes it as UTF-8; any failure returns
     * an empty string.
     */
    private static String getAssertJsonData(Context context, String fileName) {
        String jsonString = "";
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            int readLength = 0;
            // 定义缓存大小为50K
            final int BUFFER_SIZE = 50 * 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((readLength = inputStream.read(buffer)) != -1) {
                byteOutputStream.write(buffer, 0, readLength);
            }
            byteOutputStream.close();
            inputStream.close();
            jsonString = new String(byteOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            jsonString = "";
        }

        return jsonString;
    }

    private static String getNewJsonData(String path) {
        String jsonString = "";
        InputStream inputStream = null;
        try {

            File file = new File(path);
            // A missing file returns the empty string, which the caller checks with
            // StringUtil.isEmpty before parsing.
            if (!file.exists()) {
                return jsonString;
            }
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            int readLength = 0;
            // 定义缓存大小为50K
            final int BUFFER_SIZE = 50 * 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((readLength = inputStream.read(buffer)) != -1) {
                byteOutputStream.write(buffer, 0, readLength);
            }
            byteOutputStream.close();
            inputStream.close();
            jsonString = new String(byteOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            jsonString = "";
        } finally {
            // Closes the stream when reading failed partway; on success it was already closed
            // above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return jsonString;
    }
    /**
     * All six keys are required with the right types; any missing one throws a JSONException that
     * is rethrown unchecked to the caller.
     */
    private static PluginWorkerData json2worker(JSONObject json) {
        try {
            PluginWorkerData worker = new PluginWorkerData();
            worker.id = json.getInt("id") ;
            worker.name = json.getString("name");
            worker.md5 = json.getString("md5");
            worker.url = json.getString("url");
            worker.ver = json.getInt("ver");
            worker.isEnable = json.getBoolean("enable");
            return worker;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type T performs no runtime check, so the original exception
        // propagates unwrapped; the RuntimeException return type lets callers write throw
        // rethrow(e) so the compiler sees that branch end.
        throw (T) thrown;
    }

}
