/*
 * Confirm handler of the nickname dialog. A non-empty nickname is saved to preferences and sent
 * with the selected contacts to state 1, then the dialog closes. A null or empty entry only shows
 * a toast and leaves the dialog open.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Intent;
import android.view.View;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class NicknameConfirmListener implements View.OnClickListener {
   final PostOfficeContactView contactView;

   NicknameConfirmListener(PostOfficeContactView view) {
      this.contactView = view;
   }

   public void onClick(View v) {
      String nickname = this.contactView.nicknameDialog.getInputText();
      if(nickname != null && nickname.length() != 0) {
         // Saving first means the next send opens the dialog prefilled with this name.
         this.contactView.saveSetting("nickname", nickname);
         Intent intent = new Intent();
         intent.putExtra("contacts", this.contactView.selectedContacts);
         intent.putExtra("nickname", nickname);
         this.contactView.getStateManager().changeState(1, intent);
         this.contactView.nicknameDialog.dismiss();
      } else {
         this.contactView.getStateManager().showToast(PluginRes.getIns().getString(5, R.string.postoffice_setting_no_nick_name));
      }

   }
}
