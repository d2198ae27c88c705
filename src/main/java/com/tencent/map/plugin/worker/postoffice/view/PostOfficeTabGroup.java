/*
 * Single-choice tab strip in which the children of the tabs_container layout act as tabs.
 * selectedId holds the view id of the chosen tab, with -1 meaning none. Clicks and selectTab both
 * go through updateSelection, which marks the matching child selected, deselects the rest and
 * reports the change to the listener. currentPosition and initialIndex track the selected tab's
 * index, and getTabWidth supplies the step from one tab to the next.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class PostOfficeTabGroup
  extends FrameLayout
  implements View.OnClickListener
{
  private int selectedId = -1;
  private LinearLayout tabContainer = null;
  private OnCheckedChangeListener listener;
  private int currentPosition = 0;
  /**
   * Stays -1 until a requested id first matches a child, then keeps that child's index.
   */
  private int initialIndex = -1;
  private boolean focusAnimation = true;
  
  public PostOfficeTabGroup(Context context)
  {
    this(context, null);
  }
  
  public PostOfficeTabGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public int getSelectedId()
  {
    return this.selectedId;
  }
  
  protected void onFinishInflate()
  {
    // Click listeners are attached only to the children present at inflation, so tabs added later
    // do not respond to clicks.
    this.tabContainer = ((LinearLayout)findViewById(R.id.tabs_container));
    int count = this.tabContainer.getChildCount();
    int i = 0;
    while (i < count)
    {
      this.tabContainer.getChildAt(i).setOnClickListener(this);
      i += 1;
    }
  }
  
  public void onClick(View view)
  {
    updateSelection(view.getId(), true);
  }
  
  public void setFocusAnimation(boolean focusAnimation)
  {
    this.focusAnimation = focusAnimation;
  }
  
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Only the tab children are enabled or disabled. super is not called, so the group's own enabled
   * flag stays as it was.
   */
  public void setEnabled(boolean enabled)
  {
    if (this.tabContainer != null)
    {
      int count = this.tabContainer.getChildCount();
      int i = 0;
      while (i < count)
      {
        View tab = this.tabContainer.getChildAt(i);
        if (tab != null) {
          tab.setEnabled(enabled);
        }
        i += 1;
      }
    }
  }
  
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }
  
  public void selectTab(int tabId)
  {
    updateSelection(tabId, false);
  }
  
  private void updateSelection(int tabId, boolean fromClick)
  {
    // Reselecting the current id does nothing, while -1 always proceeds so that it can clear the
    // selection. Nothing happens before inflation has found the container.
    if (((tabId != -1) && (tabId == this.selectedId)) || (this.tabContainer == null)) {
      return;
    }
    int count = this.tabContainer.getChildCount();
    int j = 0;
    while (j < count)
    {
      View tab = this.tabContainer.getChildAt(j);
      if (tabId == tab.getId())
      {
        if (tabId != this.selectedId)
        {
          tab.setSelected(true);
          // A click with focus animation on only records the index, and only when the tabs have a
          // width. Otherwise the index is recorded and passed to animateToPosition, again only
          // when the width is known.
          if ((fromClick) && (this.focusAnimation))
          {
            setCurrentPosition(findTabIndex(tabId));
          }
          else
          {
            int tabWidth = getTabWidth();
            if (tabWidth != 0)
            {
              this.currentPosition = findTabIndex(tabId);
              animateToPosition(this.currentPosition, tabWidth);
            }
          }
          this.selectedId = tabId;
          // The listener runs inside the loop, so at that moment the tabs after this one have not
          // yet been deselected.
          if (this.listener != null) {
            this.listener.onTabChanged(this, this.selectedId);
          }
        }
        // On the first match, this sets currentPosition to the matched index even when the width
        // check above skipped it.
        if (-1 == this.initialIndex)
        {
          this.initialIndex = j;
          this.currentPosition = j;
        }
      }
      else
      {
        tab.setSelected(false);
      }
      j += 1;
    }
    // For -1, the loop has deselected the tabs whose id differs; selectedId is then cleared and
    // the listener receives -1.
    if (tabId == -1) {
      this.selectedId = tabId;
    }
    if ((tabId == -1) && (this.listener != null)) {
      this.listener.onTabChanged(this, tabId);
    }
  }
  
  private void animateToPosition(int position, int tabWidth) {}
  
  private int findTabIndex(int tabId)
  {
    int count = this.tabContainer.getChildCount();
    int j = 0;
    while (j < count)
    {
      if (tabId == this.tabContainer.getChildAt(j).getId()) {
        return j;
      }
      j += 1;
    }
    // An id that no child has gives 0, the same result as the first tab.
    return 0;
  }
  
  /**
   * Returns the horizontal step between tab starts, assuming every tab is as wide as the first and
   * the leftover space is split evenly between them. With a 300 px container and three 80 px tabs,
   * the leftover 60 px gives a 30 px gap and a step of 110. With one tab, the step is the whole
   * container width.
   */
  private int getTabWidth()
  {
    int count = this.tabContainer.getChildCount();
    if (count <= 0) {
      return 0;
    }
    int i = this.tabContainer.getWidth();
    int firstTabWidth = this.tabContainer.getChildAt(0).getWidth();
    if (i == 0)
    {
      // Before layout the width is 0, so the container is measured with unspecified specs to get
      // its natural width instead.
      this.tabContainer.measure(0, 0);
      i = this.tabContainer.getMeasuredWidth();
      firstTabWidth = this.tabContainer.getChildAt(0).getMeasuredWidth();
    }
    i -= firstTabWidth * count;
    int gap = count - 1 > 0 ? i / (count - 1) : i;
    return gap + firstTabWidth;
  }
  
  private void setCurrentPosition(int position)
  {
    // The position is dropped when the container is missing or its tabs have no width yet.
    if ((this.tabContainer == null) || (getTabWidth() == 0)) {
      return;
    }
    this.currentPosition = position;
  }
  
  public static abstract interface OnCheckedChangeListener
  {
    public abstract void onTabChanged(PostOfficeTabGroup group, int checkedId);
  }
}
