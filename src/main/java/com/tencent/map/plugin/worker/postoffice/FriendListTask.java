/*
 * Background job that loads the account's friends grouped with their teams. It reads the stored
 * account row and queries by its qq, using a key that buildKey looks up again on its own. It then
 * reports the error number, plus the list on success, to the callback from the worker thread.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendAndTeamRsp;
import com.tencent.map.common.database.EntityManager;


class FriendListTask implements Runnable{
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;

    FriendListTask(PostOfficeStateManager owner,PostOfficeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        EntityManager em = PostOfficeDatabase.getInstance()
                .getEntityManagerFactory().createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(PostOfficeAccountEntity.class,
                null, null);
        // Without a saved login the query is skipped and the callback receives -2 with no list.
        if (po == null) {
            callback.onFriendsLoaded(-2,
                    null);
        } else {
            SCFriendAndTeamRsp rsp = PostOfficeProtocolClient.getInstance()
                    .queryFriendAndTeam(po.qq, owner.buildKey());
            if (rsp.getIErrNo() == 0) {
                callback.onFriendsLoaded(rsp.getIErrNo(), rsp.getVFriendTeam());
            } else {
                callback.onFriendsLoaded(rsp.getIErrNo(), null);
            }
        }
    }

}
