/*
 * Background job that loads the account's team list. It looks up the stored account, queries by
 * its qq with the owner's key, and reports the error number and, on success, the teams to the
 * callback from the worker thread.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCTeamListRsp;
import com.tencent.map.common.database.EntityManager;

import java.util.ArrayList;

class TeamListTask implements Runnable {
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;

    TeamListTask(PostOfficeStateManager owner,PostOfficeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        EntityManager em =  PostOfficeDatabase.getInstance()
                .getEntityManagerFactory().createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(PostOfficeAccountEntity.class,
                null, null);
        // No saved account means no request; the callback gets -2 and a null list.
        if (po == null) {
            callback.onTeamsLoaded(-2,
                    null);
        } else {
            SCTeamListRsp rsp = PostOfficeProtocolClient
                    .getInstance().queryTeamList(po.qq, owner.buildKey());
            if (rsp.getIErrNo() == 0) {
                callback.onTeamsLoaded(rsp.getIErrNo(), rsp.getVTeam());
            } else {
                callback.onTeamsLoaded(rsp.getIErrNo(), null);
            }
        }
    }

}
