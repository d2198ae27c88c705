/*
 * Screen where a phone number is typed by hand. initContentViews builds a nav bar whose back
 * button finishes the screen through FinishClickListener. initNavigationViews inflates the body
 * and hands its input field to the invite button's ConfirmPhoneClickListener. showInputError shows
 * a short toast and is package-visible, so classes in this package can call it.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

public class InputNewActivity extends BaseActivity {
    
    /**
     * The Intent only names this activity and carries no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, InputNewActivity.class);
        return intent;
    }

    @Override
    protected void initContentViews() {
        NavBar navBar = NavBar.create(this, R.string.input_new_title);
        navBar.getBackButton().setOnClickListener(new FinishClickListener(this));
        this.navBar = navBar.getRootView();
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.contacts_input_new_body);
        AutoCompleteTextViewPlus inputPhone = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.input);
        navShadow.findViewById(R.id.invite).setOnClickListener(new ConfirmPhoneClickListener(this, inputPhone));
    }
    
    final void showInputError() {
        // show input error msg
        Toast.makeText(this, R.string.input_error, Toast.LENGTH_SHORT).show();
    }

}
