/*
 * Screen for saving the current street view scene as a favorite. initNavigationViews reads the
 * scene and a POI name from the intent and prefills the name field. Save validates the trimmed
 * name, writes it into the scene and builds a FavoriteItem whose data is JSON holding svid and the
 * heading and pitch from DisplayScale. It then picks a description by scene type and adds the item
 * to FavoriteStreetManager. Invalid input shakes the field and fades in an error tip, and the next
 * edit fades the tip out again.
 */
package com.tencent.map.ama.favorite.ui;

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
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 街景收藏Activity
 */

public class FavoriteStreetHomeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
  AutoCompleteTextViewPlus renameInput;
  TextView failTipView;
  private View cancelView;
  private Button saveButton;
  /**
   * Scene from the STREET_INFO intent extra; saveFavorite renames it before wrapping it in the new
   * favorite.
   */
  StreetScene streetInfo = null;
  private String poiName = null;

  @Override
  protected void initContentViews() {
    // The nav bar's back button cancels and its right button saves, and both clicks are handled in
    // onClick.
    NavBar navBar = NavBar.create(this, "街景收藏", true, R.string.save);
    this.navBar = navBar.getRootView();
    cancelView = navBar.getBackButton();
    cancelView.setOnClickListener(this);
    saveButton = navBar.getRightButton();
    saveButton.setOnClickListener(this);
  }

  @Override
  protected void initNavigationViews() {
    navShadow = inflate(R.layout.favorite_rename);
    renameInput = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.fav_rename_input);
    renameInput.addTextChangedListener(this);
    Intent intent = getIntent();
    // Without an intent the field gets no prefill and failTipView stays unassigned; validation and
    // the tip methods check it for null.
    if (intent == null) {
      return;
    }
    streetInfo = (StreetScene) intent.getSerializableExtra("STREET_INFO");
    poiName = intent.getStringExtra("poi_name");

    // 填写默认名字
    String addressString = "";
    // Default name precedence: a non-empty scenic name, then a non-empty poi_name, then the road
    // name unless it is NA; otherwise the field stays blank.
    if (streetInfo != null) {
      if (!streetInfo.scenic_name.equals("")) {
        addressString = streetInfo.scenic_name;
      } else {
        if (!poiName.equals("")) {
          addressString = poiName;
        } else if ("" != streetInfo.getRoadName()) {
          if (!streetInfo.getRoadName().equals("NA")) {
            addressString = streetInfo.getRoadName();
          }
        }

      }
    }
    renameInput.setText(addressString);
    // Places the cursor at the end of the prefilled text.
    renameInput.setSelection(addressString.length());
    // 错误提示，默认隐藏
    failTipView = (TextView) navShadow.findViewById(R.id.fav_rename_fail);
    failTipView.setVisibility(View.GONE);
  }

  @Override
  protected void handleIntent(Intent intent) {
  }

  @Override
  public void onClick(View v) {
    // Views are matched by identity against the two nav bar buttons.
    if (v == saveButton) {
      saveFavorite();
    } else if (v == cancelView) {
      finish();
    }
  }

  private void saveFavorite() {
    // Nothing is saved unless validateInput passes; a failure there has already shown the error
    // feedback.
    if (renameInput != null && validateInput()) {
      Intent intent = getIntent();
      if (intent == null) {
        return;
      }

      // Trimmed the same way as in validateInput, so the saved name is the validated name.
      String name = renameInput.getText().toString().trim();

      // add favorite street view
      streetInfo.scenic_name = name;
      // The scene has just been renamed, so FavoriteItem wraps it with the new name.
      FavoriteItem fav = new FavoriteItem(streetInfo);
      JSONObject data = new JSONObject();
      try {
        data.put("svid", streetInfo.svid);
        // Heading and pitch are reduced to one decimal place by MathUtil before they are stored.
        float heading = MathUtil.getFloatByDecimalNum(DisplayScale.getInstance().getHeading(), 1);
        float pitch = MathUtil.getFloatByDecimalNum(DisplayScale.getInstance().getPitch(), 1);
        data.put("heading", heading);
        data.put("pitch", pitch);
      } catch (JSONException e) {
        // JSONObject.put throws for NaN or infinite floats; the favorite is then still saved with
        // whatever keys were put before the failure.
        e.printStackTrace();
      }

      fav.data = data.toString();
      fav.name = name;

      // street and indoor share one label, and park and point each have their own. Any other type,
      // null included, falls back to the street view label.
      if ("street".equals(streetInfo.type) || "indoor".equals(streetInfo.type)) {
        fav.description = getString(R.string.streetview_type_streetview);
      } else if ("park".equals(streetInfo.type)) {
        fav.description = getString(R.string.streetview_type_park);
      } else if ("point".equals(streetInfo.type)) {
        fav.description = getString(R.string.streetview_type_point);
      } else {
        fav.description = getString(R.string.streetview_type_streetview);
      }

      // The item is added before the toast and finish.
      FavoriteStreetManager.instance.add(fav);
      Toast.makeText(this, getString(R.string.faved), Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  private boolean validateInput() {
    // Both checks always run, and each failing check overwrites the tip text, so the message of
    // the last failure is the one shown.
    boolean ok = false;
    if (renameInput != null) {
      ok = true;
      String name = renameInput.getText().toString().trim();
      String myloc = getResources().getString(R.string.rename_mylocation);
      if (StringUtil.isEmpty(name)) { // 空白
        ok = false;
        if (failTipView != null) {
          failTipView.setText(R.string.rename_blank_input_msg);
        }
      }

      if (name.equals(myloc)) { // 名称不允许为“我的位置”
        ok = false;
        if (failTipView != null) {
          failTipView.setText(R.string.rename_fail_msg);
        }
      }
      // Any failure triggers both the shake and the fade-in of the tip.
      if (!ok) {
        shakeInput();
        showFailTip();
      }
    }
    return ok;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (failTipView != null) {
      // Only a visible tip is faded out, so typing while no tip is shown starts no animation.
      if (failTipView.isShown()) {
        hideFailTip();
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void shakeInput() {
    if (renameInput != null) {
      // The field switches to the warning background before it shakes.
      renameInput.setBackgroundResource(R.drawable.input_search_warning);
      AnimationSet shakeSet = new AnimationSet(true);
      shakeSet.setRepeatCount(10);
      shakeSet.setInterpolator(new DecelerateInterpolator());
      shakeSet.setAnimationListener(new ShakeAnimListener(this));

      // Four 70 ms rotations about the view's center, starting at 0, 70, 140 and 210 ms, swing
      // from 0 to 1 degree, back to 0, to -1 and back to 0, making one 280 ms wiggle.
      RotateAnimation shake1 = new RotateAnimation(0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      shake1.setDuration(70);
      shake1.setFillAfter(true);
      RotateAnimation shake2 = new RotateAnimation(1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      shake2.setDuration(70);
      shake2.setStartOffset(70);
      shake2.setFillAfter(true);
      RotateAnimation shake3 = new RotateAnimation(0F, -1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      shake3.setDuration(70);
      shake3.setStartOffset(140);
      shake3.setFillAfter(true);
      RotateAnimation shake4 = new RotateAnimation(-1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      shake4.setDuration(70);
      shake4.setStartOffset(210);
      shake4.setFillAfter(true);

      shakeSet.addAnimation(shake1);
      shakeSet.addAnimation(shake2);
      shakeSet.addAnimation(shake3);
      shakeSet.addAnimation(shake4);

      renameInput.startAnimation(shakeSet);
    }
  }

  private void showFailTip() {
    if (failTipView != null) {
      // The tip appears through the flash_fade_in animation; its listener is given this activity.
      Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_fade_in);
      anim.setAnimationListener(new FailTipFadeInListener(this));
      failTipView.startAnimation(anim);
    }
  }

  private void hideFailTip() {
    if (failTipView != null) {
      // Mirrors showFailTip with the flash_fade_out animation and its own listener.
      Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_fade_out);
      anim.setAnimationListener(new FailTipHideListener(this));
      failTipView.startAnimation(anim);
    }
  }

}
