/*
 * Background job that loads profile details for a given list of friend ids. It reads the stored
 * account row, then asks the protocol client for those ids under the account's qq and a key from
 * the owner. It passes the error number and list to the callback on the worker thread, not the
 * caller's thread.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendInfoListRsp;
import com.tencent.map.common.database.EntityManager;

import java.util.ArrayList;

class FriendInfoListTask implements Runnable {
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;
    final ArrayList friendIds;

    FriendInfoListTask(PostOfficeStateManager owner,PostOfficeCallback callback,ArrayList userIds) {
        this.owner = owner;
        this.callback = callback;
        this.friendIds = userIds;
    }

    @Override
    public void run() {
        EntityManager em = PostOfficeDatabase
                .getInstance().getEntityManagerFactory()
                .createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(
                PostOfficeAccountEntity.class, null, null);
        // With no stored account no request is sent, and -2 goes to onFriendsLoaded rather than
        // onFriendInfosLoaded.
        if (po == null) {
            callback.onFriendsLoaded(-2,
                    null);
        } else {
            SCFriendInfoListRsp rsp = PostOfficeProtocolClient.getInstance()
                    .queryFriendInfoList(po.qq, friendIds, owner.buildKey());
            // A nonzero error number is reported with a null list, so callers must check the code
            // before using the data.
            if (rsp.getIErrNo() == 0) {
                callback.onFriendInfosLoaded(rsp.getIErrNo(), rsp.getVFriend());
            } else {
                callback.onFriendInfosLoaded(rsp.getIErrNo(), null);
            }
        }
    }

}
