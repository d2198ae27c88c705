/*
 * Shows the outcome of a voice query, either as a tappable list or as a hint panel for the common
 * places, and reports the user's choice through ResultListener. showResult is the entry point.
 * Categories 5 to 9 switch to the hint panel through showPlaceHint, and any other category fills
 * the HeaderFooterAdapter through showList. onItemClick then turns taps into listener calls.
 * refreshSavedPlace reads stored addresses from CommonAddrStore using the placeKind, resultType
 * and listener that showResult left behind, so showResult must run first. Route results take two
 * taps, and awaitingSecondPick, pendingPois and selectedPois carry the state between them.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.account.data.CommonAddrStore;
import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.common.view.HeaderFooterAdapter;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 展示语音识别结果
 */
public class AudioRecgResultView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Receives the final choice. showResult stores it, and both later taps and refreshSavedPlace
   * report through it.
   */
  public interface ResultListener {
    /**
     * 选中某个Poi
     * 
     * @param poi
     */
    public void onPoiSelected(Poi poi, int category);

    /**
     * 选中起点终点
     * 
     * @param poiList
     */
    public void onPoiPairSelected(ArrayList<Poi> poiList);

    /**
     * 选择实景图
     * 
     * @param item
     */
    public void onStreetViewSelected(StreetViewPoiItem item);

    /**
     * 点击了配置
     */
    public void onConfigureClicked();
  }

  /**
   * Replaced on every showResult call. onItemClick returns early while it is null, but
   * refreshSavedPlace and openConfigure call it without a check.
   */
  private ResultListener listener;
  /**
   * Set by showResult. It is 1 or 2 for a single home, company or school point (chosen by
   * poiFirstOrder), 3 for route and home-and-X pairs, and the raw category otherwise. It selects
   * the two-tap path in onItemClick and is passed back through onPoiSelected.
   */
  private int resultType = 0;

  // 路线结果中，是否已选了起点
  private boolean awaitingSecondPick = false;
  // 家和公司、家和学校结果中，是否以家为第一个点
  private boolean poiFirstOrder = false;
  // 0-家 1-公司 2-学校 3-家和公司 4-家和学校
  private int placeKind = -1;
  // 等待选择的终点Poi列表
  private ArrayList<Poi> pendingPois;
  /**
   * Start at index 0 and destination at index 1 in route mode. The list is reused across rounds
   * and holds at most two entries.
   */
  private ArrayList<Poi> selectedPois;

  private View resultListContainer;
  private ListView resultList;
  private TextView recgResultText;
  private TextView noResultHint;
  private TextView resultHint;
  private View bottomLine;

  /**
   * Created lazily by getAdapter. The constructor calls getAdapter, so this is non-null before
   * onItemClick reads it directly.
   */
  private HeaderFooterAdapter adapter;

  // 没有常用地址的界面内容
  private View configureView;
  /**
   * Tappable hint in the hint panel. showPlaceHint registers this view as its click listener,
   * which leads to openConfigure.
   */
  private AudioRecgMultiLineText configureHint;
  private TextView recgResultCp;

  /**
   * Inflates the layout and attaches a disabled header holding the spoken text and the hints. List
   * position 0 is therefore the header, and item indices are offset by the header count.
   */
  public AudioRecgResultView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater factory = LayoutInflater.from(context);
    View view = factory.inflate(R.layout.audio_recg_result_view, null);
    addView(view);

    resultListContainer = findViewById(R.id.result_list_view);
    resultList = (ListView) findViewById(R.id.result_list);
    // The first getAdapter call creates the adapter here. The call a few lines below returns the
    // same instance, so the header lands in the adapter the list already uses.
    resultList.setAdapter(getAdapter(context));
    resultList.setOnItemClickListener(this);

    // 添加说出的话以及提示
    View header = factory.inflate(R.layout.audio_recg_result_list_header, null);
    // The header is disabled so it does not act as a row. onItemClick also filters header
    // positions explicitly.
    header.setEnabled(false);
    getAdapter(context).addHeaderView(header);
    recgResultText = (TextView) header.findViewById(R.id.recg_result);
    noResultHint = (TextView) header.findViewById(R.id.no_result_hint);
    resultHint = (TextView) header.findViewById(R.id.result_hint);
    // bottom_line is looked up on the whole view, not on the header. updateBottomLine shows and
    // hides it.
    bottomLine = findViewById(R.id.bottom_line);

    // 常用地址结果初始化
    configureView = findViewById(R.id.configure_view);
    configureHint = (AudioRecgMultiLineText) findViewById(R.id.configure_hint);
    recgResultCp = (TextView) findViewById(R.id.recg_result_cp);

  }

  /**
   * Example: category 6 with poiFirstOrder false gives resultType 2 and placeKind 1, and only the
   * company hint is shown; list is ignored for categories 5 to 9. For other categories, a null or
   * empty list skips showList, so the adapter keeps its previous items.
   */
  public void showResult(String text, ArrayList<?> list, int category, boolean poiFirstOrder, ResultListener listener) {
    this.listener = listener;
    if (category == 5) {
      // 如果不是按起点处理的，则这里会变成终点
      this.resultType = poiFirstOrder ? 1 : 2;
      this.placeKind = 0;
      showPlaceHint(text, 5);
    } else if (category == 6) {
      this.resultType = poiFirstOrder ? 1 : 2;
      this.placeKind = 1;
      showPlaceHint(text, 6);
    } else if (category == 7) {
      this.resultType = poiFirstOrder ? 1 : 2;
      this.placeKind = 2;
      showPlaceHint(text, 7);
    } else if (category == 8) {
      this.resultType = 3;
      this.placeKind = 3;
      // Only categories 8 and 9 store the order flag. refreshSavedPlace reads it when it builds
      // the pair.
      this.poiFirstOrder = poiFirstOrder;
      showPlaceHint(text, 8);
    } else if (category == 9) {
      this.resultType = 3;// 家和学校也按路线处理
      this.placeKind = 4;
      this.poiFirstOrder = poiFirstOrder;
      showPlaceHint(text, 9);
    } else {
      // Any category outside 5 to 9 passes straight through. The value 3 turns on the two-tap
      // route handling in onItemClick.
      this.resultType = category;
      if (list != null && !list.isEmpty()) {
        showList(text, list, category, poiFirstOrder, listener);
      }
    }
  }

  /**
   * 刷新常用地址
   */
  public void refreshSavedPlace() {
    // Each branch looks up the stored addresses for placeKind. A stored entry with non-zero
    // coordinates goes straight to the listener; otherwise the hint is rewritten to name the place
    // still needing setup. placeKind is not reset for list categories, so a value left from an
    // earlier place result still drives this method. The initial -1 falls into the final
    // home-and-school branch.
    if (placeKind == 0) {
      // 家
      POI homePoi = CommonAddrStore.getInstance().getPoiByType(1);
      if (homePoi != null) {
        Poi poi = Poi.toPoi(homePoi);
        // A located address is reported immediately with resultType, so no further tap is needed.
        if (isPoiLocated(poi)) {
          listener.onPoiSelected(poi, resultType);
        } else {
          // 没定位过，无法选点
          configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item,
              R.dimen.input_text_size);
        }
      } else {
        // 显示点击设置的hint
        configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item, R.dimen.input_text_size);
      }
    } else if (placeKind == 1) {
      // 公司
      POI companyPoi = CommonAddrStore.getInstance().getPoiByType(2);
      if (companyPoi != null) {
        Poi poi = Poi.toPoi(companyPoi);
        if (isPoiLocated(poi)) {
          listener.onPoiSelected(poi, resultType);
        } else {
          configureHint.setGroupText(getHintText(6),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        }
      } else {
        // 显示点击设置的hint
        configureHint.setGroupText(getHintText(6), R.color.audio_recg_result_item,
            R.dimen.input_text_size);
      }
    } else if (placeKind == 2) {
      // 学校
      POI schoolPoi = CommonAddrStore.getInstance().getPoiByType(2);
      if (schoolPoi != null) {
        Poi poi = Poi.toPoi(schoolPoi);
        if (isPoiLocated(poi)) {
          listener.onPoiSelected(poi, resultType);
        } else {
          configureHint.setGroupText(getHintText(7), R.color.audio_recg_result_item,
              R.dimen.input_text_size);
        }
      } else {
        // 显示点击设置的hint
        configureHint.setGroupText(getHintText(7), R.color.audio_recg_result_item,
            R.dimen.input_text_size);
      }
    } else if (placeKind == 3) {
      // 家和公司
      POI homePoi = CommonAddrStore.getInstance().getPoiByType(1);
      POI companyPoi = CommonAddrStore.getInstance().getPoiByType(2);
      // A pair is reported only when both addresses are stored and located. Otherwise the hint
      // names what is missing: home located but company not gives hint 6, company located but home
      // not gives hint 5, and neither located gives the combined hint 8.
      if (homePoi != null && companyPoi != null) {
        Poi home = Poi.toPoi(homePoi);
        Poi company = Poi.toPoi(companyPoi);
        boolean homeLocated = isPoiLocated(home);
        boolean companyLocated = isPoiLocated(company);
        if (homeLocated && companyLocated) {
          ArrayList<Poi> pois = new ArrayList<Poi>(2);
          // When the flag is true, home goes first. When it is false, the order is reversed. The
          // listener receives exactly two points.
          if (poiFirstOrder) {
            pois.add(home);
            pois.add(company);
          } else {
            pois.add(company);
            pois.add(home);
          }
          listener.onPoiPairSelected(pois);
        } else if (homeLocated || companyLocated) {
          // 只有一个点定位了
          if (homeLocated) {
            // 家定位了，公司没有
            configureHint.setGroupText(getHintText(6),
                R.color.audio_recg_result_item, R.dimen.input_text_size);
          } else {
            // 公司定位了，家没有
            configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item,
                R.dimen.input_text_size);
          }
        } else {
          // 都没定位
          configureHint.setGroupText(getHintText(8),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        }
      } else {
        // 提示设置
        if (homePoi != null) {
          // This case mirrors the located case. With only home stored the hint asks for company,
          // with only company stored it asks for home, and with neither stored it asks for both.
          configureHint.setGroupText(getHintText(6),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        } else if (companyPoi != null) {
          configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item,
              R.dimen.input_text_size);
        } else {
          configureHint.setGroupText(getHintText(8),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        }
      }
    } else {
      // 家和学校
      POI homePoi = CommonAddrStore.getInstance().getPoiByType(1);
      POI schoolPoi = CommonAddrStore.getInstance().getPoiByType(2);
      // Same logic as the home-and-company branch, with school hints 7 and 9 in place of 6 and 8.
      if (homePoi != null && schoolPoi != null) {
        Poi home = Poi.toPoi(homePoi);
        Poi school = Poi.toPoi(schoolPoi);
        boolean homeLocated = isPoiLocated(home);
        boolean schoolLocated = isPoiLocated(school);
        if (homeLocated && schoolLocated) {
          ArrayList<Poi> pois = new ArrayList<Poi>(2);
          if (poiFirstOrder) {
            pois.add(home);
            pois.add(school);
          } else {
            pois.add(school);
            pois.add(home);
          }
          listener.onPoiPairSelected(pois);
        } else if (homeLocated || schoolLocated) {
          // 只有一个点定位了
          if (homeLocated) {
            // 家定位了，学校没有
            configureHint.setGroupText(getHintText(7),
                R.color.audio_recg_result_item, R.dimen.input_text_size);
          } else {
            // 学校定位了，家没有
            configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item,
                R.dimen.input_text_size);
          }
        } else {
          // 都没定位
          configureHint.setGroupText(getHintText(9),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        }
      } else {
        // 提示设置
        if (homePoi != null) {
          configureHint.setGroupText(getHintText(7), R.color.audio_recg_result_item,
              R.dimen.input_text_size);
        } else if (schoolPoi != null) {
          configureHint.setGroupText(getHintText(5), R.color.audio_recg_result_item,
              R.dimen.input_text_size);
        } else {
          configureHint.setGroupText(getHintText(9),
              R.color.audio_recg_result_item, R.dimen.input_text_size);
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header positions (below getHeaderCount()) are skipped. The rest are shifted down by that
    // count to index the adapter items.
    if (listener == null || position < adapter.getHeaderCount()) {
      return;
    }

    // Example: with one header, list position 3 maps to adapter item 2.
    Object item = getAdapter(getContext()).getItem(position - adapter.getHeaderCount());
    // Route mode works in two clicks. The first click stores the start and swaps the list to
    // pendingPois. The second click appends the destination and reports the pair.
    // awaitingSecondPick is reset only by showRouteList, so later clicks replace the destination.
    if (resultType == 3) {
      if (!awaitingSecondPick) {
        awaitingSecondPick = true;
        // Clearing drops both the start and the destination of any previous pair before the new
        // start is stored.
        if (selectedPois == null) {
          selectedPois = new ArrayList<Poi>(2);
        } else {
          selectedPois.clear();
        }
        // The cast relies on route lists holding only Poi items, which showRouteList sets up.
        selectedPois.add((Poi) item);

        // The view is hidden and then faded back in, so the switch from the start list to the
        // destination list is animated.
        setVisibility(INVISIBLE);
        animateIn();
        showDestList(pendingPois);
      } else {
        // Keeps the list at two entries. A repeated second tap replaces the destination instead of
        // appending a third item.
        if (selectedPois.size() > 1) {
          selectedPois.remove(1);
        }
        selectedPois.add((Poi) item);
        // The same selectedPois instance is passed each time, and it is cleared or changed on the
        // next round.
        listener.onPoiPairSelected(selectedPois);
      }
    } else {
      // Items that are neither Poi nor StreetViewPoiItem are ignored.
      if (item instanceof Poi) {
        listener.onPoiSelected((Poi) item, resultType);
      } else if (item instanceof StreetViewPoiItem) {
        listener.onStreetViewSelected((StreetViewPoiItem) item);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only configure_hint registers this view as its click listener, in showPlaceHint.
    if (v.getId() == R.id.configure_hint) {
      // 点击了提醒设置
      openConfigure();
    }
  }

  /**
   * Switches to the list panel, scrolls to the top and fills the adapter by category. Category 3
   * expects two nested lists: index 0 holds starts and index 1 holds destinations.
   */
  private void showList(String text, ArrayList<?> list, int category, boolean poiFirstOrder, ResultListener listener) {
    resultListContainer.setVisibility(VISIBLE);
    configureView.setVisibility(GONE);

    resultList.smoothScrollToPosition(0);
    if (category == 4) {
      showStreetViewList(text, list, poiFirstOrder);
    } else if (category == 3) {
      if (list.size() == 2) {
        showRouteList(text, list);
      } else {
        // 尽管应该只有两个Poi列表，还是兼容一下
        showPoiList(text, list, category);
      }
    } else {
      showPoiList(text, list, category);
    }
    // Posted to the list's queue so ResultViewUpdateTask runs after the new items have been handed
    // to the list, not within this call.
    resultList.post(new ResultViewUpdateTask(this));
  }

  private void showPlaceHint(String text, int category) {
    resultListContainer.setVisibility(GONE);
    configureView.setVisibility(VISIBLE);
    // The spoken text is wrapped in Chinese quotation marks, as in the list header.
    recgResultCp.setText("“" + text + "”");
    configureHint.setGroupText(getHintText(category), R.color.audio_recg_result_item,
        R.dimen.input_text_size);
    configureHint.setOnClickListener(this);
  }

  /**
   * 显示Poi列表
   * 
   * @param text
   * @param list
   */
  private void showPoiList(String text, ArrayList<?> list, int category) {
    // Category 1 asks for a start and category 2 asks for a destination; every other category uses
    // the generic choose-a-place hint.
    recgResultText.setText("“" + text + "”");
    // 普通的Poi结果
    if (category == 1) {
      resultHint.setText(R.string.choose_route_start);
    } else if (category == 2) {
      resultHint.setText(R.string.choose_route_dest);
    } else {
      resultHint.setText(R.string.choose_place);
    }
    noResultHint.setVisibility(View.GONE);
    getAdapter(getContext()).setItems(list);
  }

  /**
   * Only the hint and the items change. The quoted spoken text set by showRouteList stays.
   */
  private void showDestList(ArrayList<Poi> list) {
    resultHint.setText(R.string.choose_route_dest);
    getAdapter(getContext()).setItems(list);
  }

  private void showRouteList(String text, ArrayList<?> list) {
    recgResultText.setText("“" + text + "”");
    // 路线的Poi结果
    resultHint.setText(R.string.choose_route_start);
    noResultHint.setVisibility(View.GONE);
    // Resets the two-tap state, so the next tap picks a start.
    awaitingSecondPick = false;
    // Destinations are kept for the second step while the starts are shown now. The unchecked
    // casts assume both entries are ArrayList<Poi>.
    pendingPois = (ArrayList<Poi>) list.get(1);
    getAdapter(getContext()).setItems((ArrayList<Poi>) list.get(0));
  }

  /**
   * 显示实景图列表
   * 
   * @param text
   * @param list
   */
  private void showStreetViewList(String text, ArrayList<?> list, boolean poiFirstOrder) {
    recgResultText.setText("“" + text + "”");
    // Items are set before the empty check. A null or empty list therefore still replaces the
    // adapter contents but leaves the previous hints as they were.
    getAdapter(getContext()).setItems(list);
    if (list == null || list.isEmpty()) {
      return;
    }

    StreetViewPoiItem item = null;
    resultHint.setText(R.string.choose_street_view);

    item = (StreetViewPoiItem) list.get(0);
    if (item != null && item.valid) {
      resultHint.setText(R.string.recommend_street_view);
      // Here the flag carries isTitleExactlyMatch from the dialog's onResult. A valid recommended
      // first item without an exact match also shows the no-result hint.
      noResultHint.setVisibility(poiFirstOrder ? View.GONE : View.VISIBLE);
    } else {
      resultHint.setText(R.string.choose_street_view);
      noResultHint.setVisibility(View.GONE);
    }
  }

  /**
   * Loads fade_in, starts it on this view, makes the view visible, and posts ResultViewRefreshTask
   * to run after the list has taken the new items.
   */
  private void animateIn() {
    Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
    inAnim.setAnimationListener(new ResultViewAnimationListener(this));
    this.startAnimation(inAnim);
    setVisibility(VISIBLE);
    resultList.post(new ResultViewRefreshTask(this));
  }

  /**
   * The context is used only on the first call. Later calls return the cached adapter whatever
   * argument is passed.
   */
  public HeaderFooterAdapter getAdapter(Context context) {
    if (adapter == null) {
      adapter = new HeaderFooterAdapter(new ResultListAdapter(this, context));
    }
    return adapter;
  }

  class ResultViewHolder {
    TextView titleView;
    TextView descView;
  }

  /**
   * Shows the divider while the list extends beyond its bottom edge. Example: count 10 with last
   * visible position 7 shows it. Last visible position 9 with a child bottom of 500 against a list
   * bottom of 480 also shows it. A bottom of 470 hides it.
   */
  final void updateBottomLine() {
    if (bottomLine == null || resultList == null || adapter == null) {
      return;
    }

    int lastVisible = resultList.getLastVisiblePosition();
    if (lastVisible < adapter.getCount() - 1) {
      bottomLine.setVisibility(View.VISIBLE);
    } else {
      // 如果最后一个不在底部，也显示线
      View lastView = resultList.getChildAt(lastVisible - resultList.getFirstVisiblePosition());
      if (lastView != null) {
        int bottom = lastView.getBottom();
        int listBottom = resultList.getBottom();
        bottomLine.setVisibility(bottom <= listBottom ? View.GONE : View.VISIBLE);
      } else {
        // With no child at that index (for example before layout), the line is hidden.
        bottomLine.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 打开配置提醒设置
   */
  private void openConfigure() {
    // Opens the common-address settings, then notifies the listener. The result only appears when
    // refreshSavedPlace runs afterwards, as the dialog's showDialog does on return.
    CommonAddrManager.getInstance().startAddrSetting(getContext(), -1, null, 1);
    listener.onConfigureClicked();
  }

  /**
   * 获得点击的。。各种设置
   * 
   * @param category
   * @return
   */
  private String getHintText(int category) {
    // The format string takes one argument. Categories 5 to 7 insert one place name, and 8 joins
    // home, the "and" string and company. Any other value, 9 included, gives home and school.
    String text = getContext().getString(R.string.configure_common_place_hint);
    if (category == 5) {
      // 家
      text = String.format(text, getContext().getString(R.string.home));
    } else if (category == 6) {
      // 公司
      text = String.format(text, getContext().getString(R.string.company));
    } else if (category == 7) {
      // 学校
      text = String.format(text, getContext().getString(R.string.school));
    } else if (category == 8) {
      // 家和公司
      text = String.format(text, getContext().getString(R.string.home)
          + getContext().getString(R.string.and) + getContext().getString(R.string.company));
    } else {
      // 家和学校
      text = String.format(text, getContext().getString(R.string.home)
          + getContext().getString(R.string.and) + getContext().getString(R.string.school));
    }
    return text;
  }

  private static boolean isPoiLocated(Poi poi) {
    boolean b = false;
    if (poi != null) {
      GeoPoint point = poi.point;
      // A point counts as located when either E6 coordinate is non-zero, so (0, 0) is never
      // located. Example: latitude 39900000 with longitude 0 counts as located.
      if (point.getLatitudeE6() != 0 || point.getLongitudeE6() != 0) {
        b = true;
      }
    }
    return b;
  }
}
