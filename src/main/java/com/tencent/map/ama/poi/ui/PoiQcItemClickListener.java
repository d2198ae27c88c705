/*
 * Reruns the last POI search in network mode through the activity's helper, using the list item
 * the user picked as the new keyword.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.service.poi.PoiQueryParam;

class PoiQcItemClickListener implements AdapterView.OnItemClickListener {

  private final PoiQcActivity activity;

  PoiQcItemClickListener(PoiQcActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // Adapter items must be Strings, or this cast fails.
    String qc = (String) parent.getAdapter().getItem(position);
    PoiQueryParam currentParam = (PoiQueryParam) PoiResultHolder.instance.searchParam;
    // The copy keeps the previous query's other settings, and the original keyword moves to
    // searchWord.
    PoiQueryParam qcParam = new PoiQueryParam(currentParam);
    qcParam.keyword = qc;
    qcParam.searchWord = currentParam.keyword;
    // 2: 网络搜索
    activity.helper.search(qcParam, 2);
  }
}
