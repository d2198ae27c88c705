/*
 * A favourites list row that switches between an edit look (checkbox, settings icon and gap) and a
 * plain look (star icon). It forwards checkbox and settings clicks to an ItemClickListener,
 * passing its own view tag as the item. Child views are looked up in onFinishInflate, so the row
 * must be inflated from a layout that holds those ids before setCurrentState is called. The zoom
 * methods animate the edit controls and hand this view to the Show and Hide animation listeners.
 */
package com.tencent.map.ama.favorite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class FavoriteItemView extends LinearLayout implements View.OnClickListener
{
    CheckBox checkBox = null;
    ImageView settingIcon = null;
    ImageView starIcon = null;
    View gapView = null;

    AnimEndListener animListener = null;
    private ItemClickListener clickListener = null;

    public FavoriteItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    };

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The checkbox and settings icon route their clicks to this view's onClick, which tells
        // them apart by id.
        checkBox = (CheckBox) findViewById(R.id.fav_checkbox);
        checkBox.setOnClickListener(this);

        gapView = findViewById(R.id.gap);

        settingIcon = (ImageView) findViewById(R.id.fav_setting);
        settingIcon.setOnClickListener(this);

        starIcon = (ImageView) findViewById(R.id.fav_star);
    }

    public void setAnimListener(AnimEndListener listener)
    {
        animListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        clickListener = listener;
    }

    public void playZoomIn()
    {
        // Guards calls made before inflation has found the controls.
        if (checkBox == null || settingIcon == null)
            return;

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.zoom_in_anim);
        // A single Animation instance, with one show listener, drives both controls.
        animation.setAnimationListener(new FavoriteItemShowListener(this));

        checkBox.startAnimation(animation);
        settingIcon.startAnimation(animation);
    }

    public void setCurrentState(int state)
    {
        // Any state other than 3 falls to the plain look, which shows only the star.
        if (state == 3/* edit mode */)
        {
            checkBox.setVisibility(View.VISIBLE);
            settingIcon.setVisibility(View.VISIBLE);
            gapView.setVisibility(View.VISIBLE);
            starIcon.setVisibility(View.GONE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
            settingIcon.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
            starIcon.setVisibility(View.VISIBLE);
        }

    }

    public void playZoomOut()
    {
        if (checkBox == null || settingIcon == null)
            return;

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.zoom_out_anim);
        checkBox.startAnimation(animation);
        settingIcon.startAnimation(animation);

        Animation animation2 = AnimationUtils.loadAnimation(this.getContext(),
                R.anim.flash_fade_in);
        // The hide listener is attached to the controls' zoom-out animation, not to the star's
        // fade-in.
        animation.setAnimationListener(new FavoriteItemHideListener(this));
        starIcon.startAnimation(animation2);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.fav_setting)
        {
            this.onSettingClick();
        }
        else if (v.getId() == R.id.fav_checkbox)
        {
            if (null == clickListener)
                return;

            // Android toggles the checkbox before its click listener runs, so this reads the new
            // checked state.
            boolean flag = checkBox.isChecked();
            clickListener.onCheckChanged(flag, this.getTag());
        }
    }

    private void onSettingClick()
    {
        if (null == clickListener)
            return;

        // The view tag is passed as the item; it is null if no tag was set.
        clickListener.onSettingClicked(this.getTag());
    }

    public interface AnimEndListener
    {
        public abstract void onAnimEnd();
    }

    public interface ItemClickListener
    {
        public abstract void onCheckChanged(boolean isChecked, Object item);

        public abstract void onSettingClicked(Object item);
    }

    public static class ItemState
    {
        /**
         * Pairs a state number with a display label.
         */
        public int state;
        public String label;

        public ItemState(int state, String label)
        {
            this.state = state; // current state
            this.label = label;
        }
    };

}
