/*
 * Switches between the phone-contacts and QQ tabs of the contact view. Choosing phone only swaps
 * list visibility. Choosing QQ compares the logged-in account with the stored
 * PostOfficeAccountEntity, stores a new QQ login, starts a team-list load unless needReload is
 * set, and shows the QQ list. With neither a QQ login nor a stored record, it deletes the record
 * and switches to state 260.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.PostOfficeAccountEntity;
import com.tencent.map.plugin.worker.postoffice.PostOfficeDatabase;

class TabCheckedListener implements PostOfficeTabGroup.OnCheckedChangeListener {
   final PostOfficeContactView contactView;

   TabCheckedListener(PostOfficeContactView view) {
      this.contactView = view;
   }

   /**
    * Each branch sets the static currentTab so that restoreTab shows the same tab next time.
    */
   public void onTabChanged(PostOfficeTabGroup group, int selectedId) {
      if(group.getSelectedId() == this.contactView.phoneTab.getId()) {
         PluginUtil.accumulateUserData("dis_pc_c_phone");
         PostOfficeContactView.currentTab = 1;
         this.contactView.qqServiceList.setVisibility(View.GONE);
         this.contactView.contactsList.setVisibility(View.VISIBLE);
      } else if(group.getSelectedId() == this.contactView.qqTab.getId()) {
         PluginUtil.accumulateUserData("dis_pc_c_qq");
         Account account = PluginUtil.getSavedAccount();
         EntityManager manager = PostOfficeDatabase.getInstance().getEntityManagerFactory().createEntityManager();
         PostOfficeAccountEntity entity = (PostOfficeAccountEntity)manager.find(PostOfficeAccountEntity.class, null, null);
         // Case one: logged in through QQ (loginType 1).
         if(account != null && 1 == account.loginType) {
            PostOfficeAccountEntity newEntity;
            // Store the logged-in QQ account when it differs from the saved one
            if(entity == null || !entity.qq.equals(account.qq)) {
               // The table is emptied before the insert so only the current account remains;
               // userType 1 marks a QQ record, which is the value initStateView checks.
               manager.drop(PostOfficeAccountEntity.class);
               newEntity = new PostOfficeAccountEntity();
               newEntity.qq = account.qq;
               newEntity.nike = account.name;
               newEntity.url = account.faceUrl;
               newEntity.userid = account.userId;
               newEntity.a8 = account.qqA8;
               newEntity.userType = 1;
               manager.persistOrReplace(newEntity);
               // A newly stored account forces the reload below, whatever needReload held.
               this.contactView.needReload = false;
            }

            if(!this.contactView.needReload) {
               // Any exception from showing the progress bar is ignored, so the load still starts.
               try {
                  this.contactView.showLoading();
               } catch (Exception ignored) {
               }

               // Old teams are cleared and the QQ list is rebuilt empty before the new load
               // starts.
               if(this.contactView.teamGroups != null) {
                  this.contactView.teamGroups.clear();
                  this.contactView.refreshGroupList();
               }

               this.contactView.getStateManager().loadTeamList(this.contactView.loginCallback);
            }

            PostOfficeContactView.currentTab = 2;
            this.contactView.contactsList.setVisibility(View.GONE);
            this.contactView.qqServiceList.setVisibility(View.VISIBLE);
         } else if((account == null || account != null && 2 == account.loginType) && entity != null) {
            if(!this.contactView.needReload) {
               try {
                  this.contactView.showLoading();
               } catch (Exception ignored) {
               }

               if(this.contactView.teamGroups != null) {
                  this.contactView.teamGroups.clear();
                  this.contactView.refreshGroupList();
               }

               this.contactView.getStateManager().loadTeamList(this.contactView.loginCallback);
            }

            PostOfficeContactView.currentTab = 2;
            this.contactView.contactsList.setVisibility(View.GONE);
            this.contactView.qqServiceList.setVisibility(View.VISIBLE);
         } else {
            // No usable QQ account: go to the login state
            PostOfficeContactView.currentTab = 2;
            this.contactView.contactsList.setVisibility(View.GONE);
            manager.drop(PostOfficeAccountEntity.class);
            // Returning here skips the scroll below and leaves the QQ list hidden.
            this.contactView.getStateManager().changeState(260, null);
            return;
         }

         // After a switch to the QQ tab, its list is scrolled to the top.
         if(this.contactView.tabGroup.getSelectedId() == this.contactView.qqTab.getId()) {
            this.contactView.qqServiceList.setSelection(0);
         }
      }

   }
}
