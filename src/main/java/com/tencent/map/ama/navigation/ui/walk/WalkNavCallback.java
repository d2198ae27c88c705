/*
 * Declares the panel operations a walk-navigation screen exposes: showing, hiding, expanding,
 * collapsing and enabling its panel.
 */
package com.tencent.map.ama.navigation.ui.walk;

public interface WalkNavCallback {
    void collapsePanel();

    void expandPanel();

    void hidePanel();

    void setPanelEnabled(boolean z);

    void setPanelExpanded(boolean z);

    void setPanelVisible(boolean z);

    void showPanel();
}
