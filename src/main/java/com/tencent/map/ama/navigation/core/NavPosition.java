/*
 * Locates the current point within the route's action: its point index, the action's start and end
 * indexes, its length and type.
 */
package com.tencent.map.ama.navigation.core;

public class NavPosition {
    /**
     * [当前匹配到的动作的长度]
     */
    public int actionLength;

    /**
     * [当前匹配到的动作在route pointList中的索引]
     */
    public int pointIndex;//当前点索引

    /**
     * [当前动作的开始索引]
     */
    public int startIndex;

    /**
     * [当前动作的结束索引]
     */
    public int endIndex;

    public int actionType;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[pointIndex:");
        sb.append(pointIndex);
        sb.append(",actionLength:");
        sb.append(actionLength);
        sb.append("]");
        return sb.toString();
    }
}
