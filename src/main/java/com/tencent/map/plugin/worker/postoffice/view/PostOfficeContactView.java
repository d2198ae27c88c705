/*
 * Contact-picking screen with a phone-contacts tab and a QQ team tab; it collects the chosen
 * people as PhotoInfo entries in selectedList and shows them in a gallery. initView builds the
 * widgets once, and initStateView runs on each entry to reconcile the saved QQ account, load
 * contacts and pick the tab. Listener classes in this package edit selectedList and call
 * updateSendButton. Send leads to state 1 with the selection in the intent, and download and
 * refresh events return as handler messages.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Team;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.PostOfficeAccountEntity;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.PostOfficeContactDao;
import com.tencent.map.plugin.worker.postoffice.PostOfficeDatabase;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.PostOfficeViewState;
import com.tencent.map.plugin.worker.postoffice.contact.FriendListAdapter;
import com.tencent.map.plugin.worker.postoffice.contact.GroupInfo;
import com.tencent.map.plugin.worker.postoffice.contact.NickInfo;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoGridAdapter;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoInfo;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoList;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostOfficeContactView extends PostOfficeViewState implements DownloaderTaskListener {
   /**
    * Static, so the chosen tab outlives this instance and is shared with TabCheckedListener: 1 is
    * phone contacts, 2 is the QQ list.
    */
   static int currentTab = 1;
   private Button backButton;
   ContactsListView contactsList;
   private boolean contactsLoaded;
   private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
   private List childItems;
   PostOfficeGallery gallery;
   PhotoGridAdapter galleryAdapter;
   FriendListAdapter groupAdapter;
   private List groupItems;
   private ExpandableListView.OnGroupExpandListener groupExpandListener = new GroupExpandListener(this);
   private Button infoButton;
   private PostOfficeTabGroup.OnCheckedChangeListener tabListener;
   PostOfficeCallback loginCallback = new ContactsDataCallback(this);
   private Button sendButton;
   PostOfficeEListView qqServiceList;
   TextView qqTab;
   PhotoList selectedContacts;
   /**
    * Selected entries: index 1 entries belong to the phone contacts list (they are unticked
    * there), and index 2 entries belong to the QQ list; getSelectedCount reads its size.
    */
   ArrayList selectedList;
   private ContactsListView.SelectStateListener selectStateListener = new ContactSelectListener(this);
   TextView phoneTab;
   /**
    * Read only by TabCheckedListener: while false, opening the QQ tab reloads the team list.
    */
   boolean needReload;
   HashMap teamMembers;
   /**
    * teamGroups maps each key to a HashMap of NickInfo members, and teams maps the same key to its
    * Team; refreshGroupList reads both.
    */
   SparseArray teamGroups;
   SparseArray teams;
   PostOfficeInputDialog nicknameDialog;
   private SharedPreferences prefs;
   PostOfficeTabGroup tabGroup;

   public PostOfficeContactView(MapActivity activity, ViewGroup parent, PostOfficeStateManager stateManager) {
      super(activity, stateManager);
   }

   final void showLoading() {
      PluginUtil.showProcessBar(this.mapActivity, PluginRes.getIns().getString(5, R.string.postoffice_phone_loading), this);
   }

   final void hideLoading() {
      PluginUtil.dismissProcessBar();
   }

   /**
    * Removes in place every entry whose index equals type. After a removal, i steps back so the
    * element that slid into slot i is checked too: for indexes [2, 2, 1] and type 2, slot 0 is
    * removed twice and the list ends as [1]. An empty list returns at once.
    */
   private void removeContactsByType(ArrayList contacts, int type) {
      int i = 0;

      while(true) {
         while(i < contacts.size()) {
            if(((PhotoInfo)contacts.get(i)).index == type) {
               contacts.remove(i);
               --i;
            }

            ++i;
         }

         return;
      }
   }

   private int getSelectedCount() {
      int count;
      if(this.selectedList == null) {
         count = 0;
      } else {
         count = this.selectedList.size();
      }

      return count;
   }

   /**
    * Dispatches the back, clear (plugin_info) and send buttons; other ids do nothing.
    */
   public void onClick(View v) {
      Intent intent;
      String nickname;
      int index;
      switch(v.getId()) {
      case R.id.plugin_btn_back:
         this.onBackKey();
         break;
      case R.id.plugin_info:
         this.clearContacts();
         break;
      case R.id.postoffice_contact_gallery_add_button:
         this.contactsList.getInputView().clearFocus();
         PluginUtil.accumulateUserData("dis_pc_c_send_c");
         // When hasDefaultItem is true, the selection goes through the send-limit check below;
         // otherwise the else branch passes the contacts straight to state 1 without asking for a
         // nickname.
         if(this.selectedContacts.hasDefaultItem()) {
            ArrayList limitedPaths = new ArrayList();
            ArrayList limitedContacts = new ArrayList();
            boolean hasLimited = false;

            for(index = 0; index < this.selectedContacts.size(); ++index) {
               // A phone entry (index 1) that PostOfficeContactDao does not report as expired
               // counts as limited; only its path is kept, for matching against selectedList.
               if(this.selectedContacts.getItemAt(index).index == 1 && !PostOfficeContactDao.isContactExpired(this.selectedContacts.getItemAt(index))) {
                  limitedPaths.add(this.selectedContacts.getItemAt(index).path);
                  hasLimited = true;
               }
            }

            // With nothing limited, the nickname dialog opens; NicknameConfirmListener performs
            // the actual send.
            if(!hasLimited) {
               nickname = this.getSetting("nickname");
               // getSetting returns an empty string when nothing is stored, so the first send
               // opens an empty dialog.
               if(nickname != null && !nickname.equals("")) {
                  this.nicknameDialog.setInputText(nickname);
               } else {
                  this.nicknameDialog.setInputText("");
               }

               this.nicknameDialog.show();
               break;
            }

            // Drop phone contacts that were already sent to within the limit period
            for(index = 0; index < this.selectedList.size(); ++index) {
               if(limitedPaths.contains(((PhotoInfo)this.selectedList.get(index)).path)) {
                  limitedContacts.add(this.selectedList.get(index));
                  this.contactsList.unselectContact(((PhotoInfo)this.selectedList.get(index)).path);
               }
            }

            // Removal runs after the scan so that the indexed loop above never walks a list it is
            // shrinking.
            for(index = 0; index < limitedContacts.size(); ++index) {
               this.selectedList.remove(limitedContacts.get(index));
            }

            // The pruned list is handed to the gallery model again, the phone list is redrawn
            // without the removed ticks, and the send label is recounted before the toast.
            this.selectedContacts.setPhotos(this.selectedList);
            this.galleryAdapter.setData(this.selectedContacts);
            this.contactsList.refreshList();
            this.updateSendButton();
            this.getStateManager().showToast(PluginRes.getIns().getString(5, R.string.postoffice_contacts_limit_halfhour));
         } else {
            intent = new Intent();
            intent.putExtra("contacts", this.selectedContacts);
            this.getStateManager().changeState(1, intent);
         }
      default:
         return;
      }
   }

   /**
    * Goes back to the previous state, carrying the selection and a true "back" extra.
    */
   public void onBackKey() {
      Intent intent = new Intent();
      intent.putExtra("contacts", this.selectedContacts);
      intent.putExtra("back", true);
      this.getStateManager().backState(intent);
   }

   /**
    * Inflates the layout on the first call and returns the same view afterwards. Order matters:
    * buttons and lists are bound first, then the selection and gallery are created, and
    * updateSendButton runs last because it writes to sendButton and infoButton. initPrefs must
    * have run before getSetting is used.
    */
   public View initView() {
      if(this.contentView != null) {
         return this.contentView;
      } else {
         this.contentView = PluginRes.getIns().getInflater(5, R.layout.postoffice_contact);
         this.contentView.setOnTouchListener(new ContentTouchConsumer(this));
         this.contentView.findViewById(R.id.shaddow).bringToFront();
         this.contentView.findViewById(R.id.postoffice_bottom_shadow).bringToFront();
         this.backButton = (Button)this.contentView.findViewById(R.id.plugin_btn_back);
         this.backButton.setOnClickListener(this);
         this.infoButton = (Button)this.contentView.findViewById(R.id.plugin_info);
         this.infoButton.setOnClickListener(this);
         this.infoButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_contact_clear_contact));
         this.infoButton.setEnabled(false);
         this.contactsList = (ContactsListView)this.contentView.findViewById(R.id.contacts_list);
         this.contactsList.setSelectStateListener(this.selectStateListener);
         this.contactsList.setActivity(this.mapActivity);
         this.initTabs();
         this.sendButton = (Button)this.contentView.findViewById(R.id.postoffice_contact_gallery_add_button);
         this.sendButton.setOnClickListener(this);
         this.sendButton.setEnabled(false);
         this.gallery = (PostOfficeGallery)this.contentView.findViewById(R.id.postoffice_gallery);
         this.selectedContacts = new PhotoList();
         this.selectedList = new ArrayList();
         this.selectedContacts.setPhotos(this.selectedList);
         this.galleryAdapter = new PhotoGridAdapter(this.mapActivity, this.gallery, R.drawable.postoffice_ic_photo_default, R.dimen.postoffice_gallery_width_p, this.getStateManager());
         this.gallery.setAdapter(this.galleryAdapter);
         this.galleryAdapter.setDownloadListener(this);
         this.galleryAdapter.setHandler(this.handler);
         this.galleryAdapter.setData(this.selectedContacts);
         this.initNicknameDialog();
         this.initPrefs();
         this.updateSendButton();
         return this.contentView;
      }
   }

   /**
    * Empties the whole selection: phone ticks, selectedList, the QQ list's marks (through notify)
    * and the gallery.
    */
   private void clearContacts() {
      this.contactsList.clearSelection();
      this.contactsList.refreshList();
      if(this.selectedList != null) {
         this.selectedList.clear();
      }

      if(this.groupAdapter != null) {
         this.groupAdapter.notifyDataSetChanged();
      }

      this.selectedContacts.clear();
      this.galleryAdapter.setData(this.selectedContacts);
      this.updateSendButton();
   }

   /**
    * Drops only QQ entries (index 2) from both selectedList and the gallery model and keeps phone
    * picks; it is used when the saved QQ account no longer applies.
    */
   private void removeQqContacts() {
      if(this.selectedList != null) {
         this.removeContactsByType(this.selectedList, 2);
      }

      if(this.groupAdapter != null) {
         this.groupAdapter.notifyDataSetChanged();
      }

      this.selectedContacts.removeByValue(2);
      this.galleryAdapter.setData(this.selectedContacts);
      this.updateSendButton();
   }

   private void initPrefs() {
      if(this.prefs == null) {
         // The file name is shared with saveSetting.
         this.prefs = this.mapActivity.getSharedPreferences(PluginUtil.class.getName(), Context.MODE_PRIVATE);
      }

   }

   private void initNicknameDialog() {
      if(this.nicknameDialog == null) {
         this.nicknameDialog = new PostOfficeInputDialog(this.mapActivity);
         this.nicknameDialog.getPositiveButton().setOnClickListener(new NicknameConfirmListener(this));
      }

   }

   private void initTabs() {
      this.tabGroup = (PostOfficeTabGroup)this.contentView.findViewById(R.id.postoffice_radiogroup);
      this.phoneTab = (TextView)this.contentView.findViewById(R.id.postoffice_phone);
      this.qqTab = (TextView)this.contentView.findViewById(R.id.postoffice_qq);
      if(this.tabListener == null) {
         this.tabListener = new TabCheckedListener(this);
      }

      this.tabGroup.setOnCheckedChangeListener(this.tabListener);
   }

   /**
    * Re-selects the tab recorded in currentTab; any other value leaves the tab group as it is.
    */
   private void restoreTab() {
      switch(currentTab) {
      case 1:
         this.tabGroup.selectTab(this.phoneTab.getId());
         break;
      case 2:
         this.tabGroup.selectTab(this.qqTab.getId());
      }

   }

   /**
    * Rebinds the QQ list and its listeners on each initStateView; a cache colour hint of 0 is
    * transparent.
    */
   private void initQqList() {
      this.qqServiceList = (PostOfficeEListView)this.contentView.findViewById(R.id.qqservice_list);
      this.qqServiceList.setOnChildClickListener(this.childClickListener);
      this.qqServiceList.setOnGroupExpandListener(this.groupExpandListener);
      this.qqServiceList.setCacheColorHint(0);
   }

   /**
    * Linear scan for a QQ entry (index 2) whose path equals userid, ignoring case; it stops at the
    * first match. It needs selectedList from initView.
    */
   public boolean containsQqContact(String userid) {
      boolean found = false;

      for(int i = 0; i < this.selectedList.size(); ++i) {
         if(((PhotoInfo)this.selectedList.get(i)).index == 2 && ((PhotoInfo)this.selectedList.get(i)).path.equalsIgnoreCase(userid)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * Sets the send and clear buttons from the selection size. 0 disables both and shows the plain
    * label. 1 to 19 shows the count, for example the label plus "(5)" for five. Exactly 20 shows
    * "(20/20)". Counts above 20 match no branch, so the buttons keep their last state.
    */
   final void updateSendButton() {
      if(this.getSelectedCount() == 0) {
         this.sendButton.setEnabled(false);
         this.sendButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_send));
         this.infoButton.setEnabled(false);
      } else {
         StringBuffer countText;
         String sendText;
         if(this.getSelectedCount() >= 1 && this.getSelectedCount() <= 19) {
            this.sendButton.setEnabled(true);
            countText = new StringBuffer();
            countText.append("(").append(this.getSelectedCount()).append(")");
            sendText = PluginRes.getIns().getString(5, R.string.postoffice_send);
            this.sendButton.setText(sendText + countText.toString());
            this.infoButton.setEnabled(true);
         } else if(this.getSelectedCount() == 20) {
            this.sendButton.setEnabled(true);
            countText = new StringBuffer();
            countText.append("(").append(this.getSelectedCount()).append("/").append(20).append(")");
            sendText = PluginRes.getIns().getString(5, R.string.postoffice_send);
            this.sendButton.setText(sendText + countText.toString());
            this.infoButton.setEnabled(true);
         }
      }

   }

   /**
    * Runs on each entry to the screen. QQ picks are dropped and the phone tab is chosen in three
    * cases: the logged-in QQ account differs from the stored record; a stored QQ-type record
    * remains without a QQ login, and that record is deleted; or no record is stored. Phone
    * contacts are then loaded once, and the stored tab is restored.
    */
   public void initStateView(Intent intent) {
      Account account = PluginUtil.getSavedAccount();
      EntityManager manager = PostOfficeDatabase.getInstance().getEntityManagerFactory().createEntityManager();
      PostOfficeAccountEntity entity = (PostOfficeAccountEntity)manager.find(PostOfficeAccountEntity.class, null, null);
      if(account != null && account.loginType == 1) {
         if(entity == null || !account.qq.equals(entity.qq)) {
            this.removeQqContacts();
            currentTab = 1;
            // Old team data is cleared and the QQ list is rebuilt empty, so the previous account's
            // friends disappear.
            if(this.teamGroups != null) {
               this.teamGroups.clear();
               this.refreshGroupList();
            }
         }
      } else if(entity != null && 1 == entity.userType) {
         currentTab = 1;
         this.removeQqContacts();
         manager.drop(PostOfficeAccountEntity.class);
         if(this.teamGroups != null) {
            this.teamGroups.clear();
            this.refreshGroupList();
         }
      } else if(entity == null) {
         currentTab = 1;
         this.removeQqContacts();
         if(this.teamGroups != null) {
            this.teamGroups.clear();
            this.refreshGroupList();
         }
      }

      if(!this.contactsLoaded) {
         this.contactsList.loadContacts();
         this.contactsLoaded = true;
      }

      // The QQ list is bound here, before the checks below that may already use it.
      this.initQqList();
      // A true loginresult starts a team load answered by loginCallback, and false falls back to
      // the phone list; without the extra, neither happens.
      if(intent.hasExtra("loginresult") && intent.getBooleanExtra("loginresult", false)) {
         this.getStateManager().loadTeamList(this.loginCallback);
      } else if(intent.hasExtra("loginresult") && !intent.getBooleanExtra("loginresult", false)) {
         currentTab = 1;
         this.qqServiceList.setVisibility(View.GONE);
         this.contactsList.setVisibility(View.VISIBLE);
      }

      this.restoreTab();
      // The free-SMS notice is shown once; the flag saved in Settings stops later repeats.
      if(!Settings.getInstance().getBoolean("postoffice_sms_free_toast", false)) {
         this.getStateManager().showToast(PluginRes.getIns().getString(5, R.string.postoffice_sms_free));
         Settings.getInstance().put("postoffice_sms_free_toast", true);
      }

   }

   public void offStateView() {
      if(this.getStateManager().getImm() != null && this.mapActivity.getCurrentFocus() != null) {
         // The keyboard is hidden only if something holds focus.
         this.getStateManager().getImm().hideSoftInputFromWindow(this.mapActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

      this.updateSendButton();
   }

   /**
    * Message 0 carries a PhotoInfo in obj: the QQ list is redrawn and, for a phone entry (index 1)
    * with a path, that contact is unticked in the phone list. 5002 and 5003 come from
    * onTaskCompleted, and 5001 rebuilds the QQ list. Every message returns false.
    */
   public boolean handleMessageImpl(Message msg) {
      switch(msg.what) {
      case 0:
         if(this.groupAdapter != null) {
            this.groupAdapter.notifyDataSetChanged();
         }

         PhotoInfo photoInfo = (PhotoInfo)msg.obj;
         if(photoInfo.index == 1 && photoInfo.path != null) {
            this.contactsList.unselectContact(photoInfo.path);
            this.contactsList.refreshList();
         }

         this.updateSendButton();
         break;
      case 5001:
         this.refreshGroupList();
         break;
      case 5002:
         this.notifyGroupChanged();
         break;
      case 5003:
         this.refreshGallery();
      }

      return false;
   }

   /**
    * Rebuilds the QQ list. There is one group per teamGroups key, holding a GroupInfo with the
    * team's name, id and member count under "name", and one child per member, holding its NickInfo
    * under "nick". Groups follow the SparseArray's ascending keys; members follow HashMap order,
    * which is unspecified. Every key needs a Team in teams. A fresh adapter replaces the old one
    * each time.
    */
   final void refreshGroupList() {
      // Any exception from closing the progress bar is ignored, so the list is still rebuilt.
      try {
         this.hideLoading();
      } catch (Exception ignored) {
      }

      this.groupItems = new ArrayList();
      this.childItems = new ArrayList();

      for(int groupIndex = 0; groupIndex < this.teamGroups.size(); ++groupIndex) {
         HashMap groupItem = new HashMap();
         Team team = (Team)this.teams.get(this.teamGroups.keyAt(groupIndex));
         HashMap members = (HashMap)this.teamGroups.get(this.teamGroups.keyAt(groupIndex));
         GroupInfo groupInfo = new GroupInfo();
         groupInfo.groupName = team.getSName();
         groupInfo.id = team.getITeamId();
         groupInfo.count = members.size();
         groupItem.put("name", groupInfo);
         this.groupItems.add(groupItem);
         ArrayList children = new ArrayList();

         for(Map.Entry entry : (Set<Map.Entry>)members.entrySet()) {
            NickInfo nickInfo = (NickInfo)entry.getValue();
            HashMap childItem = new HashMap();
            childItem.put("nick", nickInfo);
            children.add(childItem);
         }

         this.childItems.add(children);
      }

      this.groupAdapter = new FriendListAdapter(PluginRes.getIns().getContext(5), this.groupItems, R.layout.postoffice_group_list_item, new String[]{"name"}, new int[]{R.id.postoffice_group_name}, this.childItems, R.layout.postoffice_child_list_item, new String[]{"nick"}, new int[]{R.id.postoffice_nick}, this.getStateManager());
      this.groupAdapter.setDownloadListener(this);
      this.groupAdapter.setPicker(this);
      this.qqServiceList.setAdapter(this.groupAdapter);
      this.qqServiceList.setVisibility(View.VISIBLE);
   }

   private void notifyGroupChanged() {
      this.groupAdapter.notifyDataSetChanged();
   }

   private void refreshGallery() {
      this.gallery.refreshLayout();
      this.galleryAdapter.notifyDataSetChanged();
   }

   /**
    * Writes one string to the same preferences file that initPrefs opens; commit writes
    * synchronously before returning.
    */
   void saveSetting(String key, String value) {
      this.prefs = this.mapActivity.getSharedPreferences(PluginUtil.class.getName(), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(key, value);
      editor.commit();
   }

   /**
    * Returns "" for a missing key; initPrefs must have run first.
    */
   private String getSetting(String key) {
      return this.prefs.getString(key, "");
   }

   public void onTaskCanceled(DownloaderTask task) {
   }

   public void onTaskCancelling(DownloaderTask task) {
   }

   /**
    * Decodes the downloaded file, caches the bitmap in the icon helper under its URL, then posts
    * 5002 and 5003 so the QQ list and gallery redraw with it. A file that fails to decode posts
    * nothing.
    */
   public void onTaskCompleted(DownloaderTask task) {
      Bitmap bitmap = BitmapFactory.decodeFile(task.getSavePath());
      if(bitmap != null) {
         this.getStateManager().getIconHelper().putCacheBitmap(task.getUrl(), bitmap);
         this.handler.sendEmptyMessage(5002);
         this.handler.sendEmptyMessage(5003);
      }

   }

   public void onTaskDetected(DownloaderTask task) {
   }

   public void onTaskFailed(DownloaderTask task) {
   }

   public void onTaskPending(DownloaderTask task) {
   }

   public void onTaskPreHandle(DownloaderTask task) {
   }

   public void onTaskReceived(DownloaderTask task) {
   }

   public void onTaskStarted(DownloaderTask task) {
   }
}
