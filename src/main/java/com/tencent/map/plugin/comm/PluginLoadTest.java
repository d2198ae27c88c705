/*
 * Builds a separate Resources and Theme from the plugin archive at w.jarPath and exposes an
 * inflater that turns that archive's layouts into views inside a host Activity. The constructor
 * adds the archive to a fresh AssetManager through the reflected addAssetPath method; if w is
 * null, the file does not exist or a step throws, the relevant fields stay null. Each inflate call
 * swaps the activity's private ContextThemeWrapper.mTheme to the plugin theme with
 * PluginThemeUtils.begin, parses the plugin XML with the activity's own LayoutInflater, then
 * restores the old theme with end.
 */
package com.tencent.map.plugin.comm;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.ama.util.LogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PluginLoadTest {
    public Resources res ;
    public Resources.Theme the ;
    public PluginThemeUtils themeUtils;
    public ILayoutInflater inflater;
    public PluginLoadTest(PluginWorkerData w) {
        if (w == null) {
            return;
        }
        LogUtil.i("PluginIIIII w.jarPath = " + w.jarPath);
        // This runs outside the try, so a null jarPath makes new File throw out of the
        // constructor.
        File file =new File(w.jarPath);
        if(file.exists()) {
            try {
                // Load the plugin archive's resources through the hidden addAssetPath method
                AssetManager assetManager = AssetManager.class.newInstance();
                Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                addAssetPath.setAccessible(true);
                addAssetPath.invoke(assetManager, w.jarPath);
                if (assetManager != null) {
                    try {
                        res = new Resources(assetManager, null, null);
                        // A fresh theme from the plugin resources; this constructor applies no
                        // style to it.
                        the = res.newTheme();
                        themeUtils = new PluginThemeUtils();
                        inflater = new ILayoutInflater() {

                            @Override
                            public View inflate(Activity act, int id, ViewGroup vg,
                                    boolean attachToRoot) {
                                View ret = null;
                                // The theme is swapped before parsing so views constructed during
                                // inflation resolve their styled attributes through the activity's
                                // getTheme, which now returns the plugin theme.
                                themeUtils.begin(act, the);
                                // The id must belong to the plugin archive's resource table, since
                                // it is looked up in res rather than the activity's resources.
                                XmlResourceParser parse = res.getXml(id);
                                ret = LayoutInflater.from(act).inflate(parse, vg, attachToRoot);
                                parse.close();
                                themeUtils.end();
                                return ret;
                            }

                            @Override
                            public View inflate(Activity act, int id, ViewGroup vg) {
                                View ret = null;
                                themeUtils.begin(act, the);
                                XmlResourceParser parse = res.getXml(id);
                                ret = LayoutInflater.from(act).inflate(parse, vg);
                                parse.close();
                                themeUtils.end();
                                return ret;
                            }
                        };
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public interface ILayoutInflater {
        public View inflate(Activity act, int id, ViewGroup vg);
        public View inflate(Activity act, int id, ViewGroup vg, boolean attachToRoot);
    }
    
    /**
     * Reflective handle to ContextThemeWrapper.mTheme, resolved once per class load; if lookup
     * fails it stays null, begin and end do nothing, and inflation uses the activity's own theme.
     */
    private static Field themeField = null;

    static {
        try {
            themeField = ContextThemeWrapper.class.getDeclaredField("mTheme");
            themeField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the host context and its previous theme between begin and end, so each begin must be
     * followed by end on the same instance before the next begin.
     */
    public class PluginThemeUtils {
        private Context mHost;

        private Resources.Theme mOldTheme;

        public void begin(Context old, Resources.Theme t) {
            synchronized (this) {
                if (themeField != null) {
                    try {
                        mHost = old;
                        // The current theme is saved before being replaced so end can put it back.
                        mOldTheme = (Resources.Theme)themeField.get(mHost);
                        themeField.set(mHost, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void end() {
            synchronized (this) {
                // If the activity had no theme object yet when begin ran, end leaves the plugin
                // theme in place.
                if (themeField != null && mOldTheme != null) {
                    try {
                        themeField.set(mHost, mOldTheme);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
