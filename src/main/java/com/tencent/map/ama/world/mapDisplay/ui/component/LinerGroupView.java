/*
 * Lays out one child view per adapter item and turns their clicks into AdapterView item clicks
 * with single selection. setAdapter rebuilds the children, addItemView tags each child with its
 * adapter index, and onClick reads that tag, flips the selection through toggleSelection and
 * reports the click to the listener.
 */
package com.tencent.map.ama.world.mapDisplay.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinerGroupView extends LinearLayout implements View.OnClickListener{

    private AdapterView.OnItemClickListener itemClickListener;
    private BaseAdapter adapter;
    /**
     * When true, a click that deselects the already selected item is reported with
     * INVALID_POSITION instead of its index.
     */
    private boolean needRepeatClickState = false;//是否需要触发重复点击行为

    public LinerGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new ConsumeTouchListener(this));// consume all touch events
    }


    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshItems();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public void setNeedRepeatClickState(boolean state)
    {
        this.needRepeatClickState = state;
    }

    /**
     * Removes all current children and asks the adapter for a fresh view of each item, passing no
     * convertView and no parent; a null view is skipped.
     */
    private void refreshItems(){
        if(this.adapter != null){
            removeAllViews();
            int count = adapter.getCount();
            for (int i=0; i < count; i++){
                View view = adapter.getView(i, null, null);
                if(view != null){
                    addItemView(view, i);
                }
            }
        }
    }

    /**
     * Selects child p and clears every other child, and returns true only when p was already
     * selected, in which case it is cleared too. With three children and p = 1, the first call
     * selects child 1 and returns false, and the second clears it and returns true. An
     * out-of-range p changes nothing and returns false.
     */
    public boolean toggleSelection(int p)
    {
        boolean toggled = false;
        int count = getChildCount();
        if(p >= 0 && p < count)
        {
            for(int i=0; i<count; i++)
            {
                View view = getChildAt(i);
                if(i==p){
                    if(!view.isSelected()){
                        view.setSelected(true);
                    }else
                    {
                        view.setSelected(false);
                        toggled = true;
                    }
                }else
                {
                    view.setSelected(false);
                }
            }
        }
        return toggled;
    }

    private void addItemView(View view, int position){
        if(view != null){
            ViewGroup.LayoutParams preParams = view.getLayoutParams();
            if(preParams == null)//如果不提供layoutparams， 则我们将按照MATCH_PARENT、权重为1的方案来布局
            {
                // With MATCH_PARENT and weight 1 on each, the children split the layout's length
                // equally.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1.0f);
                params.gravity = Gravity.CENTER;
                preParams = params;
            }
            addView(view, preParams);
            // The tag holds the adapter index that onClick later reports.
            view.setTag(position);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(this.itemClickListener != null)
        {
            Object o = v.getTag();
            if(o instanceof Integer)
            {
                // Selection is toggled on every click, and the id argument always carries the
                // index.
                if(toggleSelection((Integer)o)&& needRepeatClickState){
                    itemClickListener.onItemClick(null,v,AdapterView.INVALID_POSITION,(Integer)o);
                }else{
                   itemClickListener.onItemClick(null,v,(Integer)o,(Integer)o);
                }
            }
        }
    }
}
