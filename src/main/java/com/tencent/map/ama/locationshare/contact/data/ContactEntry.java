/*
 * Holds one contact-list row. It is either a real contact with a name, phone numbers and a
 * lowercase sort key, or a section header marked by setSectionName. getDisplayName supplies the
 * visible label. equals and hashCode match headers by section name and contacts by name or display
 * name, so ArrayList contains and indexOf can find headers and skip duplicate entries.
 */
package com.tencent.map.ama.locationshare.contact.data;

import com.tencent.map.ama.util.StringUtil;

import java.util.ArrayList;

/**
 * 联系人
 */
public class ContactEntry {

    /**
     * Stays -1 unless the (name, id, sortKey) constructor sets it.
     */
    private long id = -1;
    private String name;
    private ArrayList phones;
    private String sortKey;
    private boolean section;
    private String sectionName;


    public ContactEntry() {
    }

    public ContactEntry(String name, long id, String sortKey) {
        this.name = name;
        this.id = id;
        this.sortKey = sortKey;
    }

    public ContactEntry(String name, String phone) {
        this.name = name;
        ArrayList phones = new ArrayList();
        phones.add(phone);
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back from name to first phone to sort key to ""; e.g. name "" with phones
     * ["1012345678"] shows "1012345678".
     */
    public String getDisplayName() {
        if (!StringUtil.isEmpty(name)) {
            return name;
        } else {
            if (phones != null && !phones.isEmpty()) {
                return (String) phones.get(0);
            } else if(!StringUtil.isEmpty(sortKey)){
                return sortKey;
            }
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getPhones() {
        return phones;
    }

    public void setPhones(ArrayList phones) {
        this.phones = phones;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * This is the only way to make a header, and the flag is never reset.
     */
    public void setSectionName(String section) {
        this.section = true;
        sectionName = section;
    }

    /**
     * @return 联系人id
     */
    public long getId() {
        return id;
    }

    /**
     * @return 是否是分类
     */
    public boolean isSection() {
        return section;
    }

    /**
     * @return 分类名称，Section为true时有效
     */
    public String getSectionName() {
        return sectionName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ContactEntry)) {
            return false;
        }
        ContactEntry other = (ContactEntry) o;
        // Headers compare only by section name, so a fresh header probe with the same name matches
        // one stored in a list.
        if (section) {
            return sectionName.equals(other.sectionName);
        }
        // A null name here skips the name check and falls through to comparing display names.
        if (name != null && !name.equals(other.name)) {
            return false;
        }
        String disName = getDisplayName();
        String otherDisName = other.getDisplayName();
        return disName.equals(otherDisName);
    }
    
    /**
     * Mirrors equals: the header name, else the display name when name is empty, else the name.
     */
    @Override
    public int hashCode() {
        if (section) {
            return sectionName.hashCode();
        }
        if (StringUtil.isEmpty(name)) {
            return getDisplayName().hashCode();
        }
        return name.hashCode();
    }

}
