/*
 * Builds its children in code: a search EditText above a ListView that fills the rest. Data moves
 * from contacts through filter() into displayContacts, which the inner adapter draws. Selection is
 * kept apart, as a set of phone numbers, so a row's check mark depends on whether its chosen
 * number is in that set. Taps go through onContactClick, which changes the set first and then
 * calls updateSelection to tell the listener and redraw.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.data.Contacts;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The phone contacts tab: a search box over the phone's contacts grouped by first letter, each
 * row checkable. A contact with several numbers asks which one to use. Checks go through the
 * SelectStateListener, which may refuse more (canCheckMore) or undo one (uncheckContact).
 */
public class ContactsListView extends LinearLayout {

    /** Told of each check change; asked before a new check. */
    public interface SelectStateListener {
        /**
         * onContactClick calls this only after the number set already holds the change, so the
         * contact's chosen number is the one just added or removed.
         */
        void onContactChecked(boolean checked, Contacts contact);

        /**
         * Asked only before a check, never before an uncheck; false makes the tap do nothing.
         */
        boolean canCheckMore();
    }

    Context context;
    /** All loaded contacts with their letter separators (ContactsLoadTask fills it). */
    ArrayList contacts = new ArrayList();
    /** The rows shown: contacts, or those matching the search text. */
    ArrayList displayContacts = new ArrayList();
    /**
     * Draws displayContacts; filter(), refreshList() and refresh() all redraw through it.
     */
    BaseAdapter adapter;
    CustomerProgressDialog loadingDialog;
    EditText searchBox;
    private ListView listView;
    /**
     * Used in preference to context for the number dialog, because an AlertDialog needs an
     * activity window. context is used when this is null.
     */
    private Activity activity;
    private SelectStateListener selectStateListener;
    /** Numbers of the checked contacts. */
    private HashSet selectedNumbers = new HashSet();

