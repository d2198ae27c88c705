/*
 * Handles taps on QQ friends in the expandable team list, toggling each friend in or out of the
 * contact view's shared selectedList. A tap on an unselected friend adds a QQ-type PhotoInfo
 * (index 2) unless 20 entries are already chosen. A tap on a selected friend removes the matching
 * entry. Either way the gallery is refreshed, the row's check icon is swapped, and
 * updateSendButton recounts the send label.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.contact.NickInfo;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoInfo;
import com.tencent.qrom.map.R;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
   final PostOfficeContactView contactView;

   ChildClickListener(PostOfficeContactView view) {
      this.contactView = view;
   }

   public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      NickInfo nickInfo = (NickInfo)v.getTag();
      ImageView checkBox = (ImageView)v.findViewById(R.id.postoffice_checkbox);
      // A friend missing its head URL, user id or remark changes nothing apart from the
      // send-button refresh below.
      if(nickInfo != null && nickInfo.headUrl != null && nickInfo.userId != null && nickInfo.remark != null) {
         if(!this.contactView.containsQqContact(nickInfo.userId)) {
            // The cap of 20 is the highest count updateSendButton labels; once it is reached, the
            // toast is shown and the method returns before touching the selection.
            if(this.contactView.selectedList.size() >= 20) {
               String notice = PluginRes.getIns().getString(5, R.string.postoffice_contacts_limit_notice);
               Toast.makeText(this.contactView.mapActivity, notice, Toast.LENGTH_SHORT).show();
               return false;
            }

            PhotoInfo photoInfo = new PhotoInfo();
            // The friend's fields are packed into PhotoInfo slots: user id in path, head URL in
            // url and remark in localPath; index 2 is what containsQqContact and removeQqContacts
            // look for.
            photoInfo.index = 2;
            photoInfo.path = nickInfo.userId;
            photoInfo.url = nickInfo.headUrl;
            photoInfo.localPath = nickInfo.remark;
            this.contactView.selectedList.add(photoInfo);
            this.contactView.galleryAdapter.setData(this.contactView.selectedContacts);
            // FOCUS_RIGHT scrolls the gallery to the new item at its end.
            this.contactView.gallery.fullScroll(View.FOCUS_RIGHT);
            checkBox.setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_all_btn_check_on));
         } else {
            PhotoInfo found = null;

            for(int i = 0; i < this.contactView.selectedList.size(); ++i) {
               // Keeps the last QQ entry (index 2) whose path matches the user id; if none,
               // nothing is removed.
               found = ((PhotoInfo)this.contactView.selectedList.get(i)).index == 2 && ((PhotoInfo)this.contactView.selectedList.get(i)).path != null && ((PhotoInfo)this.contactView.selectedList.get(i)).path.equals(nickInfo.userId)?(PhotoInfo)this.contactView.selectedList.get(i):found;
            }

            this.contactView.selectedList.remove(found);
            this.contactView.galleryAdapter.setData(this.contactView.selectedContacts);
            checkBox.setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_btn_check_off));
         }
      }

      this.contactView.updateSendButton();
      // Returning false leaves the click unconsumed by this listener.
      return false;
   }
}
