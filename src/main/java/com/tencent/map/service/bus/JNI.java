package com.tencent.map.service.bus;

/**
 * 内核交互的JNI方法
 */
public class JNI {
    
    /**
     * JNI初始化
     * @param dataPath 数据所在目录
     * @return 内核实例句柄
     */
    public static native long OlBusInit(String dataPath);
    
    /**
     * 内核资源更新，更新当前内核
     * @param handle 内核实例句柄
     * @param dataPath 数据所在目录
     */
    public static native void OlDataUpdate(long handle, String dataPath);
    
    /**
     * 根据关键字搜索
     * @param handle 内核实例句柄
     * @param shKeywordSearchReqPro 请求的序列化字节数组
     * @return 结果的序列化字节数组
     */
    public static native byte[] OlSearchStop(long handle, byte[] shKeywordSearchReqPro); 
    
    /**
     * 搜索一条线路
     * @param handle 内核实例句柄
     * @param shSearchLineDetailReqPro 请求的序列化字节数组
     * @return 结果的序列化字节数组
     */
    public static native byte[] OlSearchLineDetail(long handle, byte[] shSearchLineDetailReqPro);
    
    /**
     * 计算路线
     * @param handle 内核实例句柄
     * @param ptSearchRoutePro 请求的序列化字节数组
     * @return 结果的序列化字节数组
     */
    public static native byte[] OlSearchRoute(long handle, long shSearchLineDetailReqPro, byte[] ptSearchRoutePro);

}
