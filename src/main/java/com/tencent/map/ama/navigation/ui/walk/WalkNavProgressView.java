/*
 * Inflates the footer layout and shows the remaining distance and time, both formatted by
 * WalkNavUtil.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class WalkNavProgressView extends FrameLayout {

  private TextView distanceLeftView;
  private TextView timeLeftView;

  public WalkNavProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);

    View root = LayoutInflater.from(context).inflate(R.layout.walk_nav_progress_view, null);
    addView(root);

    distanceLeftView = (TextView) findViewById(R.id.distance_left);
    timeLeftView = (TextView) findViewById(R.id.time_left);
  }

  /**
   * Called with the full route values at start, then with values derived from the remaining
   * distance on each location update.
   */
  public void updateProgress(int percent, int distanceLeft, float timeLeft) {
    distanceLeftView.setText(WalkNavUtil.formatDistance(getContext(), distanceLeft));
    timeLeftView.setText(WalkNavUtil.formatTime(getContext(), timeLeft));
  }

}
