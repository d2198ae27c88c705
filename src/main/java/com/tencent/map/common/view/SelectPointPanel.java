package com.tencent.map.common.view;

/**
 * Card content that can be hidden, reset and shown via show.
 */
public interface SelectPointPanel extends CardContent {
    void hide();

    void reset();

    void show();
}
