/*
 * Result handler for the dialog that confirms clearing the taxi search history. It reaches the
 * PoiSearchState through the HistoryItemClickListener that created it.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class ClearHistoryCallBack implements PluginWorkerCallBack {
    final HistoryItemClickListener state;

    ClearHistoryCallBack(HistoryItemClickListener state) {
        this.state = state;
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {
        // Only an iRet equal to this value clears anything; other results, progress and exceptions
        // change nothing. The footer is removed before the reload so the emptied list is not left
        // showing its clear row.
        if (android.R.attr.label == result.iRet) {
            state.state.suggestionList.clearHistory(state.state.mapActivity);
            // 删除历史 footer
            state.state.suggestionList.removeFooterView(state.state.footerView);
            // 重载历史
            state.state.suggestionList.reloadHistory();
        }
    }

    @Override
    public void onProcessing(float progress, boolean pctMode) {
    }

    @Override
    public void onException(Exception e) {
    }
}
