/*
 * Plain holder for one plugin worker: descriptive fields (id, name, version, full name, md5, url),
 * the worker instance, and runtime objects stored through the setters (class loader, asset
 * manager, resources, theme). Every member is public or has a plain getter and setter, with no
 * checks.
 */
package com.tencent.map.plugin.comm;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;

import com.tencent.map.plugin.comm.inf.SimplePluginWorker;

/**
 * 包中的扩展器结构体，描述了该扩展器的基本属性和运行时变量
 */
public class PluginWorkerData
{
    /** 扩展器的标示ID*/
    public int id;
    /** 扩展器名字*/
    public String name;    
    /** 版本号*/
    public int ver;
    /** 全路径，包括包名和扩展器名字*/
    public String fullName;
    public String md5;
    public String url;

    /** 是否被激活*/
    public boolean isEnable = true;

    /**
     * Stays null until setClassLoader is called; the asset manager, resources and theme below
     * behave the same way with their setters.
     */
    private ClassLoader cl = null;

    private AssetManager am = null;

    private Resources res = null;

    private Theme the = null;
    
    public String jarPath;
    
    
    public void setClassLoader(ClassLoader cl)
    {
        this.cl = cl;
    }

    public ClassLoader getClassLoader()
    {
        return this.cl;
    }

    public void setAssetManager(AssetManager am)
    {
        this.am = am;
    }

    public AssetManager getAssetManager()
    {
        return this.am;
    }

    public void setResources(Resources res)
    {
        this.res = res;
    }

    public Resources getResources()
    {
        return this.res;
    }

    public void setTheme(Theme the)
    {
        this.the = the;
    }

    public Theme getTheme()
    {
        return this.the;
    }

    /** 扩展器对象，一个扩展器一个对象*/
    public SimplePluginWorker worker;
    
    /**
     * Package-private, so only code in this package can name the statuses; statue starts at
     * NO_LOAD.
     */
    enum WorkerStatus
    {
        OK, NO_LOAD, UPDATING
    }
    /**该扩展器对象的状态*/
    public WorkerStatus statue = WorkerStatus.NO_LOAD;
}
