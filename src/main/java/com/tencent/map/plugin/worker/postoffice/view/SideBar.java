/*
 * Vertical index bar that shows one view per adapter section and turns a touch's Y into a section.
 * Down and move highlight the background and report the section along with the position the
 * adapter gives for it. Up and cancel restore the transparent background and report the release.
 * Touches are consumed only once an adapter is set.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

public class SideBar
  extends LinearLayout
{
  private SideBarAdapter adapter;
  private OnSelectedListener selectedListener;
  private int highlightColor;
  private int defaultColor;
  private int sectionHeight;
  
  public SideBar(Context context)
  {
    super(context);
    initView();
  }
  
  public SideBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }
  
  /**
   * Views are appended without removing earlier ones, so calling this twice shows both sets of
   * sections.
   */
  public void setAdapter(SideBarAdapter adapter)
  {
    this.adapter = adapter;
    int count = adapter.getSectionCount();
    int i = 0;
    while (i < count)
    {
      View sectionView = adapter.getSectionView(i);
      addView(sectionView);
      i += 1;
    }
  }
  
  public void setOnSelectedListener(OnSelectedListener listener)
  {
    this.selectedListener = listener;
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Despite its name, this holds the whole content height, which onTouchEvent divides by the
    // section count.
    this.sectionHeight = (h - getPaddingTop() - getPaddingBottom());
  }
  
  private void initView()
  {
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    this.highlightColor = PluginRes.getIns().getColor(5, R.color.plugin_all_sidebar_bg);
    this.defaultColor = Color.TRANSPARENT;
    setBackgroundColor(this.defaultColor);
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.adapter != null)
    {
      int section = 0;
      int sectionCount = this.adapter.getSectionCount();
      // With 520 px of content and 26 sections, each band is 20 px, so Y 105 gives section 5.
      // Positions above the top fall to section 0, and those below the bottom to the last section.
      int touchedSection = (int)event.getY() / (this.sectionHeight / sectionCount);
      if (touchedSection >= sectionCount) {
        section = sectionCount - 1;
      } else if (touchedSection >= 0) {
        section = touchedSection;
      }
      // Down and move highlight and report, up and cancel restore the colour, and any other action
      // leaves it as is.
      if ((event.getAction() != MotionEvent.ACTION_DOWN) && (event.getAction() != MotionEvent.ACTION_MOVE))
      {
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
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
        int position = this.adapter.getPositionForSection(section);
        // A section with no position keeps the highlight but reports nothing to the listener.
        if (position == -1) {
          return true;
        }
        if (this.selectedListener != null) {
          this.selectedListener.onSectionSelected(section, position);
        }
      }
      return true;
    }
    // Without an adapter, the event is returned unhandled.
    return false;
  }
  
  public static abstract class SideBarAdapter
    implements SectionIndexer
  {
    public abstract int getSectionCount();
    
    public abstract View getSectionView(int section);
  }
  
  public static abstract interface OnSelectedListener
  {
    public abstract void onSectionSelected(int section, int position);
    
    public abstract void onTouchReleased();
  }
}
