package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the driver of a history entry: opens the dialer with the entry's phone number.
 */
class ContactClickListener implements View.OnClickListener {
    final PersonalInfoView.HistoryItemHolder holder;
    final String phone;

    ContactClickListener(PersonalInfoView.HistoryItemHolder holder, String phone) {
        this.holder = holder;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }
}
