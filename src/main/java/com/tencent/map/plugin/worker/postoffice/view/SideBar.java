package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

/**
 * Vertical index strip; the touch Y coordinate picks one of getSectionCount() equal-height bands.
 */
public class SideBar
  extends LinearLayout
{
  private SideBarAdapter adapter;
  private OnSelectedListener selectedListener;
  private int highlightColor;
  private int defaultColor;
  private int sectionHeight;
  
  public SideBar(Context paramContext)
  {
    super(paramContext);
    initView();
  }
  
  public SideBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }
  
  /**
   * Section views are appended without removing earlier ones, so a second call adds a second set.
   */
  public void setAdapter(SideBarAdapter paramSideBarAdapter)
  {
    this.adapter = paramSideBarAdapter;
    int j = paramSideBarAdapter.getSectionCount();
    int i = 0;
    while (i < j)
    {
      View localView = paramSideBarAdapter.getSectionView(i);
      addView(localView);
      i += 1;
    }
  }
  
  public void setOnSelectedListener(OnSelectedListener paramOnSelectedListener)
  {
    this.selectedListener = paramOnSelectedListener;
  }
  
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Holds the whole content height, not one band; onTouchEvent divides it by the section count.
    this.sectionHeight = (paramInt2 - getPaddingTop() - getPaddingBottom());
  }
  
  private void initView()
  {
    setOrientation(1);
    setGravity(1);
    this.highlightColor = PluginRes.getIns().getColor(5, R.color.plugin_all_sidebar_bg);
    this.defaultColor = 0;
    setBackgroundColor(this.defaultColor);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.adapter != null)
    {
      int i = 0;
      int i1 = this.adapter.getSectionCount();
      // Needs at least one section and sectionHeight no smaller than the count, or the divisor is
      // 0. With 260 px and 13 sections, bands are 20 px and y=45 gives section 2.
      int i2 = (int)paramMotionEvent.getY() / (this.sectionHeight / i1);
      // Touches above the strip map to section 0 and touches below it map to the last section.
      if (i2 >= i1) {
        i = i1 - 1;
      } else if (i2 >= 0) {
        i = i2;
      }
      // Down (0) and move (2) highlight and report, up (1) and cancel (3) restore the colour, and
      // any other action leaves it as is.
      if ((paramMotionEvent.getAction() != 0) && (paramMotionEvent.getAction() != 2))
      {
        if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
        {
          setBackgroundColor(this.defaultColor);
          if (this.selectedListener != null) {
            this.selectedListener.onTouchReleased();
          }
        }
      }
      else
      {
        setBackgroundColor(this.highlightColor);
        int j = this.adapter.getPositionForSection(i);
        // -1 means the section has no list position: the touch is still consumed, but the listener
        // is not told.
        if (j == -1) {
          return true;
        }
        if (this.selectedListener != null) {
          this.selectedListener.onSectionSelected(i, j);
        }
      }
      return true;
    }
    return false;
  }
  
  public static abstract class SideBarAdapter
    implements SectionIndexer
  {
    public abstract int getSectionCount();
    
    public abstract View getSectionView(int paramInt);
  }
  
  public static abstract interface OnSelectedListener
  {
    public abstract void onSectionSelected(int paramInt1, int paramInt2);
    
    public abstract void onTouchReleased();
  }
}
