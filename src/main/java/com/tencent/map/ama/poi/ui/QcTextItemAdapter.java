/*
 * Builds each row of the Qc list as a single text view showing the item string.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class QcTextItemAdapter implements ItemViewProvider {

  private final PoiQcActivity activity;

  QcTextItemAdapter(PoiQcActivity activity) {
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent, Object obj) {
    // Any non-null recycled view is reused without checking its layout, and items must be Strings
    // for the cast below.
    if (convertView == null) {
      convertView = activity.inflate(R.layout.listitem_textview);
    }
    TextView abText = (TextView) convertView.findViewById(R.id.tv);
    abText.setText((String) obj);
    return convertView;
  }
}
