/*
 * Builds a two-part card inside a drawer: a front panel above a back content view, both made by a
 * CardFactory from the current type and data. setItem, setItemAt and updateItem store the type and
 * data and call rebuildCard, which keeps each part whose isDataChanged returns true and recreates
 * the others. The loading flag lets setItemAt act once until updateItem or setItem clears it, and
 * setItemAt posts the back card's data update 500 ms later. Tapping the front card opens the
 * drawer, or closes it when open.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.qrom.map.R;

public class FlipCardView implements View.OnClickListener, PanelHost, FilterPanel {

    protected Context context;
    /**
     * True only on the build that created the container; only that build puts the divider, spacer
     * and container into the drawer.
     */
    private boolean firstShow;
    /**
     * Vertical layout holding front card, divider, back card and bottom strip in that order; made
     * once and reused by every later rebuild.
     */
    private LinearLayout container;
    protected CardFactory factory;
    protected ViewDrawerSimple drawer;
    /**
     * Set after setItemAt has run; further setItemAt calls do nothing until updateItem or setItem
     * resets it to false.
     */
    private boolean loading;
    private int cardType;
    private Object cardData;

    // front card part
    private SelectPointPanel frontCard;
    // back card part
    CardContent backCard;
    /**
     * Grey strip below the back card; always removed and recreated together with the back card.
     */
    private View bottomView;

    public FlipCardView(Context context, CardFactory factory) {
        super();
        this.firstShow = true;
        this.container = null;
        this.loading = false;
        this.factory = factory;
        this.context = context;
        drawer = new ViewDrawer(context);
    }

    public View getPanelView() {
        return drawer;
    }

    @Override
    public void setItem(int type, Object data) {
        // updateItem rebuilds and refreshes the front card; clearing loading afterwards makes
        // setItemAt run and schedule the back-card update even if an earlier setItemAt had set the
        // flag.
        this.updateItem(type, data);
        this.loading = false;
        this.setItemAt(type, data);
    }

    @Override
    public void setItemAt(int type, Object data) {
        if (!loading) {
            cardData = data;
            cardType = type;
            rebuildCard();
            if (backCard != null) {
                // ShowCardRunnable reads owner.backCard when it runs, so if a rebuild replaces the
                // back card within the 500 ms, the newer card gets the data.
                backCard.getView().postDelayed(new ShowCardRunnable(this, type, data), 500L);
            }
            loading = true;
        }
    }

    @Override
    public void updateItem(int type, Object data) {
        loading = false;
        cardData = data;
        cardType = type;
        rebuildCard();
        if (frontCard != null) {
            frontCard.updateData(type, data);
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active only when a back card exists and the drawer is open; before the first
        // rebuild it is always false.
        return drawer != null && backCard != null ? drawer.isOpened() : false;
    }

    @Override
    public void dismiss() {
        if (drawer != null) {
            drawer.close();
        }
    }

    @Override
    public boolean isShowing() {
        return drawer != null && drawer.getParent() != null;
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        if (drawer != null) {
            drawer.open();
        }
    }

    @Override
    public SelectPointPanel getPanel() {
        return frontCard;
    }

    @Override
    public void setSelectListener(DrawerListener listener) {
        if (drawer != null) {
            drawer.setListener(listener);
        }
    }
    @Override
    public Object getData() {
        return cardData;
    }

    @Override
    public void onClick(View v) {
        // The front card view gets id 0 in rebuildCard and is the only view this class registers
        // itself on, so only front-card taps toggle the drawer.
        if (v.getId() == 0) {
            if (drawer.isOpened()) {
                // Open states 1 and 2 each log a different statistics event before closing; other
                // states close without logging.
                if (drawer.openState == 1) {
                    UserActionStat.statSimpleEvent("map_poi_pr_lar_c");
                } else if (drawer.openState == 2) {
                    UserActionStat.statSimpleEvent("map_poi_mid_down");
                }
                drawer.close();
            } else {
                drawer.open();
            }
        }
    }

    /**
     * Reuses the container across calls; a card whose isDataChanged returns true stays, one
     * returning false is removed and recreated through the factory with the stored type and data.
     * Any exception is caught and printed, so callers never see a failure.
     */
    private void rebuildCard() {
        try {
            int windowHeight = SystemUtil.getAppDisplayHeight(context);
            if (container == null) {
                container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setBackgroundColor(
                        container.getResources().getColor(R.color.tos_common_white));
                firstShow = true;
            } else {
                firstShow = false;
            }
            if (frontCard != null) {
                // The empty branch keeps the current front card; otherwise its view is removed and
                // the field cleared so it is rebuilt below.
                if (frontCard.isDataChanged(cardType, cardData)) {

                } else {
                    container.removeView(frontCard.getView());
                    frontCard = null;
                }
            }
            if (backCard != null) {
                if (backCard.isDataChanged(cardType, cardData)) {

                } else {
                    container.removeView(backCard.getView());
                    // The bottom strip belongs to the back card and is dropped with it, so the new
                    // strip added below is never doubled.
                    container.removeView(bottomView);
                    backCard = null;
                    bottomView = null;
                }
            }
            // Runs only when at least one part must be recreated; if both cards were kept, the
            // layout is left untouched.
            if (frontCard == null || backCard == null) {
                Resources res = context.getResources();
                int frontCardHeight = res.getDimensionPixelSize(R.dimen.flip_card_height);
                // The spacer takes the height the front card leaves free (example: 1920 - 300 = 1620 px); the back
                // card that less the status bar the open card stops under and the 1 px divider, so it ends in the window.
                int bgHeight = windowHeight - frontCardHeight;
                LinearLayout mainContainer = new LinearLayout(context);
                mainContainer.setOrientation(LinearLayout.VERTICAL);
                View bgView = new View(context);
                bgView.setId(2);
                mainContainer.addView(bgView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, bgHeight));

                container.setId(3);
                if (frontCard == null) {
                    frontCard = factory.createFrontCard(context, cardType, cardData);
                    frontCard.getView().setId(0);
                    frontCard.getView().setOnClickListener(this);
                    // Inserted at index 0 so a recreated front card always sits above the divider
                    // and back card. Example: children divider, back, bottom become front,
                    // divider, back, bottom.
                    container.addView(frontCard.getView(), 0, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, frontCardHeight));
                }
                if (backCard == null) {
                    backCard = factory.createCardContent(context, cardType, cardData);
                    backCard.getView().setId(1);
                    // Appended at the end, so it lands after the front card and divider; the
                    // bottom strip follows it.
                    container.addView(backCard.getView(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, bgHeight - SystemUtil.getStatusBarHeight(context) - 1));
                    bottomView = new View(context);
                    bottomView.setBackgroundColor(0xFFF7F7F7);
                    int bottomViewHeight = res
                            .getDimensionPixelSize(R.dimen.flip_card_bottom_view_height);
                    container.addView(bottomView,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomViewHeight));
                }

                // Only the first build inserts the divider at index 1, between front and back
                // card, and places the container under the spacer in the drawer. Later builds only
                // change the container's children, and the spacer layout they make is not
                // attached.
                if (firstShow) {
                    // 添加横线
                    ImageView line = new ImageView(context);
                    line.setBackgroundColor(0xFFF7F7F7);
                    line.setImageResource(R.color.disable);
                    int padding = context.getResources().getDimensionPixelSize(
                            R.dimen.component_edge_margin_big);
                    line.setPadding(padding, 0, padding, 0);
                    // INVISIBLE still reserves the 1 px height, matching the 1 px taken off the
                    // back card's height above.
                    line.setVisibility(ImageView.INVISIBLE);
                    LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    container.addView(line, 1, vlp);
                    mainContainer.addView(container);

                    drawer.addView(mainContainer);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPanelState(int state) {
        if (drawer != null) {
            drawer.setPanelState(state);
        }
    }

    @Override
    public void setMode(int mode) {
        if (drawer != null) {
            drawer.setMode(mode);
        }
    }

    @Override
    public void release() {
        if (drawer != null) {
            drawer.open();
        }
    }

    /**
     * Calls show on the current front card; before the first rebuild there is none, and nothing
     * happens.
     */
    public void refreshFrontCard() {
        if (frontCard != null) {
            frontCard.show();
        }
    }
}
