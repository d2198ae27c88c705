/*
 * A screen for entering a new name for a favourite. The favourite is either a POI passed as JSON
 * in "extra_fav_poi", which is saved through FavoriteManager.add, or an existing item given by
 * "extra_item_index" in the list of the tab selected in FavoriteListController.currentTab. Input
 * is checked against empty text and the "my location" string. Invalid input shakes the field and
 * fades the error text in, and the next edit fades it out. Renaming holds the chosen manager's
 * lock, so the index lookup and the rename see the same list.
 */
package com.tencent.map.ama.favorite.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

import java.util.List;

/**
 * 收藏改名，收藏POI时也可以改名
 *
 */
public class FavoriteRenameActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{
    private View cancelView;
    private Button saveButton;
    
    protected AutoCompleteTextViewPlus inputView = null;
    protected TextView errorView = null;
    
    protected Poi poi = null; 

    public static Intent createIntent(Context context)
    {
        return new Intent(context, FavoriteRenameActivity.class);
    }

    @Override
    protected void initContentViews()
    {
        // The nav bar's back button cancels and its right-hand button saves; both route to
        // onClick.
        NavBar nav = NavBar.create(this, R.string.rename_title, true, R.string.save);
        navBar = nav.getRootView();
        cancelView = nav.getBackButton();
        cancelView.setOnClickListener(this);
        saveButton = nav.getRightButton();
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initNavigationViews()
    {
        navShadow = inflate(R.layout.favorite_rename);
        
        // The activity is the input's TextWatcher, so any edit can hide a visible error.
        inputView = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.fav_rename_input);        
        inputView.addTextChangedListener(this);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            String currentName = "";
            if (intent.hasExtra("extra_fav_poi")) {
                // The poi path takes priority. A POI that fails to parse leaves poi null, the
                // field stays blank, and save() then takes the index path.
                poi = Poi.fromJsonString(intent.getStringExtra("extra_fav_poi"));
                if (poi != null) {
                    currentName = poi.name;
                }
            } else {
                currentName = intent.getStringExtra("extra_cur_name");
            }
            
            // With no name extra the field is left empty. setSelection places the cursor after the
            // prefilled text.
            if (currentName != null)
            {
                inputView.setText(currentName);
                inputView.setSelection(currentName.length());
            }
        
            // errorView is only looked up when an intent exists; every later use checks it for
            // null.
            errorView = (TextView) navShadow.findViewById(R.id.fav_rename_fail);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleIntent(Intent intent)
    {

    }

    @Override
    public void onClick(View v)
    {
        if (v == saveButton)
        {
            this.save();
        }
        else if (v == cancelView)
        {
            this.finish();
        }
    }

    @SuppressWarnings("unchecked")
    protected void save()
    {
        // Nothing happens unless validation passes; the shake and error animations come from
        // validateInput itself.
        if (this.inputView != null && validateInput())
        {
            Intent intent = this.getIntent();
            if (intent == null)
                return;
            
            String inputText = this.inputView.getText().toString().trim();
            
            boolean isSuccess = false;
            
            if (poi != null) {
                // The POI path always counts as success once add is called.
                poi.name = inputText;
                FavoriteManager.instance.add(poi);
                isSuccess = true;
            } else {
                int index = intent.getIntExtra("extra_item_index", -1);
                // A missing index returns without finish(), so the screen stays open.
                if (-1 == index)
                {
                    return;
                }
                
                // A tab value other than 1, 2 or 3 matches no case. isSuccess then stays false,
                // and the screen closes without a toast.
                switch (FavoriteListController.currentTab)
                {
                    case 1:
                        synchronized (FavoriteManager.instance.lock)
                        {
                            List list = FavoriteManager.instance.getItems();
                            
                            // The bounds check protects against a stale index if the list changed
                            // after the screen opened.
                            if(index >= 0 && index < list.size())
                            {
                                FavoriteManager.instance.rename((FavoriteItem) list.get(index),
                                        inputText);
                                isSuccess = true;
                            }
                            // This break leaves the synchronized block, releasing the lock, and
                            // then exits the switch.
                            break;
                        }
                    case 2:
                        synchronized (FavoriteRouteManager.instance.lock)
                        {
                            List list = FavoriteRouteManager.instance.getItems();
                            
                            if(index >= 0 && index < list.size())
                            {
                                FavoriteRouteManager.instance.rename((FavoriteItem) list.get(index),
                                        inputText);
                                isSuccess = true;
                            }
                            break;
                        }
                    case 3:
                        synchronized (FavoriteStreetManager.instance.lock)
                        {
                            List list = FavoriteStreetManager.instance.getItems();
                            
                            if(index >= 0 && index < list.size())
                            {
                                FavoriteStreetManager.instance.rename((FavoriteItem) list.get(index), inputText);
                                isSuccess = true;
                            }
                            break;
                        }
                }
            }
            if (isSuccess)
            {
                Toast.makeText(this, R.string.rename_favorite_success, Toast.LENGTH_SHORT).show();
            }
            
            // Every validated save closes the screen, whether or not the rename happened.
            this.finish();
        }
    }
    
    /**
     * 验证输入的收藏名是否有效
     */
    protected boolean validateInput()
    {
        boolean result = false;
        // Without an input view the result stays false, and no shake or error is shown.
        if(inputView != null)
        {
            result = true;
            String inputName = inputView.getText().toString().trim();
            String myLocationString = getResources().getString(R.string.rename_mylocation);
            if (StringUtil.isEmpty(inputName))
            {
                if(errorView != null)
                    errorView.setText(R.string.rename_blank_input_msg);
                result = false;
            }
            // Both checks run in turn; whichever fails last sets the message, and any failure
            // triggers one shake and one error fade-in.
            if (inputName.equals(myLocationString))
            {
                if(errorView != null)
                    errorView.setText(R.string.rename_fail_msg);
                result = false;
            }
            
            if(!result)
            {
                shakeInput();
                showError();
            }
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Hiding only a visible error avoids replaying the fade-out on every keystroke.
        if(errorView != null && errorView.isShown())
            hideError();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
    
    private void shakeInput()
    {
        if(inputView == null)
            return;
        
        // The warning background is set before the shake starts.
        inputView.setBackgroundResource(R.drawable.input_search_warning);
        
        AnimationSet shakeSet = new AnimationSet(true);
        shakeSet.setRepeatCount(10);
        shakeSet.setInterpolator(new DecelerateInterpolator());
        // ShakeAnimListener receives the set's start, repeat and end callbacks and is given this
        // activity.
        shakeSet.setAnimationListener(new ShakeAnimListener(this));
        // Four 70 ms rotations about the view's centre, chained by start offsets of 0, 70, 140 and
        // 210 ms, swing 0 to 1, back to 0, to -1 and back to 0 degrees, 280 ms in all. fillAfter
        // holds each end angle.
        RotateAnimation rAnim = new RotateAnimation(0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim.setDuration(70);
        rAnim.setFillAfter(true);
        RotateAnimation rAnim2 = new RotateAnimation(1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim2.setDuration(70);
        rAnim2.setStartOffset(70);
        rAnim2.setFillAfter(true);
        RotateAnimation rAnim3 = new RotateAnimation(0.0f, -1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim3.setDuration(70);
        rAnim3.setStartOffset(140);
        rAnim3.setFillAfter(true);
        RotateAnimation rAnim4 = new RotateAnimation(-1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim4.setDuration(70);
        rAnim4.setStartOffset(210);
        rAnim4.setFillAfter(true);
        shakeSet.addAnimation(rAnim);
        shakeSet.addAnimation(rAnim2);
        shakeSet.addAnimation(rAnim3);
        shakeSet.addAnimation(rAnim4);
        
        inputView.startAnimation(shakeSet);
        
    }
    
    private void showError()
    {
        if(errorView == null)
            return;
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_fade_in);
        // FadeInListener is handed this activity, so work can follow once the fade-in ends.
        anim.setAnimationListener(new FadeInListener(this));
        errorView.startAnimation(anim);
    }
    
    private void hideError()
    {
        if(errorView == null)
            return;
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_fade_out);
        // FadeOutListener is handed this activity, so work can follow once the fade-out ends.
        anim.setAnimationListener(new FadeOutListener(this));
        errorView.startAnimation(anim);
    }
}
