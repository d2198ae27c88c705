/*
 * Background job that loads postcard templates. Unlike the friend and team loaders it does not
 * need a login: the user id is sent when an account row exists and null otherwise. The callback
 * gets the template list only when the error number is 0.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.EntityManager;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetTemplateRsp;

class TemplateListTask implements Runnable {
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;

    TemplateListTask(PostOfficeStateManager owner,PostOfficeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        EntityManager em = PostOfficeDatabase
                .getInstance().getEntityManagerFactory()
                .createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(
                PostOfficeAccountEntity.class, null, null);
        // Nothing catches exceptions here, so a failing request ends the thread without any
        // callback.
        SCGetTemplateRsp rsp = PostOfficeProtocolClient.getInstance()
                .getTemplate(po == null ? null : po.userid);
        if (rsp.getIErrNo() == 0) {
            callback.onTemplatesLoaded(rsp.getIErrNo(), rsp
                    .getVTempInfo());
        } else {
            callback.onTemplatesLoaded(rsp.getIErrNo(), null);
        }
    }
}
