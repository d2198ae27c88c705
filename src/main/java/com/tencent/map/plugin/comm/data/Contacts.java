/*
 * Contact record filled by the loaders in ContactsManager: a name, sort keys (pinyin and first
 * letter), the raw contact id and its phone numbers. The same class also stands for list
 * separators: setSeperator turns an instance into a header row, and its equality and hash then
 * rest on the separator text alone. For ordinary entries, equals and hashCode fall back on
 * getDisplayName, which picks the first non-empty value of name, first number and pinyin.
 */
package com.tencent.map.plugin.comm.data;

import com.tencent.map.ama.util.StringUtil;

import java.util.ArrayList;

/**
 * 联系人 POJO 注意,要对该对象生成比较的方法
 * 
 */

public class Contacts
{
    /**
     * 联系人姓名
     */
    private String name;

    /**
     * 联系人拼音
     */
    private String pinyin;
	
	/**
	 * Set only through the four-argument constructor; there is no setter, so it cannot change
	 * afterwards.
	 */
	private String firstLetter;

    /**
     * 联系人全局唯一表示
     */
    private long id = -1;

    /**
     * 此联系人可拨打的 号码列表
     */
    private ArrayList contactsNumbers;

    /**
     * 联系人拨号后选择的其中一个号码
     */
    private String contactNumber;

    /**
     * Once setSeperator has run, this stays true; nothing sets it back.
     */
    private boolean isSeperator;

    private String seperator;

    public Contacts()
    {
    }

    public Contacts(String name, long id, String pinyin, String phonebook_label)
    {
        this.name = name;
        this.id = id;
        this.pinyin = pinyin;
        this.firstLetter = phonebook_label;
    }

    public Contacts(String name, String number)
    {
        this.name = name;
        ArrayList numlist = new ArrayList();
        numlist.add(number);
        this.contactsNumbers = numlist;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        // Example: name "" with numbers ["123"] returns "123"; name null with no numbers and
        // pinyin "li" returns "li".
        if (!StringUtil.isEmpty(name))
        {
            return name;
        } else if (contactsNumbers != null && !contactsNumbers.isEmpty())
        {
            return (String) contactsNumbers.get(0);
        } else if (!StringUtil.isEmpty(pinyin))
        {
            return pinyin;
        } else
        {
            return "";
        }
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the contactNumber.
     */
    public String getContactNumber()
    {
        return contactNumber;
    }

    /**
     * @param contactNumber
     *            The contactNumber to set.
     */
    public void setContactNumber(String contactNumber)
    {
        this.contactNumber = contactNumber;
    }

    public ArrayList getContactsNumbers()
    {
        return contactsNumbers;
    }

    public void setContactsNumbers(ArrayList contactsNumbers)
    {
        this.contactsNumbers = contactsNumbers;
    }

    public String getPinyin()
    {
        return pinyin;
    }

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public boolean isSeperator()
    {
        return isSeperator;
    }

    public String getSeperator()
    {
        return seperator;
    }

    public void setSeperator(String seperator)
    {
        this.isSeperator = true;
        this.seperator = seperator;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof Contacts)) { return false; }
        Contacts another = (Contacts) obj;
        if (isSeperator)
        {
            return seperator.equals(another.seperator);
        }
        // A null name skips this check, so such a contact can still equal a named one when the
        // display names match.
        if (name != null && !name.equals(another.name)) { return false; }
        return getDisplayName().equals(another.getDisplayName());
    }

    @Override
    public int hashCode()
    {
        if (isSeperator)
        {
            return seperator.hashCode();
        }

        // Empty names fall through to the display name, the same value equals compares last, so
        // equal contacts get equal hashes.
        if (!StringUtil.isEmpty(name)) { return name.hashCode(); }

        return getDisplayName().hashCode();
    }
}
