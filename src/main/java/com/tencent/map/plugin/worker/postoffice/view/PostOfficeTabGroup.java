package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

/**
 * Row of tabs taken from the direct children of tabs_container, with each tab keyed by its view
 * id; selectedId of -1 means no tab is selected.
 */
public class PostOfficeTabGroup
  extends FrameLayout
  implements View.OnClickListener
{
  private int selectedId = -1;
  private LinearLayout tabContainer = null;
  private OnCheckedChangeListener listener;
  private int currentPosition = 0;
  private int initialIndex = -1;
  private boolean focusAnimation = true;
  
  public PostOfficeTabGroup(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public PostOfficeTabGroup(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public int getSelectedId()
  {
    return this.selectedId;
  }
  
  protected void onFinishInflate()
  {
    // The inflated layout must contain tabs_container, or the next line fails on null.
    this.tabContainer = ((LinearLayout)findViewById(R.id.tabs_container));
    int j = this.tabContainer.getChildCount();
    int i = 0;
    while (i < j)
    {
      this.tabContainer.getChildAt(i).setOnClickListener(this);
      i += 1;
    }
  }
  
  public void onClick(View paramView)
  {
    updateSelection(paramView.getId(), true);
  }
  
  public void setFocusAnimation(boolean paramBoolean)
  {
    this.focusAnimation = paramBoolean;
  }
  
  public void setOnCheckedChangeListener(OnCheckedChangeListener paramOnCheckedChangeListener)
  {
    this.listener = paramOnCheckedChangeListener;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    if (this.tabContainer != null)
    {
      int j = this.tabContainer.getChildCount();
      int i = 0;
      while (i < j)
      {
        View localView = this.tabContainer.getChildAt(i);
        if (localView != null) {
          localView.setEnabled(paramBoolean);
        }
        i += 1;
      }
    }
  }
  
  protected void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);
  }
  
  public void selectTab(int paramInt)
  {
    updateSelection(paramInt, false);
  }
  
  private void updateSelection(int paramInt, boolean paramBoolean)
  {
    // Selecting the current id again does nothing, but -1 always passes. Before inflation, when
    // tabContainer is null, every call is ignored.
    if (((paramInt != -1) && (paramInt == this.selectedId)) || (this.tabContainer == null)) {
      return;
    }
    int k = this.tabContainer.getChildCount();
    int j = 0;
    while (j < k)
    {
      View localView = this.tabContainer.getChildAt(j);
      if (paramInt == localView.getId())
      {
        if (paramInt != this.selectedId)
        {
          localView.setSelected(true);
          // Clicks with focusAnimation go through setCurrentPosition; other calls set the position
          // directly, but only once a tab width can be computed.
          if ((paramBoolean) && (this.focusAnimation))
          {
            setCurrentPosition(findTabIndex(paramInt));
          }
          else
          {
            int i = getTabWidth();
            if (i != 0)
            {
              this.currentPosition = findTabIndex(paramInt);
              animateToPosition(this.currentPosition, i);
            }
          }
          // selectedId is stored before the listener runs so getSelectedId returns the new tab
          // inside the callback.
          this.selectedId = paramInt;
          if (this.listener != null) {
            this.listener.onTabChanged(this, this.selectedId);
          }
        }
        // Records the index of the first tab ever matched; it is never overwritten.
        if (-1 == this.initialIndex)
        {
          this.initialIndex = j;
          this.currentPosition = j;
        }
      }
      else
      {
        localView.setSelected(false);
      }
      j += 1;
    }
    // With -1 every tab is deselected and the listener gets -1.
    if (paramInt == -1) {
      this.selectedId = paramInt;
    }
    if ((paramInt == -1) && (this.listener != null)) {
      this.listener.onTabChanged(this, paramInt);
    }
  }
  
  private void animateToPosition(int paramInt1, int paramInt2) {}
  
  /**
   * Returns 0, the first tab, when no child has this id.
   */
  private int findTabIndex(int paramInt)
  {
    int k = this.tabContainer.getChildCount();
    int j = 0;
    while (j < k)
    {
      if (paramInt == this.tabContainer.getChildAt(j).getId()) {
        return j;
      }
      j += 1;
    }
    return 0;
  }
  
  /**
   * Pitch of one tab: first tab width plus an even share of the leftover space. A 300 px container
   * with three 80 px tabs leaves 60, which gives 30 per gap, so 110.
   */
  private int getTabWidth()
  {
    int i1 = this.tabContainer.getChildCount();
    if (i1 <= 0) {
      return 0;
    }
    int i = this.tabContainer.getWidth();
    int j = this.tabContainer.getChildAt(0).getWidth();
    if (i == 0)
    {
      // Not laid out yet, so it measures unconstrained to get a width.
      this.tabContainer.measure(0, 0);
      i = this.tabContainer.getMeasuredWidth();
      j = this.tabContainer.getChildAt(0).getMeasuredWidth();
    }
    i -= j * i1;
    // With a single tab, all of the leftover width is added.
    int k = i1 - 1 > 0 ? i / (i1 - 1) : i;
    return k + j;
  }
  
  private void setCurrentPosition(int paramInt)
  {
    // Leaves currentPosition unchanged until a tab width is known.
    if ((this.tabContainer == null) || (getTabWidth() == 0)) {
      return;
    }
    this.currentPosition = paramInt;
  }
  
  public static abstract interface OnCheckedChangeListener
  {
    public abstract void onTabChanged(PostOfficeTabGroup paramPostOfficeTabGroup, int paramInt);
  }
}
