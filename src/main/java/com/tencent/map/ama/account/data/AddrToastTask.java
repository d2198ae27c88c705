/*
 * Runnable that shows a short toast with the given string resource, using the manager's context as
 * read when it runs rather than when it was built.
 */
package com.tencent.map.ama.account.data;

import android.widget.Toast;

class AddrToastTask implements Runnable {
    final CommonAddrManager owner;
    final int messageId;

    AddrToastTask(CommonAddrManager owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, messageId, Toast.LENGTH_SHORT).show();
    }

}
