package com.tencent.map.ama.navigation.ui.guidance;

/**
 * 导航事件回调接口
 * 
 */
public interface NavCallback {
    
    /**
     * 路径重算通知
     * 
     * @param doing 状态标志
     */
    void onRecompute(boolean doing);
    
    /**
     * 重新算路是否成功
     * 
     * @param result true为重新算路成功，false为重新算路失败
     */
    void onRouteResult(boolean result);
    
    /**
     * 到达通知
     */
    void onArrived();
    
    /**
     * 位置信息更新通知
     */
    void onLocationUpdated();

}
