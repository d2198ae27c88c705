/*
 * State passed to NavCallback.setNavState: GPS validity plus a priority and a count.
 */
package com.tencent.map.ama.navigation.core;

/**
 * [导航状态]
 */
public class NavState {
    /**
     * Gps点是否有效
     */
    public boolean enabled;
    
    public int priority;
    
    public int count;
}
