/*
 * Observer for the login list screen: when a result arrives with code 0, it reads the current
 * account from the shared account manager and shows that account's face bitmap in the portrait
 * view.
 */
package com.tencent.map.ama.account.ui;

import android.widget.ImageView;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

class AvatarObserver implements Observer {
    final LoginListActivity activity;
    
    AvatarObserver(LoginListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int ret, Object obj) {
        // A nonzero result leaves the portrait as it was.
        if (ret != 0) return;
        
        try {
            Account account = AccountJceManager.getInstance().getAccount();
            // Any exception here, such as a missing account or view, is only logged.
            ImageView image = (ImageView)activity.navShadow.findViewById(R.id.portrait_bg);
            image.setImageBitmap(account.faceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