    public ContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        searchBox = new EditText(context);
        searchBox.setSingleLine(true);
        searchBox.setHint(PluginRes.getIns().getString(5, R.string.postoffice_contacts_search_hint));
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit filters again; because of the trim, a search of only spaces shows the
                // full list.
                filter(s.toString().trim());
            }
        });
        addView(searchBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // A transparent cache colour hint stops ListView drawing a solid background behind rows
        // while scrolling.
        listView.setCacheColorHint(0);
        adapter = new ContactsAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ContactsScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes displayContacts, the same list the adapter draws, so taps line
                // up with rows after filtering.
                onContactClick((Contacts) displayContacts.get(position),
                        (ImageView) view.findViewById(R.id.postoffice_contact_check));
            }
        });
        // Height 0 with weight 1 gives the list all the space left under the search box.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        loadingDialog = new CustomerProgressDialog(context);
        loadingDialog.setTitle(PluginRes.getIns().getString(5, R.string.postoffice_phone_loading));
    }

    /** Re-attached while hidden, the list counts its data as changed and ignores taps until laid out again. */
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && listView != null) {
            listView.requestLayout();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSelectStateListener(SelectStateListener listener) {
        this.selectStateListener = listener;
    }

    public EditText getInputView() {
        return searchBox;
    }

    /** Reads the phone's contacts off the UI thread, then shows them. */
    public void loadContacts() {
        new ContactsLoadTask(this).execute();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        refreshList();
    }

    final void addSelectedContact(Contacts contact) {
        // Only the contact's chosen number goes in the set, so a contact with several numbers
        // counts as checked only for the one picked.
        selectedNumbers.add(contact.getContactNumber());
    }

    /** Unchecks the contact holding this number; the caller refreshes the list. */
    public void unselectContact(String number) {
        selectedNumbers.remove(number);
    }

    public void uncheckContact(String number) {
        // Like clearSelection, this neither tells the listener nor redraws; the caller refreshes.
        unselectContact(number);
    }

    public void clearSelection() {
        selectedNumbers.clear();
    }

    /** Tells the listener of a check change and redraws the rows. */
    final void updateSelection(boolean checked, Contacts contact) {
        if (selectStateListener != null) {
            selectStateListener.onContactChecked(checked, contact);
        }
        refreshList();
    }

    private boolean isChecked(Contacts contact) {
        // A contact with no chosen number is never checked. Example: numbers [A, B], chosen number
        // null, set {A}: isChecked is false.
        return contact.getContactNumber() != null && selectedNumbers.contains(contact.getContactNumber());
    }

    /**
     * A checked contact is unchecked. Otherwise, if more may be checked, a contact with one
     * number is checked at once and one with several numbers asks which to use.
     */
    private void onContactClick(Contacts contact, ImageView checkImage) {
        // Separator rows ignore taps.
        if (contact.isSeperator()) {
            return;
        }
        if (isChecked(contact)) {
            unselectContact(contact.getContactNumber());
            updateSelection(false, contact);
            return;
        }
        // With no listener there is no limit on checks.
        if (selectStateListener != null && !selectStateListener.canCheckMore()) {
            return;
        }
        ArrayList numbers = contact.getContactsNumbers();
        // A contact without numbers cannot be checked.
        if (numbers == null || numbers.size() == 0) {
            return;
        }
        if (numbers.size() == 1) {
            // The single number becomes the chosen number before it enters the set, so isChecked
            // and the row text agree.
            contact.setContactNumber((String) numbers.get(0));
            addSelectedContact(contact);
            updateSelection(true, contact);
            return;
        }
        ListView numberList = new ListView(activity != null ? activity : context);
        numberList.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, numbers));
        final AlertDialog dialog = new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(contact.getDisplayName()).setView(numberList).create();
        // The pick itself goes to ContactItemClickListener with the contact and its check image;
        // the wrapper below only adds closing the dialog after it runs.
        final ContactItemClickListener pick = new ContactItemClickListener(this, contact, checkImage);
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Keeps the contacts whose name, pinyin or a number contains the text; empty text shows all. */
    private void filter(String text) {
        displayContacts.clear();
        if (text.length() == 0) {
            // Empty text brings back all rows, separators included. A non-empty search skips
            // separators, so results show without letter headers.
            displayContacts.addAll(contacts);
        } else {
            // The key and each value (in matches) are lower-cased, so 'LI' finds 'li'.
            String key = text.toLowerCase();
            for (int i = 0; i < contacts.size(); i++) {
                Contacts contact = (Contacts) contacts.get(i);
                if (contact.isSeperator()) {
                    continue;
                }
                if (matches(contact.getDisplayName(), key) || matches(contact.getName(), key)
                        || matches(contact.getPinyin(), key) || matchesNumber(contact, key)) {
                    displayContacts.add(contact);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean matches(String value, String key) {
        // A null field never matches.
        return value != null && value.toLowerCase().contains(key);
    }

    private static boolean matchesNumber(Contacts contact, String key) {
        ArrayList numbers = contact.getContactsNumbers();
        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                // A plain substring test on each number as stored: key '138' matches
                // '13812345678'.
                if (matches((String) numbers.get(i), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Letter separators as headers, contacts with name, number and check mark. */
    private class ContactsAdapter extends BaseAdapter {
        public int getCount() {
            return displayContacts.size();
        }

        public Object getItem(int position) {
            return displayContacts.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated once and then reused. The branches below set the visibility of both the
                // separator and the row, because a recycled view may have held the other kind.
                convertView = PluginRes.getIns().getInflater(5, R.layout.postoffice_contact_item);
            }
            Contacts contact = (Contacts) displayContacts.get(position);
            TextView separator = (TextView) convertView.findViewById(R.id.postoffice_contact_separator);
            View row = convertView.findViewById(R.id.postoffice_contact_row);
            if (contact.isSeperator()) {
                separator.setVisibility(View.VISIBLE);
                separator.setText(contact.getSeperator());
                row.setVisibility(View.GONE);
                return convertView;
            }
            separator.setVisibility(View.GONE);
            row.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.postoffice_contact_name)).setText(contact.getDisplayName());
            ArrayList numbers = contact.getContactsNumbers();
            String number = contact.getContactNumber();
            // Until a number is chosen the row shows the first one. Example: numbers [X, Y] with
            // none chosen shows X.
            if (number == null && numbers != null && numbers.size() > 0) {
                number = (String) numbers.get(0);
            }
            ((TextView) convertView.findViewById(R.id.postoffice_contact_number)).setText(number);
            ((ImageView) convertView.findViewById(R.id.postoffice_contact_check)).setBackgroundResource(
                    isChecked(contact) ? R.drawable.postoffice_all_btn_check_on : R.drawable.postoffice_all_btn_check_off);
            return convertView;
        }
    }
}
