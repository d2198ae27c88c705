/*
 * Static helpers that read the device's contacts, a recent-call cursor and the SMS provider
 * through the ContentResolver, and turn rows into Contacts lists. The two loaders query name rows
 * from ContactsContract.Data, attach phone numbers from getAllNumbers keyed by raw contact id,
 * sort with ContactComparator, then drop adjacent duplicates with areEqual. classify takes such a
 * sorted list and inserts letter separators for display. Phone numbers are normalized throughout
 * by trimPhoneNumber, which strips +86 and keeps only digits.
 */
package com.tencent.map.plugin.comm.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.tencent.map.device.MapHelper;
import com.tencent.map.ama.util.HanziToPinyin;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联系人管理类
 * 
 * 
 */
public class ContactsManager
{

    private static final String TAG = ContactsManager.class.getName();

    /**
     * 获取手机中联系人
     * 
     * @param context
     * @return 已按首字母排序
     */
    public static ArrayList getContactsEfficient(Context context)
    {

        ArrayList contactsList = new ArrayList();

        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        // 先查询names
        ContentResolver cr = context.getContentResolver();
        // Rows come back ordered by RAW_CONTACT_ID. firstLetter is always "" in this method, so
        // the later sort falls back to pinyin.
        Cursor cursor = cr.query(dataUri, new String[] { ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.DATA1, ContactsContract.Data.DATA1, "sort_key" },
                ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ?",
                new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE },
                ContactsContract.Data.RAW_CONTACT_ID);
        // Fetched once for all contacts. Each lookup below boxes the long id to Long, matching the
        // keys getAllNumbers stores.
        HashMap numbersMap = getAllNumbers(context);

