/*
 * Input parameters for one worker call: the three ids set by the constructor, plus an optional
 * callback.
 */
package com.tencent.map.plugin.comm;

import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.comm.inf.PluginWorkerPara;

/**
 * 扩展器输入参数结构
 * 
 */
public class PluginWorkerInPara extends PluginWorkerPara
{
    private static final long serialVersionUID = -3528242724419317578L;
    /**异步消息的返回接口对象,异步时使用*/
    public PluginWorkerCallBack mCallBack = null;

    /**
     * Mind the argument order (invokeID, buzID, funcID). moudleID is not set here and keeps its
     * inherited value, and mCallBack stays null until setCallBack runs.
     */
    public PluginWorkerInPara(int invokeID, int buzID, int funcID)
    {

        this.invokeID = invokeID;
        this.funcID = funcID;
        this.buzID = buzID;

    }

    /** 设置异步调用的消息返回接口*/
    public void setCallBack(PluginWorkerCallBack callBack)
    {
        this.mCallBack = callBack;
    }

}
