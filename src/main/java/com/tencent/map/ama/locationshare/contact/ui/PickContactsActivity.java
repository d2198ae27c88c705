/*
 * Contact picker screen that returns a chosen phone number and name through EXTRA_PHONE_NUMBER and
 * EXTRA_NAME. initNavigationViews inflates the body, creates the empty lists and starts
 * ContactLoadTask. initViews wires the contact list, a search list, the letter side bar and the
 * phone-choice dialog. The adapters read the activity's allContacts, groupContacts, searchResults
 * and phoneChoices fields directly, so replacing one of them changes what its list shows after the
 * next refresh. Typing in the search box swaps the full list and side bar for the search results.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;
import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.common.view.SideBar;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PickContactsActivity extends BaseActivity {

    private ListView contactListView; // 联系人列表 listview
    private BaseAdapter contactAdapter; // 联系人列表 adapter
    private BaseAdapter searchAdapter;
    private ListView searchListView = null; // 搜索结果 listview
    private SideBar sideBar; // 侧边字母索引bar
    private FloatingTipView indexIndicator; // 当前选中的字母提示

    ArrayList allContacts; // 所有联系人数据
    ArrayList groupContacts; // 显示在列表前部的联系人数据
    ArrayList searchResults; // 搜索结果

    ProgressDialog progressDialog;

    ArrayList phoneChoices; // 如果用户选择有多个电话的联系人，提供选择
    private AlertDialog phoneDialog;
    
    AutoCompleteTextViewPlus searchInput;
    
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PickContactsActivity.class);
        return intent;
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
        }
        if (indexIndicator != null) {
            indexIndicator.hide();
        }
        super.onPause();
    }

	/**
	 * Scans allContacts in list order and returns a new list of the entries for which
	 * matchesContact is true; header entries never match.
	 */
	private ArrayList searchContacts(String criteria) {
        ArrayList results = new ArrayList();
        for (Iterator it = allContacts.iterator(); it.hasNext();) {
            ContactEntry contact = (ContactEntry) it.next();
            if (matchesContact(contact, criteria)) {
                LogUtil.i("匹配到了:" + contact.getName() + ", " + contact.getSortKey());
                results.add(contact);
            }
        }
        return results;
    }

    /**
     * Expects criteria already lowercased and trimmed. It matches when the sort key contains it,
     * else when the lowercased, trimmed name contains it, else when any phone starts with it. E.g.
     * "ali" matches sort key "alice", while "101" matches phone "1012345678" but not "2101".
     */
    private boolean matchesContact(ContactEntry entry, String criteria) {
        boolean matched = false;
        if (entry.isSection()) {
            return matched;
        }
        if (entry.getSortKey() != null && entry.getSortKey().contains(criteria)) {
            matched = true;
        } else if (entry.getName() != null && entry.getName().toLowerCase().trim().contains(criteria)) {
            matched = true;
        } else {
            if (entry.getPhones() != null) {
                for (Iterator it = entry.getPhones().iterator(); it.hasNext();) {
                    String phone = (String) it.next();
                    if (phone.startsWith(criteria)) {
                        matched = true;
                        break;
                    }
                }

            }
        }
        return matched;
    }

    /**
     * Button listeners are set after show(). The positive button gets ContactDeleteConfirmListener
     * with this contact and dialog, and the negative one gets DialogDismissListener.
     */
    void showInviteDialog(ContactEntry contact) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.confirm_pick_contact_title);
        dialog.setMsg("短信邀请 \"" + contact.getDisplayName() + "\" 共享位置");
        dialog.show();
        dialog.getPositiveButton().setOnClickListener(new ContactDeleteConfirmListener(this, contact, dialog));
        dialog.getNegativeButton().setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * No numbers returns a null phone with an empty name, and one number returns it with the
     * contact's name. Several numbers are put in phoneChoices, which the dialog's adapter reads,
     * and the dialog is shown. phoneDialog exists only after initViews has run.
     */
    void onContactSelected(ContactEntry contact) {
        // 获取所有电话号码
        ArrayList phones = contact.getPhones();
        if (phones == null || phones.isEmpty()) {
            // 新建电话号码
            finishWithPhone(null, RESULT_OK);
        } else if (phones.size() > 1) {
            // 多电话号码
            phoneChoices = phones;
            phoneDialog.show();
        } else {
            // 一个电话号码
            String phone = (String) phones.get(0);
            finishWithResult(phone, contact.getName(), RESULT_OK);
        }
    }

    void finishWithPhone(String phone, int resultCode) {
        finishWithResult(phone, "", resultCode);
    }

    /**
     * Sets the result Intent with both extras and closes the screen; finishWithPhone passes an
     * empty name.
     */
    private void finishWithResult(String phone, String name, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PHONE_NUMBER", phone);
        intent.putExtra("EXTRA_NAME", name);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void initContentViews() {
        // The back button goes to ActivityFinishListener and the right button to
        // AddContactClickListener.
        NavBar navBar = NavBar.create(this, R.string.location_share_pick_title, true, R.string.input_phone_no);
        navBar.getBackButton().setOnClickListener(new ActivityFinishListener(this));
        navBar.getRightButton().setOnClickListener(new AddContactClickListener(this));
        this.navBar = navBar.getRootView();
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.contacts_pick_body);
        // The four lists are created empty before ContactLoadTask starts, so code reading them
        // during loading finds empty lists rather than null.
        allContacts = new ArrayList();
        groupContacts = new ArrayList();
        searchResults = new ArrayList();
        phoneChoices = new ArrayList();
        loadContacts(this);
    }
    
    /**
     * 初始化View
     */
    final void initViews() {
        // The same search header is added to both list views, so the search box sits at the top of
        // whichever list is visible.
        View headerView = inflate(R.layout.contacts_search);
        searchInput = (AutoCompleteTextViewPlus) headerView.findViewById(R.id.input);
        searchInput.addTextChangedListener(new SearchTextWatcher());
        searchInput.setTextColor(getResources().getColor(R.color.title));

        contactAdapter = new ContactListAdapter();
        searchAdapter = createSearchAdapter();
        contactListView = (ListView) navShadow.findViewById(R.id.lv_contacts);
        contactListView.setVerticalScrollBarEnabled(false);
        contactListView.setFastScrollEnabled(false);
        // The header shifts list positions by one, which getPositionForSection accounts for with
        // its + 1.
        contactListView.addHeaderView(headerView);
        contactListView.setAdapter(contactAdapter);

        searchListView = (ListView) navShadow.findViewById(R.id.search_res);
        searchListView.setVerticalScrollBarEnabled(false);
        searchListView.setFastScrollEnabled(false);
        searchListView.addHeaderView(headerView);
        searchListView.setAdapter(searchAdapter);
        
        sideBar = (SideBar) navShadow.findViewById(R.id.side_bar);
        // The floating tip is built with the window manager and shows the letter picked in
        // getPositionForSection.
        indexIndicator = new FloatingTipView(this, getWindowManager());
        sideBar.setAdapter(new SideBarAdapter(this));
        sideBar.setOnSelectedListener(new SideBarListener());

        createPhoneDialog();
    }
    
    private BaseAdapter createSearchAdapter() {
        return new SearchResultAdapter(this);
    }
    
    /**
     * The dialog's adapter reads the phoneChoices field each time it counts or draws rows, so
     * onContactSelected can swap in a new list before show(). PhoneNumberSelectListener handles
     * the pick.
     */
    private void createPhoneDialog() {
        phoneDialog = new AlertDialog.Builder(this).setTitle("请选择号码")
                .setAdapter(new PhoneChoiceAdapter(phoneChoices, PickContactsActivity.this), new PhoneNumberSelectListener(this)).create();
    }

    final View createChoiceItemView() {
        return inflate(R.layout.listitem_textview);
    }
    /**
     * 加载联系人信息
     */
    private void loadContacts(Context context) {
        ContactLoadTask task = new ContactLoadTask(this, context);
        task.execute();
    }



    /**
     * Each edit either restores the full list and side bar (when the trimmed text is empty) or
     * shows the results list. The focus request is posted, so it runs after this callback returns.
     */
    public class SearchTextWatcher implements TextWatcher {
        final PickContactsActivity activity = PickContactsActivity.this;

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString().trim();
            if (StringUtil.isEmpty(input)) {
                contactListView.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
            } else {
                // The text is lowercased to match the lowercased sort keys and names tested in
                // matchesContact.
                searchResults = searchContacts(input.toLowerCase());
                if (sideBar.getVisibility() == View.VISIBLE) {
                    sideBar.setVisibility(View.GONE);
                }
                contactListView.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
            }
            searchInput.post(new FocusRequestRunnable(this));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Index entries for the side bar: position 0 is a search icon, and the rest are "#" and A to
     * Z, shown as white 12sp centered text.
     */
    class SideBarAdapter extends SideBar.IndexAdapter {
        private char[] indexChars = {
                '搜',
                '#',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F',
                'G',
                'H',
                'I',
                'J',
                'K',
                'L',
                'M',
                'N',
                'O',
                'P',
                'Q',
                'R',
                'S',
                'T',
                'U',
                'V',
                'W',
                'X',
                'Y',
                'Z'
        };
        private Context context;

        public SideBarAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getIndexCount() {
            return indexChars.length;
        }

        @Override
        public View getIndexView(int position) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                // 搜图标
                ImageView searchImg = new ImageView(context);
                searchImg.setImageResource(R.drawable.icon_loc_share_search_contacts);
                searchImg.setLayoutParams(layoutParams);
                return searchImg;
            } else {
                TextView index = new TextView(context);
                index.setLayoutParams(layoutParams);
                index.setTextColor(0xffffffff);
                index.setGravity(Gravity.CENTER);
                index.setTextSize(12);
                index.setText(indexChars[position] + "");
                return index;
            }
        }

        /**
         * Shows the chosen letter in the floating tip, then maps it to a list row. The row is the
         * header's index plus the groupContacts rows and the search header, e.g. header "B" at
         * index 3 with 0 group rows gives 4. The search icon (section 0) has no header and maps to
         * 0, and other missing letters map to -1.
         */
        @Override
        public int getPositionForSection(int section) {
            char index = indexChars[section];
            indexIndicator.show(index + "");
            ContactEntry currSection = new ContactEntry();
            currSection.setSectionName(index + "");
            // ArrayList.indexOf calls the probe's equals, which compares section names, so only
            // headers can match.
            int sectionPos = allContacts.indexOf(currSection);
            if (sectionPos >= 0) {
                return sectionPos + groupContacts.size() + 1;
            } else {
                return section == 0?0:-1;
            }
        }

        @Override
        public int getSectionForPosition(int index) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

    /**
     * Lists groupContacts first, then allContacts. One layout holds both a header view and a row
     * view, and getView shows one and hides the other for each entry.
     */
    class ContactListAdapter extends BaseAdapter {
        final PickContactsActivity activity = PickContactsActivity.this;

        @Override
        public int getCount() {
            // The search header added in initViews is extra to this count.
            return allContacts.size() + groupContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactEntry entry = null;
            if (null == convertView) {
                convertView = inflate(R.layout.contacts_group_section);
            }
            if (position < groupContacts.size()) {
                entry = (ContactEntry) groupContacts.get(position);
            } else {
                // E.g. with 2 group rows, position 5 reads allContacts index 3.
                entry = (ContactEntry) allContacts.get(position - groupContacts.size());
            }
            boolean ifSection = entry.isSection();
            View sectionView = convertView.findViewById(R.id.section);
            View itemView = convertView.findViewById(R.id.item);
            String showMsg = null;
            if (ifSection) {
                sectionView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);
                showMsg = entry.getSectionName();
                setItemText(sectionView, showMsg);
            } else {
                sectionView.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
                showMsg = entry.getDisplayName();
                setItemText(itemView, showMsg);
                // A new click listener is set each time the row is bound, so a recycled view opens
                // the entry it now shows.
                itemView.setOnClickListener(new ContactRowClickListener(this, entry));
            }
            TextView divider = (TextView) convertView.findViewById(R.id.tv);
            divider.setText(showMsg);
            return convertView;
        }

        private void setItemText(View view, String text) {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(text);
        }

    }

    class SideBarListener implements SideBar.OnSelectedListener {

        @Override
        public void onSelected(int section, int position) {
            contactListView.setSelection(position);
        }
    }

    /**
     * Rows come from the activity's phoneChoices field, read on every getCount and getView call,
     * so the list set by onContactSelected is the one shown.
     */
    class PhoneChoiceAdapter extends BaseAdapter {


        Context context;

        public PhoneChoiceAdapter(ArrayList phones, Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return phoneChoices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views without a ViewHolder tag are inflated fresh, and tagged ones are reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = createChoiceItemView();
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText((String) phoneChoices.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView label;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; its phone is returned with an empty name.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String phone = data.getStringExtra("EXTRA_PHONE_NUMBER");
            finishWithPhone(phone, RESULT_OK);
        }
    }
}
