/*
 * Feeds NumberCounterLayout from the location-share state: digit images come from the shared
 * digitResources array by index, the text comes from counterText, and the digit count is fixed at
 * 7.
 */
package com.tencent.map.ama.locationshare.ui;

class NumberCounterAdapter implements NumberCounterLayout.NumberAdapter
{
    final MapStateLocationShare state;

    NumberCounterAdapter(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public int getDigitResource(int index) {
        return MapStateLocationShare.digitResources[index];
    }

    @Override
    public String getNumberText()
    {
        return this.state.counterText;
    }

    @Override
    public int getDigitCount()
    {
        return 7;
    }
}