        while (cursor.moveToNext())
        {
            // let's 自定义 ContactItem 初始化数据
            long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
            String sort_key = null;
            int sort_key_index = cursor.getColumnIndex("sort_key");
            if (sort_key_index != -1)
            {
                sort_key = cursor.getString(sort_key_index);
            }
            String firstLetter = "";
            if (sort_key != null)
            {
                sort_key = sort_key.toLowerCase();
            }
            ArrayList numbers = (ArrayList) numbersMap.get(id);

            // let's 将数据汇总成contact并保存到List<Contact>
            Contacts contacts = new Contacts(name, id, sort_key, firstLetter);
            // Unlike getContacts, contacts without phone rows are kept here, with an empty list.
            if (numbers == null)
            {
                numbers = new ArrayList();
            }
            contacts.setContactsNumbers(numbers);
            contactsList.add(contacts);
        }
        cursor.close();
        // Sorting first puts equal contacts next to each other, which the neighbour-only duplicate
        // check below depends on.
        Collections.sort(contactsList, new ContactComparator());
        // 去掉重复联系人
        for (int i = 0; i < contactsList.size(); i++)
        {
            if ((i > 0) && (areEqual((Contacts) contactsList.get(i), (Contacts) contactsList.get(i - 1))))
            {
                // After removal, the next item shifts into slot i; stepping i back makes it
                // compare against the same kept predecessor. Example: [A, A, A] ends as [A].
                contactsList.remove(i);
                i--;
            }
        }
        return contactsList;
    }

    /**
     * 获取手机中联系人,已经排序好
     * 
     * @param context
     * @return 已按首字母排序
     */
    public static ArrayList getContacts(Context context)
    {

        ArrayList contacts = new ArrayList();

        // 先查询names
        ContentResolver cr = context.getContentResolver();
        // A null projection returns every column, so the optional sort_key and phonebook_label_alt
        // columns can be looked up by name and skipped when absent (-1).
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredName.MIMETYPE
                + " = ?",
                new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);

        while (cursor.moveToNext())
        {
            // let's 自定义 ContactItem 初始化数据
            long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
            String sort_key = null;
            int sort_key_index = cursor.getColumnIndex("sort_key");
            if (sort_key_index != -1)
            {
                sort_key = cursor.getString(sort_key_index);
            }
            if (sort_key != null)
            {
                sort_key = sort_key.toLowerCase();
            }

            // Lowercased so the first-letter comparison and classify's a-z checks line up with the
            // lowercased pinyin.
            String firstLetter = null;
            int fLIndex = cursor.getColumnIndex("phonebook_label_alt");
            if (fLIndex != -1)
            {
                firstLetter = cursor.getString(fLIndex);
            }
            if (firstLetter != null)
            {
                firstLetter = firstLetter.toLowerCase();
            }
            // let's 将数据汇总成contact并保存到List<Contact>
            Contacts contact = new Contacts(name, id, sort_key, firstLetter);
            contacts.add(contact);
        }
        cursor.close();
        // 再根据ContactId查询该人所有号码
        ArrayList contactsList = new ArrayList();
        HashMap numbersMap = getAllNumbers(context);

        for (int i = 0; i < contacts.size(); i++)
        {

            Contacts ci = (Contacts) contacts.get(i);
            long id = ci.getId();

            // Contacts with no phone row at all are dropped here.
            if (numbersMap.containsKey(id))
            {
                contactsList.add(ci);
                ArrayList numbers = (ArrayList) numbersMap.get(id);
                ci.setContactsNumbers(numbers);
                // 没有填写姓名的联系人，用第一个号码生成拼音
                if (ci.getName() == null)
                {
                    ci.setName("");
                    // get(0) always finds an entry, since getAllNumbers adds a number on the first
                    // row for each id. Setting the name to "" keeps areEqual's name comparison
                    // usable for these contacts.
                    ci.setPinyin(getFullPinYin((String) ci.getContactsNumbers().get(0)).toLowerCase());
                }
            }
        }
        Collections.sort(contactsList, new ContactComparator());
        // 去掉重复联系人
        for (int i = 0; i < contactsList.size(); i++)
        {
            // Same neighbour-only duplicate removal as in getContactsEfficient.
            if ((i > 0) && (areEqual((Contacts) contactsList.get(i), (Contacts) contactsList.get(i - 1))))
            {
                contactsList.remove(i);
                i--;
            }
        }
        return contactsList;
    }

    /**
     * 判断连个联系人是否相同,在同名的情况下比较两个联系人对应的所有号码是否相同
     * 
     * @param c1
     * @param c2
     * @return
     */
    public static boolean areEqual(Contacts c1, Contacts c2)
    {
        // Returns false when either contact, either name or either number list is null, so unnamed
        // or number-less contacts never count as duplicates.
        if (c1 != null && c2 != null && c1.getName() != null && c2.getName() != null)
        {
            if (!c1.getName().equals(c2.getName()))
            {
                return false;
            }
            if (c1.getContactsNumbers() != null && c2.getContactsNumbers() != null)
            {
                // Equal size plus every c1 number found in c2 means the same numbers when lists
                // hold no repeats, as getAllNumbers ensures. Example: ["1","2"] and ["2","1"] are
                // equal; ["1"] and ["1","2"] fail on size.
                if (c1.getContactsNumbers().size() != c2.getContactsNumbers().size())
                {
                    return false;
                } else
                {
                    Iterator iter = c1.getContactsNumbers().iterator();
                    String num = null;
                    while (iter.hasNext())
                    {
                        num = (String) iter.next();
                        if (!c2.getContactsNumbers().contains(num))
                        {
                            return false;
                        }
                    }
                }
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }

        return true;
    }

    /**
     * Raw Comparator over Contacts that orders by first letter, then pinyin, then name.
     */
    private static class ContactComparator implements Comparator
    {

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareContacts((Contacts) o1, (Contacts) o2);
        }

        public int compareContacts(Contacts c1, Contacts c2)
        {
            String pLabel1 = c1.getFirstLetter();
            String pLabel2 = c2.getFirstLetter();
            String key1 = c1.getPinyin();
            String key2 = c2.getPinyin();

            if ((!StringUtil.isEmpty(pLabel1)) && (!StringUtil.isEmpty(pLabel2)))
            {

                // Only the first characters of the labels are compared, and only when both are
                // non-empty; otherwise ordering falls to pinyin. Example: labels "b" and "a" give
                // 'b' - 'a' = 1.
                int res = pLabel1.charAt(0) - pLabel2.charAt(0);
                if (res != 0)
                {
                    return res;
                }
            }
            int res = compareText(key1, key2);
            if (res == 0)
            {
                res = compareText(c1.getName(), c2.getName());
            }
            return res;
        }

        private static int compareText(String s1, String s2)
        {
            // Null or empty strings sort before any non-empty one, and two empty values tie.
            if (StringUtil.isEmpty(s1))
            {
                return StringUtil.isEmpty(s2) ? 0 : -1;
            }
            if (StringUtil.isEmpty(s2))
            {
                return 1;
            }
            return s1.compareTo(s2);
        }
    }

    /**
     * 查询所有联系人的电话号码
     * 
     * @param context
     * @return HashMap，以raw_contact_id为键，号码列表为值
     */
    public static HashMap getAllNumbers(Context context)
    {
        HashMap numbersMap = new HashMap();
        ContentResolver cr = context.getContentResolver();
        // Selects phone-number rows; each DATA1 value is normalized before it is stored.
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.MIMETYPE + "=?",
                new String[] { "vnd.android.cursor.item/phone_v2" }, null);
        while (cursor.moveToNext())
        {
            // 取得电话号码(可能存在多个号码)
            String phoneNo = trimPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1)));
            // getInt's result widens to long, so the key boxes as Long, the same type the loaders
            // pass to get and containsKey.
            long id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

            ArrayList numbers = new ArrayList();
            if (numbersMap.get(id) != null)
            {
                numbers = (ArrayList) numbersMap.get(id);
            }

            // trimPhoneNumber never returns null, so each row adds its number unless the list
            // already holds it; a number with no digits is kept as "".
            if (phoneNo != null && !numbers.contains(phoneNo))
            {
                numbers.add(phoneNo);
            }
            // put runs for every row, so the first row for an id always creates an entry.
            numbersMap.put(id, numbers);
        }
        cursor.close();

        return numbersMap;
    }

    /**
     * 去除特定字符,只保留电话号码
     * 
     * @param phone
     * @return
     */
    public static String trimPhoneNumber(String phone)
    {
        if (StringUtil.isEmpty(phone))
        {
            return "";
        }
        StringBuilder num = new StringBuilder();
        // Every +86 occurrence is removed before filtering, then only ASCII digits remain.
        // Example: "+86 (12) 3-4" becomes "1234".
        if (phone.indexOf("+86") != -1)
        {
            phone = phone.replace("+86", "");
        }
        for (int i = 0; i < phone.length(); i++)
        {
            char c = phone.charAt(i);
            if (c <= '9' && c >= '0')
            {
                num.append(c);
            }
        }
        return num.toString();
    }

    /**
     * Works in place on a sorted list and returns that same list. It inserts an upper-case
     * separator before each new a-z leading character, and moves entries whose leading character
     * falls outside a-z to the front under a single "#" separator.
     */
    public static ArrayList classify(ArrayList list)
    {
        ArrayList other = null;
        char preChar = '\0';
        for (int i = 0; i < list.size(); i++)
        {
            if (!((Contacts) list.get(i)).isSeperator())
            {
                Contacts cs = (Contacts) list.get(i);
                String key = cs.getPinyin();
                String firstLetter = cs.getFirstLetter();
                // The leading character comes from firstLetter, else from pinyin, else stays '#',
                // which sends the entry to the other group.
                char c = '#';
                if (!StringUtil.isEmpty(firstLetter))
                {
                    c = firstLetter.charAt(0);
                } else if (!StringUtil.isEmpty(key))
                {
                    c = key.charAt(0);
                }

                // The separator goes in at i and pushes the contact to i+1; the next pass sees
                // that contact again, finds c equal to preChar and moves on. preChar tracks only
                // the last letter, so the input must already be grouped by letter, or the same
                // letter gets a second separator.
                if ((c != preChar) && (c >= 'a') && (c <= 'z'))
                {
                    Contacts sp = new Contacts();
                    // Subtracting ' ' (32) turns a lower-case ASCII letter into its upper-case
                    // form, e.g. 'b' becomes "B".
                    sp.setSeperator((char) (c - ' ') + "");
                    list.add(i, sp);
                    preChar = (char) c;
                }
                if ((c < 'a') || (c > 'z'))
                {
                    if (other == null)
                    {
                        other = new ArrayList();
                        Contacts sp1 = new Contacts();
                        sp1.setSeperator(String.valueOf('#'));
                        other.add(sp1);
                    }
                    other.add(cs);
                    // Removing the entry and stepping i back keeps the scan on the element that
                    // slid into slot i.
                    list.remove(i);
                    i--;
                }
            }
        }
        if ((other != null) && (other.size() != 0))
        {
            // The other group, with its "#" header first, goes ahead of all lettered groups.
            list.addAll(0, other);
        }
        return list;
    }

    /**
     * 获取最近的通话记录中num个记录(去除重复的联系人)
     * 
     * @param cr
     * @param num
     * @return
     */
    public static ArrayList getRecentContacts(ContentResolver cr, int num)
    {
        ArrayList result = new ArrayList();
        // The cursor comes from MapHelper and may be null, in which case an empty list is
        // returned.
        Cursor cursor = MapHelper.getInstance().queryRecentCalls(cr);
        String number;
        String name;
        Contacts contact;
        if (cursor != null)
        {
            int retNum = 0;
            // Stops after num distinct contacts; a num of zero or less yields an empty list.
            while (cursor.moveToNext() && retNum < num)
            {
                int nameIndex = cursor.getColumnIndex("number");
                if (nameIndex != -1)
                {
                    number = cursor.getString(nameIndex);
                    if (!StringUtil.isEmpty(number))
                    {
                        number = trimPhoneNumber(number);
                        nameIndex = cursor.getColumnIndex("name"); // 获取通话人姓名
                        name = "";
                        if (nameIndex != -1)
                        {
                            name = cursor.getString(nameIndex);
                        }
                        contact = new Contacts(name, number);
                        // contains uses Contacts.equals, so a later call with the same name, or
                        // with no name and the same number, is skipped.
                        if (!result.contains(contact))
                        {
                            result.add(contact);
                            retNum++;
                        }
                    }
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 判断输入的是否是手机号码
     * 
     * @param num
     * @return
     */
    public static boolean checkPhone(String num)
    {
        // Requires a non-null string of exactly 11 characters, all ASCII digits; with matches,
        // [0-9]* must cover the whole string.
        if (num.length() != 11) { return false; }

        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(num);
        if (isNum.matches())
            return true;
        else
            return false;
    }

    /**
     * 获取拼音 将中文汉字转成拼音字符串，系统不支持中国地区时原样返回
     * 
     * @param s
     * @return
     */
    public static String getFullPinYin(String s)
    {
        String pName;
        // Pinyin conversion is attempted only when Collator lists Locale.CHINA; otherwise the
        // input is returned as is.
        if (Arrays.asList(Collator.getAvailableLocales()).contains(Locale.CHINA))
        {
            HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
            ArrayList pinyinlist = hanziToPinyin.get(s);
            if ((pinyinlist == null) || (pinyinlist.size() == 0))
            {
                return s;
            } else
            {
                StringBuffer sb = new StringBuffer();
                for (Iterator it = pinyinlist.iterator(); it.hasNext();)
                {
                    HanziToPinyin.Token token = (HanziToPinyin.Token) it.next();
                    // Tokens of type 2 contribute their target text; every other token keeps its
                    // source text unchanged.
                    if (token.type == 2)
                    {
                        sb.append(token.target);
                    } else
                    {
                        sb.append(token.source);
                    }

                }
                pName = sb.toString();
            }
        } else
        {
            pName = s;
        }
        return pName;
    }

    /**
     * 获取短信的内容中查找这个联系人
     * 
     * @param teleCode
     *            验证码内容
     * @param ctx
     *            上下文
     * @return 发送联系人
     */
    public static Contacts getSMSSender(String teleCode, Context ctx)
    {

        if (teleCode == null || teleCode.length() == 0) { return null; }
        Contacts contacts = null;
        ContentResolver cr = ctx.getContentResolver();
        String[] projection = new String[] { "address", "person", "body" };
        String where = "type=1";
        Uri uri = Uri.parse("content://sms/");
        // Rows come newest first, so the first body containing teleCode wins.
        Cursor cu = cr.query(uri, projection, where, null, "date desc");

        String name;
        String pNameId;
        String number;
        String content;
        while (cu.moveToNext())
        {
            content = cu.getString(cu.getColumnIndex("body"));
            if (StringUtil.isEmpty(content) || !content.contains(teleCode))
                continue;
            number = trimPhoneNumber(cu.getString(cu.getColumnIndex("address")));// 手机号
            pNameId = cu.getString(cu.getColumnIndex("person")); // 联系人 ID
            LogUtil.i("sms nameId:" + pNameId);
            name = "";
            if (pNameId != null)
                {
                String pName = "mimetype = ? AND raw_contact_id=?";
                // These fill the two ? placeholders in pName, in order: the name mimetype, then
                // the person id from the SMS row.
                String[] pProjection = { "vnd.android.cursor.item/name", pNameId };
                Cursor pCore = cr.query(ContactsContract.Data.CONTENT_URI, null, pName, pProjection, null);
                if (pCore.moveToNext())
                {

                    name = pCore.getString(pCore.getColumnIndex("data1")); // 联系人姓名
                    LogUtil.i("sms name:" + name);
                }
                pCore.close();
            }
            // name stays "" when the message has no person id or no name row is found; a null
            // return means no message matched.
            contacts = new Contacts(name, number);
            break;

        }
        cu.close();
        return contacts;
    }

}
