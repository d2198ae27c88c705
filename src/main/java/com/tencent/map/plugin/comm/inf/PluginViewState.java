package com.tencent.map.plugin.comm.inf;

/**
 * 插件可以插入地图中的view的状态常量
 *
 */
public interface PluginViewState {

    /**
     * 空闲状态
     */
    public static final int IDLE = 1;
    /**
     * 运算完成，显示结果状态
     */
    public static final int FINISH = 2;
    /**
     * 参数合法性验证完成，合法状态
     * 在该状态下可以执行插件
     */
    public static final int LEGAL = 3;
}
