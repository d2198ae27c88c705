/*
 * One signpost page for a single walk segment. bindSegment classifies the segment as start, end,
 * near-end or normal, then fills the turn icon, distance line and road names. setPreviewEnabled
 * swaps between live styling (navigation background, remaining distance, one-line next road) and
 * preview styling (preview background, full segment length, wrapped next road). remainingDistance
 * keeps the last positive live distance, so turning preview off can show it again.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class WalkNavSignpostSegment extends FrameLayout {

  private static final int ACTION_TYPE_START = 0;
  private static final int ACTION_TYPE_END = 1;
  private static final int ACTION_TYPE_NORMAL = 2;
  private static final int ACTION_TYPE_NEAR_END = 3;

  private ImageView bgView;
  private ImageView actionIcon;
  private TextView distanceView;
  private TextView curRoadView;
  private TextView nextRoadPrefixView;
  private TextView nextRoadView;

  /**
   * Chosen in bindSegment; it selects the start and end icons and blocks live distance updates for
   * the end segment.
   */
  private int actionType;
  private int segmentDistance;
  /**
   * showDistance writes it only for positive values.
   */
  private int remainingDistance;
  private boolean previewEnabled;
  /**
   * Recorded by setRoadNames; the end-segment path never sets them, so they stay invalid there.
   */
  private String curRoadName;
  private String nextRoadName;

  public WalkNavSignpostSegment(Context context, AttributeSet attrs) {
    super(context, attrs);
    actionType = ACTION_TYPE_NORMAL;
    segmentDistance = 0;
    remainingDistance = 0;
    previewEnabled = false;

    View root = LayoutInflater.from(context).inflate(R.layout.walk_nav_signpost_segment, null);
    addView(root);

    actionIcon = (ImageView) findViewById(R.id.action);
    distanceView = (TextView) findViewById(R.id.distance);
    curRoadView = (TextView) findViewById(R.id.cur_road);
    nextRoadView = (TextView) findViewById(R.id.next_road);
    nextRoadPrefixView = (TextView) findViewById(R.id.next_road_prefix);
    bgView = (ImageView) findViewById(R.id.bg);
  }

  /**
   * A null segment leaves the view untouched. When nextRoad contains the near text, the icon used
   * is the one for the end action string instead of the segment's own action.
   */
  public void bindSegment(WalkSegment segment, String nextRoad, boolean preview) {
    if (segment == null) {
      return;
    }
    findViewById(R.id.content).setVisibility(View.VISIBLE);
    segmentDistance = segment.roadLength;
    if (!StringUtil.isEmpty(nextRoad) && nextRoad.contains(getContext().getString(R.string.near))) {
      setActionIcon("\u7ec8\u70b9");
    } else {
      setActionIcon(segment.action);
    }
    if (segment.action != null) {
      // The start action uses the user's location name from RouteNavData as the current road.
      if (segment.action.equals("\u8d77\u70b9")) {
        actionType = ACTION_TYPE_START;
        showDistance(segment.roadLength);
        setRoadNames(RouteNavData.getInstance().getMyLocationName(getContext()), nextRoad, segment.action);
      } else if (segment.action.equals("\u7ec8\u70b9")) {
        actionType = ACTION_TYPE_END;
        showDirectionHint(segment.roadLength, segment.dir);
        setNextRoad(segment.endAddress);
      } else {
        actionType = ACTION_TYPE_NORMAL;
        showDistance(segment.roadLength);
        setRoadNames(segment.roadName, nextRoad, segment.action);

        // A normal segment whose next road contains the near text becomes near-end and gets the
        // end icons.
        if (!StringUtil.isEmpty(nextRoad) && nextRoad.contains(getContext().getString(R.string.near))) {
          actionType = ACTION_TYPE_NEAR_END;
        }
      }
    } else {
      // segment action is null
      actionType = ACTION_TYPE_NORMAL;
      showDistance(segment.roadLength);
      setRoadNames(segment.roadName, nextRoad, segment.action);
    }
    // Styling is applied last, once the texts and actionType are known.
    setPreviewEnabled(preview);
  }

  /**
   * Ignored while in preview and for the end segment; showDistance also ignores non-positive
   * values.
   */
  public void updateDistance(int distance) {
    if (!previewEnabled && actionType != ACTION_TYPE_END) {
      showDistance(distance);
    }
  }

  public void setPreviewEnabled(boolean enabled) {
    previewEnabled = enabled;

    boolean validCurRoad = isValidRoad(curRoadName), validNextRoad = isValidRoad(nextRoadName);
    if (enabled) {
      bgView.setImageResource(R.drawable.bg_preview);
      if (actionType == ACTION_TYPE_END) {
        actionIcon.setImageResource(R.drawable.navi_icon_end_preview);
      } else {
        if (actionType == ACTION_TYPE_START) {
          actionIcon.setImageResource(R.drawable.navi_icon_start_preview);
        } else if (actionType == ACTION_TYPE_NEAR_END) {
          actionIcon.setImageResource(R.drawable.navi_icon_end_preview);
        }
        if (validCurRoad) {
          findViewById(R.id.cur_road_info).setVisibility(View.GONE);
        }
        if (validNextRoad) {
          nextRoadPrefixView.setTextColor(getResources().getColor(R.color.walk_nav_road_preview));
        } else {
          nextRoadPrefixView.setVisibility(View.INVISIBLE);
        }
        // showDistance overwrites remainingDistance, so the live value is saved and restored: with
        // a live distance of 120 and a segment of 300, the page shows 300, and remainingDistance
        // goes back to 120 for the return to live mode.
        int liveDistance = remainingDistance;
        showDistance(segmentDistance);
        remainingDistance = liveDistance;
        nextRoadView.setSingleLine(false);
      }
    } else {
      bgView.setImageDrawable(null);
      bgView.setBackgroundColor(getResources().getColor(R.color.tos_common_nav_bg));
      if (actionType == ACTION_TYPE_END) {
        actionIcon.setImageResource(R.drawable.navi_icon_end);
      } else {
        if (actionType == ACTION_TYPE_START) {
          actionIcon.setImageResource(R.drawable.navi_icon_start);
        } else if (actionType == ACTION_TYPE_NEAR_END) {
          actionIcon.setImageResource(R.drawable.navi_icon_end);
        }
        if (validCurRoad) {
          findViewById(R.id.cur_road_info).setVisibility(View.VISIBLE);
        }
        if (validNextRoad) {
          nextRoadPrefixView.setTextColor(getResources().getColor(R.color.walk_nav_road_prefix));
        } else if (validCurRoad) {
          nextRoadPrefixView.setVisibility(View.VISIBLE);
        }
        showDistance(remainingDistance);
        nextRoadView.setSingleLine(true);
        nextRoadView.setEllipsize(TextUtils.TruncateAt.END);
      }
    }
  }

  private void setActionIcon(String iconId) {
    actionIcon.setImageResource(WalkNavUtil.getTurnIconRes(iconId));
  }

  /**
   * The text is the formatted distance followed by the after string; zero or a negative distance
   * changes neither the text nor remainingDistance.
   */
  private void showDistance(int distance) {
    if (distance > 0) {
      distanceView.setText(WalkNavUtil.formatDistance(getContext(), distance) + getContext().getString(R.string.after));
      this.remainingDistance = distance;
    }
  }

  /**
   * An empty direction hides the distance line. A one-character direction gets direction_prefix in
   * front of it, and a positive distance is appended, so a one-letter direction with 80 reads
   * prefix, letter, then the formatted 80.
   */
  private void showDirectionHint(int segmentDistance, String direction) {
    if (StringUtil.isEmpty(direction)) {
      distanceView.setVisibility(View.GONE);
      return;
    }
    String desc = direction.length() == 1 ? getResources().getString(R.string.direction_prefix) + direction : direction;
    StringBuilder buffer = new StringBuilder();
    buffer.append(desc);
    if (segmentDistance > 0) {
      String distance = WalkNavUtil.formatDistance(getContext(), segmentDistance);
      buffer.append(distance);
    }
    distanceView.setText(buffer.toString());
  }

  /**
   * When the next road is invalid, the next-road line falls back to defaultRoad. The prefix then
   * becomes the then string if the current road is valid and is hidden otherwise.
   */
  private void setRoadNames(String curRoad, String nextRoad, String defaultRoad) {
    curRoadName = curRoad;
    nextRoadName = nextRoad;

    // setup current road
    if (isValidRoad(curRoad)) {
      curRoadView.setText(curRoad);
    } else {
      findViewById(R.id.cur_road_info).setVisibility(View.GONE);
    }
    // setup next road
    if (isValidRoad(nextRoad)) {
      nextRoadView.setText(nextRoad);
    } else {
      // use default road
      nextRoadView.setText(defaultRoad);
      if (isValidRoad(curRoad)) {
        // if current road is valid
        nextRoadPrefixView.setText(R.string.then);
      } else {
        // we have nothing to show in the bottom layer
        // so we hide the prefix
        nextRoadPrefixView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Falls back to to_where when the name is invalid, and hides both the prefix and the
   * current-road row.
   */
  private void setNextRoad(String roadName) {
    if (isValidRoad(roadName)) {
      nextRoadView.setText(roadName);
    } else {
      nextRoadView.setText(getContext().getString(R.string.to_where));
    }
    nextRoadPrefixView.setVisibility(View.GONE);
    findViewById(R.id.cur_road_info).setVisibility(View.GONE);
  }

  /**
   * A name is valid only when it is non-empty and differs from the na_road_name string.
   */
  private boolean isValidRoad(String name) {
    return !StringUtil.isEmpty(name) && !name.equals(getContext().getString(R.string.na_road_name));
  }

}
