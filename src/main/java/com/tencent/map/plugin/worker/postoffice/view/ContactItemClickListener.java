/*
 * Handles a tap on one entry for a single contact. The tapped item becomes the contact's number,
 * the contact's image switches to the checked drawable, and the contact is added to and marked in
 * the list view's selection.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.map.plugin.comm.data.Contacts;
import com.tencent.qrom.map.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final Contacts contact;
    final ImageView contactImage;
    final ContactsListView view;

    ContactItemClickListener(ContactsListView contactsListView, Contacts contact, ImageView imageView) {
        this.view = contactsListView;
        this.contact = contact;
        this.contactImage = imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's items must be Strings; an item of any other type throws ClassCastException
        // here.
        String number = (String) adapterView.getItemAtPosition(position);
        this.contact.setContactNumber(number);
        this.contactImage.setBackgroundResource(R.drawable.postoffice_all_btn_check_on);
        this.view.addSelectedContact(this.contact);
        this.view.updateSelection(true, this.contact);
    }
}
