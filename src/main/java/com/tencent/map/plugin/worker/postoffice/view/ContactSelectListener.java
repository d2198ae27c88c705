/*
 * Keeps PostOfficeContactView's selectedList of PhotoInfo entries, its gallery and its send button
 * in step as contacts are checked and unchecked in the contact list. A checked contact becomes a
 * PhotoInfo whose path holds the phone number and whose localPath holds the display name, falling
 * back to the name. canCheckMore caps the selection at 20.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;
import android.widget.Toast;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.data.Contacts;
import com.tencent.map.plugin.worker.postoffice.PostOfficeContactDao;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoInfo;
import com.tencent.qrom.map.R;

class ContactSelectListener implements ContactsListView.SelectStateListener {
	final PostOfficeContactView host;
	
	ContactSelectListener(PostOfficeContactView contactView) {
		host =contactView;
	}
	
	@Override
	public void onContactChecked(boolean checked, Contacts contact) {
		if (checked) {
			PhotoInfo info = new PhotoInfo();
			info.index = 1;
			info.path = contact.getContactNumber();
			info.url = null;
			info.localPath = (contact.getDisplayName() == null ? contact
					.getName() : contact.getDisplayName());
			// A contact is added only when isContactExpired accepts the entry. Otherwise the check
			// is undone in the list and the limit_halfhour text is shown as a toast.
			if (PostOfficeContactDao.isContactExpired(info)) {
				host.selectedList.add(info);
				host.galleryAdapter.setData(host.selectedContacts);
				// FOCUS_RIGHT scrolls the gallery to its end, where the new entry was appended.
				host.gallery.fullScroll(View.FOCUS_RIGHT);
			} else {
				host.contactsList.uncheckContact(contact.getContactNumber());
				host.contactsList.refresh();
				
				Toast.makeText(host.mapActivity, PluginRes.getIns().getString(
						5,
						R.string.postoffice_contacts_limit_halfhour),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// the last entry with this number is the one removed
			PhotoInfo info = null;
			for(int i=0;i<host.selectedList.size();i++){
				// Numbers are compared ignoring case.
				if(((PhotoInfo) host.selectedList.get(i)).path.equalsIgnoreCase(contact.getContactNumber())){
					info = (PhotoInfo) host.selectedList.get(i);
				}
			}
			host.selectedList.remove(info);
			host.galleryAdapter.setData(host.selectedContacts);
		}
		// Runs on every path, including a rejected check.
		host.updateSendButton();
	}

	@Override
	public boolean canCheckMore() {
		// With 19 entries the 20th check is still allowed. At 20 the check is refused and a notice
		// toast appears.
		if (host.selectedList.size() >= 20) {
			String notice = PluginRes.getIns().getString(
					5,
					R.string.postoffice_contacts_limit_notice);
			host.getStateManager().showToast(notice);
			return false;
		}
		return true;
	}

}
