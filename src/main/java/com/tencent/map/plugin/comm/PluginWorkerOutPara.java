/*
 * Result of a worker call: a return code plus an optional byte array. Some constructors copy
 * invokeID, funcID, moudleID and buzID from the matching input, so the reply carries the same ids
 * as its request.
 */
package com.tencent.map.plugin.comm;

import com.tencent.map.plugin.comm.inf.PluginWorkerPara;

/**
 * 扩展器输出参数结构
 */
public class PluginWorkerOutPara extends PluginWorkerPara
{
    private static final long serialVersionUID = 8081668445552699526L;

    /** 返回值，该值由扩展器来定义 */
    public int iRet = android.R.attr.label;

    /** 数据项*/
    private byte[] data;

    public PluginWorkerOutPara()
    {

    }

    public PluginWorkerOutPara(int iRet)
    {
        this.iRet = iRet;
    }

    public PluginWorkerOutPara(int iRet, byte[] data)
    {
        this.iRet = iRet;
        // Stores the caller's array itself, so later changes to that array show through getData.
        this.data = data;
    }

    public PluginWorkerOutPara(PluginWorkerInPara inPara)
    {
        this.invokeID = inPara.invokeID;
        this.funcID = inPara.funcID;
        this.moudleID = inPara.moudleID;
        this.buzID = inPara.buzID;
    }

    public PluginWorkerOutPara(int iRet, PluginWorkerInPara inPara)
    {
        // Chains to the id-copying constructor first, then overwrites iRet.
        this(inPara);

        this.iRet = iRet;
    }

    public PluginWorkerOutPara(int iRet, byte[] data, PluginWorkerInPara inPara)
    {
        this(inPara);
        this.iRet = iRet;
        this.data = data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    /**
     * 获取数据项
     */
    public byte[] getData()
    {
        return data;
    }

}
