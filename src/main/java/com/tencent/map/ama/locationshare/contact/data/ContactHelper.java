/*
 * Static helpers that read the device's contacts, call log and SMS inbox into ContactEntry
 * objects. loadContacts joins name rows to the phone map from loadPhoneNumbers by raw_contact_id,
 * keeps only contacts that have phone rows, and sorts them with ContactComparator. groupByInitial
 * then inserts header entries into that sorted list. normalizePhone cleans every number that
 * enters an entry, and toPinyin supplies a sort key when a contact has no name.
 */
package com.tencent.map.ama.locationshare.contact.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.tencent.map.ama.util.HanziToPinyin;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.device.MapHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ContactHelper {

	public static ArrayList loadContacts(Context context) {
	        ArrayList retVal = new ArrayList();
	        // Every structured-name row becomes one entry keyed by raw_contact_id, with data1 as
	        // the name.
	        Cursor cs = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype = ?", new String[] {
	                "vnd.android.cursor.item/name"}, null);
	        while (cs.moveToNext()) {
	            long rawContactId = cs.getLong(cs.getColumnIndex("raw_contact_id"));
	            String name = cs.getString(cs.getColumnIndex("data1"));
	            String sortKey = null;
	            // sort_key is read only when the provider exposes that column. It is lowercased so
	            // grouping can test for 'a' to 'z'.
	            if (cs.getColumnIndex("sort_key") != -1) {
	                sortKey = cs.getString(cs.getColumnIndex("sort_key"));
	            }
	            if (sortKey != null) {
	                sortKey = sortKey.toLowerCase();
	            }
	            retVal.add(new ContactEntry(name, rawContactId, sortKey));
	        }
	        cs.close();
	       
	        // 查询phone
	        ArrayList retEntries = new ArrayList();
	        HashMap phones = loadPhoneNumbers(context);
	        for (int i = 0; i < retVal.size(); i++) {
	            ContactEntry contact = (ContactEntry) retVal.get(i);
	            long id = contact.getId();
	            // Contacts with no phone rows are dropped here.
	            if (phones.containsKey(id)) {
	                retEntries.add(contact);
	                ArrayList cphones = (ArrayList) phones.get(id);
	                contact.setPhones(cphones);
	                // 联系人名称为空
	                if (contact.getName() == null) {
	                    contact.setName("");
	                    String name = (String) contact.getPhones().get(0);
	                    name = ContactHelper.toPinyin(name);
	                    contact.setSortKey(name.toLowerCase());
	                }
	            }
	        }
	        // Collections.sort is stable, so entries the comparator calls equal keep their query
	        // order.
	        Collections.sort(retEntries, new ContactComparator());

	        return retEntries;
	    }


	/**
	 * Returns a map from raw_contact_id (boxed Long) to the normalized numbers of its phone rows,
	 * in cursor order. A contact with several rows collects all of them in one list.
	 */
	public static HashMap loadPhoneNumbers(Context context) {
	        HashMap retMap = new HashMap();
	        Cursor cs = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype=?", new String[] {
	                "vnd.android.cursor.item/phone_v2"}, null);
	        while (cs.moveToNext()) {
	            String pNum = cs.getString(cs.getColumnIndex("data1"));
	            pNum = ContactHelper.normalizePhone(pNum);
	            long contactId = cs.getInt(cs.getColumnIndex("raw_contact_id"));
	            ArrayList phones;
	            if (retMap.get(contactId) != null) {
	                phones = (ArrayList) retMap.get(contactId);
	            } else {
	                phones = new ArrayList();
	            }
	            if (pNum != null) {
	                phones.add(pNum);
	            }
	            retMap.put(contactId, phones);
	        }
	        cs.close();
	        return retMap;
	    }


	/**
	 * Returns "" for null or empty input. Otherwise it removes every "+86" and keeps only ASCII
	 * digits, e.g. "+86 (10) 1234-5678" becomes "1012345678".
	 */
	public static String normalizePhone(String phoneNumber) {
	        String convertedPhoneNumber = null;
	        if (StringUtil.isEmpty(phoneNumber)) {
	            return "";
	        }
	        StringBuilder builder = new StringBuilder();
	        if (phoneNumber.indexOf("+86") != -1) {
	            phoneNumber = phoneNumber.replace("+86", "");
	        }
	        for (int i = 0; i < phoneNumber.length(); i++) {
	            char c = phoneNumber.charAt(i);
	            if (c <= '9' && c >= '0') {
	                builder.append(c);
	            }
	        }
	        convertedPhoneNumber = builder.toString();
	        return convertedPhoneNumber;
	    }


	/**
	 * Orders by the first character of the sort key only, and entries with a sort key come before
	 * those without. Among entries without one, order goes by name hash, with a non-empty name
	 * before an empty one.
	 */
	private static class ContactComparator implements Comparator {

	        @Override
	        public int compare(Object object1, Object object2) {
	            return compareEntries((ContactEntry) object1, (ContactEntry) object2);
	        }

	        public int compareEntries(ContactEntry entry1, ContactEntry entry2) {
	            String key1 = entry1.getSortKey();
	            String key2 = entry2.getSortKey();
	            String name1 = entry1.getName();
	            String name2 = entry2.getName();
	            if (!StringUtil.isEmpty(key1) && !StringUtil.isEmpty(key2)) {
	                // E.g. keys "bob" and "alice" give 'b' - 'a' = 1, so bob sorts after alice;
	                // "anna" and "alice" give 0.
	                return key1.charAt(0) - key2.charAt(0);
	            }
	            if (StringUtil.isEmpty(key1) != StringUtil.isEmpty(key2)) {
	                return StringUtil.isEmpty(key1) ? 1 : -1;
	            }
	            if (!StringUtil.isEmpty(name1) && !StringUtil.isEmpty(name2)) {
	                return Integer.compare(name1.hashCode(), name2.hashCode());
	            }
	            // Boolean.compare(false, true) is -1, so the entry with a non-empty name goes
	            // first.
	            return Boolean.compare(StringUtil.isEmpty(name1), StringUtil.isEmpty(name2));
	        }

	    }
	
	    /**
	     * 将联系人按根据名称或字母索引分组
	     */
	 public static ArrayList groupByInitial(ArrayList allContacts) {
	        // Expects the list sorted by loadContacts and changes it in place. A "通讯录列表" header
	        // goes at index 0 and a letter header goes before each new initial from 'a' to 'z'.
	        // Every entry whose initial is outside that range, or that has no sort key and is read
	        // as '#', moves into a "#" group inserted right after the first header.
	        ArrayList nonInitialAlphabetContacts = null;
	        // 分组标题
	        if (null != allContacts && allContacts.size() > 0) {
	            ContactEntry firstSection = new ContactEntry();
	            firstSection.setSectionName("通讯录列表");
	            allContacts.add(0, firstSection);
	        }
	        char initial = 0;
	        // 遍历联系人，按照首字符分组
	        for (int i = 0; i < allContacts.size(); i++) {
	            ContactEntry contact = (ContactEntry) allContacts.get(i);
	            if (contact.isSection()) {
	                continue;
	            }
	            contact = (ContactEntry) allContacts.get(i);
	            String name = contact.getSortKey();
	            char currChar;
	            if (!StringUtil.isEmpty(name)) {
	                currChar = name.charAt(0);
	            } else {
	                currChar = '#';
	            }
	            // Inserting at i shifts the current contact to i + 1, where the next pass sees the
	            // same initial and adds no second header. initial - 32 gives the uppercase letter,
	            // e.g. 'b' (98) becomes 'B' (66).
	            if (currChar != initial && currChar >= 'a' && currChar <= 'z') {
	                // 按照新的首字符分组
	                initial = currChar;
	                ContactEntry newSection = new ContactEntry();
	                newSection.setSectionName("" + (char) (initial - 32));
	                allContacts.add(i, newSection);
	            }
	            if (currChar < 'a' || currChar > 'z') {
	                // 非a~z
	                if (nonInitialAlphabetContacts == null) {
	                    // 新建##分组
	                    nonInitialAlphabetContacts = new ArrayList();
	                    ContactEntry newSection = new ContactEntry();
	                    newSection.setSectionName("#");
	                    nonInitialAlphabetContacts.add(newSection);

	                }
	                nonInitialAlphabetContacts.add(contact);
	                // Removing the entry and stepping i back keeps the following entry from being
	                // skipped.
	                allContacts.remove(i);
	                i--;
	            }
	        }
	        if (nonInitialAlphabetContacts != null && nonInitialAlphabetContacts.size() != 0) {
	            // E.g. entries with sort keys "123", "alice", "bob" end as 通讯录列表, #, 123, A,
	            // alice, B, bob.
	            allContacts.addAll(1, nonInitialAlphabetContacts);
	        }
	        return allContacts;
	    }

	
	
	/**
	 * Reads recent calls from MapHelper's cursor and returns up to limit distinct entries. Each
	 * entry has the normalized number and, when that column exists, the call's name. A null cursor
	 * gives an empty list.
	 */
	public static ArrayList loadCallLogs(ContentResolver resolver, int limit) {
	        ArrayList callers = new ArrayList();
	        Cursor cs = MapHelper.getInstance().queryRecentCalls(resolver);
	        int count = 0;

	        if (cs != null) {
	            while (cs.moveToNext() && count < limit) {
	                int idx = cs.getColumnIndex("number");
	                if (idx != -1) {
	                    String phone = cs.getString(idx);
	                    if (!StringUtil.isEmpty(phone)) {
	                        String phoneNumber = ContactHelper.normalizePhone(phone);
	                        String name = "";
	                        int nameIdx = cs.getColumnIndex("name");
	                        if (nameIdx != -1) {
	                            name = cs.getString(nameIdx);
	                        }
	                        ContactEntry entry = new ContactEntry(name, phoneNumber);
	                        // contains relies on ContactEntry.equals, so a repeated name and
	                        // number is skipped and does not count toward limit.
	                        if (!callers.contains(entry)) {
	                            callers.add(entry);
	                            count++;
	                        }
	                    }
	                }
	            }
	            cs.close();
	        }
	        return callers;
	    }

	
	/**
	 * True only for exactly 11 characters that are all ASCII digits.
	 */
	public static boolean isMobileNumber(String phone) {
	        if (phone.length() != 11) {
	            return false;
	        } else {
	            return Pattern.compile("[0-9]*").matcher(phone).matches();
	        }
	    }
	
	
	/**
	 * Converts text with HanziToPinyin only when Collator lists Locale.CHINA among its available
	 * locales. Otherwise, or when no tokens come back, the input is returned unchanged. Tokens of
	 * type 2 add their target, and any other token adds its source text.
	 */
	public static String toPinyin(String target) {
	        // 系统支持的地区
	        Locale[] locale = Collator.getAvailableLocales();
	        List localeList = Arrays.asList(locale);
	        // 中文支持
	        if (localeList.contains(Locale.CHINA)) {
	            ArrayList list = HanziToPinyin.getInstance().get(target);
	            if (list != null && list.size() != 0) {
	                StringBuffer pinyin = new StringBuffer();
	                for (HanziToPinyin.Token token : (ArrayList<HanziToPinyin.Token>) list) {
	                    // 2: 拼音
	                    if (token.type == 2) {
	                        pinyin.append(token.target);
	                    } else {
	                        pinyin.append(token.source);
	                    }
	                }
	                target = pinyin.toString();
	            }
	        }
	        return target;
	    }
	
    /**
     * Searches received SMS (type=1), newest first, for the first body containing code. It returns
     * an entry with that message's normalized sender number and, when person is set, the name from
     * the structured-name row with that raw_contact_id. Returns null for an empty code or when
     * nothing matches.
     */
    public static ContactEntry findSmsContact(String code, Context context) {
        ContactEntry entry = null;
        if (code == null || code.length() == 0) {
            return entry;
        }

        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] {"address", "person", "body"};
        Uri uri = Uri.parse("content://sms/");
        String where = "type=" + 1;// 查询收信息
        Cursor cur = cr.query(uri, projection, where, null, "date desc");
        while (cur.moveToNext()) {
            String body = cur.getString(cur.getColumnIndex("body"));
            LogUtil.i("content body length：" + (body == null ? 0 : body.length()));
            if (StringUtil.isEmpty(body) || !body.contains(code)) {
                continue;
            }
            String number = cur.getString(cur.getColumnIndex("address"));// 手机号
            number = ContactHelper.normalizePhone(number);
            String nameId = cur.getString(cur.getColumnIndex("person"));// 联系人id
            LogUtil.i("sms nameId:" + nameId);
            LogUtil.i("sms body matched");
            String name = "";
            if (nameId != null) {
                Cursor nameCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, "mimetype = ? AND raw_contact_id = ?",
                        new String[] {
                            "vnd.android.cursor.item/name", nameId}, null);
                if (nameCursor.moveToNext()) {
                    name = nameCursor.getString(nameCursor.getColumnIndex("data1"));
                    LogUtil.i("sms name:" + name);
                }
                nameCursor.close();
            }
            entry = new ContactEntry(name, number);
            break;
        }
        cur.close();
        return entry;
    }

}
