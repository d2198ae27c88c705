/*
 * Callback that a bitmap marker's onTap calls with the marker itself.
 */
package com.tencent.map.model;

public interface SelectionListener {
    void onSelected(Object marker);
}
