/*
 * Holds one deal's record as twenty tagged fields and converts it to and from the JCE binary form.
 * writeTo emits the fields in tag order 0 to 19 and skips optional strings and lists that are
 * null. readFrom reads the same tags back, so a field's tag number must match in both methods for
 * its value to round-trip. The three list fields are decoded against static sample lists that
 * readFrom builds on first use and shares across all instances. display and displaySimple render
 * the same fields in the same order, and equals compares all twenty.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DealDetailInfo extends JceStruct implements Cloneable {
    /**
     * Tag 0 is the only field readFrom reads with the required flag set. writeTo also emits it
     * with no null check, unlike the other strings.
     */
    public String sDeal_id = "";

    public int iProviderType = 0;

    public String sDescription = "";

    public String sTitle = "";

    /**
     * A float at tag 4. Its Java type picks the write and read overloads, so changing it to int
     * would change what goes on the wire.
     */
    public float iList_price = 0.0f;

    public float iCurrent_price = 0.0f;

    public int iPurchase_count = 0;

    public long lPurchase_deadline = 0L;

    public String sImageBig_url = "";

    public String sImagSmall_url = "";

    public int iRefundable = 0;

    public String sDetails = "";

    public String sTips = "";

    public String sNotice = "";

    public String sDeal_h5_url = "";

    public int iCanbuy = 0;

    public int iDistance = 0;

    /**
     * Null by default, in which case writeTo omits tag 17. readFrom decodes its entries using the
     * BusinessInfo sample held in buzinfosTemplate.
     */
    public ArrayList vBuzinfos = null;

    /**
     * Decoded at tag 18 as a list of strings. As with the other lists, a null value is left out on
     * write.
     */
    public ArrayList vRegions = null;

    /**
     * Decoded at tag 19 as a list of strings through categoriesTemplate. It is left out on write
     * when null.
     */
    public ArrayList vCategories = null;

    public DealDetailInfo() {
    }

    /**
     * Stores every argument as given. The lists are kept by reference, so later changes the caller
     * makes to them show up in this instance and in what writeTo emits.
     */
    public DealDetailInfo(String sDeal_id, int iProviderType, String sDescription, String sTitle, float iList_price,
                          float iCurrent_price, int iPurchase_count, long lPurchase_deadline, String sImageBig_url,
                          String sImagSmall_url, int iRefundable, String sDetails, String sTips, String sNotice,
                          String sDeal_h5_url, int iCanbuy, int iDistance, ArrayList vBuzinfos, ArrayList vRegions,
                          ArrayList vCategories) {
        this.sDeal_id = sDeal_id;
        this.iProviderType = iProviderType;
        this.sDescription = sDescription;
        this.sTitle = sTitle;
        this.iList_price = iList_price;
        this.iCurrent_price = iCurrent_price;
        this.iPurchase_count = iPurchase_count;
        this.lPurchase_deadline = lPurchase_deadline;
        this.sImageBig_url = sImageBig_url;
        this.sImagSmall_url = sImagSmall_url;
        this.iRefundable = iRefundable;
        this.sDetails = sDetails;
        this.sTips = sTips;
        this.sNotice = sNotice;
        this.sDeal_h5_url = sDeal_h5_url;
        this.iCanbuy = iCanbuy;
        this.iDistance = iDistance;
        this.vBuzinfos = vBuzinfos;
        this.vRegions = vRegions;
        this.vCategories = vCategories;
    }

    public String getSDeal_id() {
        return sDeal_id;
    }

    public void setSDeal_id(String sDeal_id) {
        this.sDeal_id = sDeal_id;
    }

    public int getIProviderType() {
        return iProviderType;
    }

    public void setIProviderType(int iProviderType) {
        this.iProviderType = iProviderType;
    }

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public float getIList_price() {
        return iList_price;
    }

    public void setIList_price(float iList_price) {
        this.iList_price = iList_price;
    }

    public float getICurrent_price() {
        return iCurrent_price;
    }

    public void setICurrent_price(float iCurrent_price) {
        this.iCurrent_price = iCurrent_price;
    }

    public int getIPurchase_count() {
        return iPurchase_count;
    }

    public void setIPurchase_count(int iPurchase_count) {
        this.iPurchase_count = iPurchase_count;
    }

    public long getLPurchase_deadline() {
        return lPurchase_deadline;
    }

    public void setLPurchase_deadline(long lPurchase_deadline) {
        this.lPurchase_deadline = lPurchase_deadline;
    }

    public String getSImageBig_url() {
        return sImageBig_url;
    }

    public void setSImageBig_url(String sImageBig_url) {
        this.sImageBig_url = sImageBig_url;
    }

    public String getSImagSmall_url() {
        return sImagSmall_url;
    }

    public void setSImagSmall_url(String sImagSmall_url) {
        this.sImagSmall_url = sImagSmall_url;
    }

    public int getIRefundable() {
        return iRefundable;
    }

    public void setIRefundable(int iRefundable) {
        this.iRefundable = iRefundable;
    }

    public String getSDetails() {
        return sDetails;
    }

    public void setSDetails(String sDetails) {
        this.sDetails = sDetails;
    }

    public String getSTips() {
        return sTips;
    }

    public void setSTips(String sTips) {
        this.sTips = sTips;
    }

    public String getSNotice() {
        return sNotice;
    }

    public void setSNotice(String sNotice) {
        this.sNotice = sNotice;
    }

    public String getSDeal_h5_url() {
        return sDeal_h5_url;
    }

    public void setSDeal_h5_url(String sDeal_h5_url) {
        this.sDeal_h5_url = sDeal_h5_url;
    }

    public int getICanbuy() {
        return iCanbuy;
    }

    public void setICanbuy(int iCanbuy) {
        this.iCanbuy = iCanbuy;
    }

    public int getIDistance() {
        return iDistance;
    }

    public void setIDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes this instance.
     */
    public ArrayList getVBuzinfos() {
        return vBuzinfos;
    }

    public void setVBuzinfos(ArrayList vBuzinfos) {
        this.vBuzinfos = vBuzinfos;
    }

    public ArrayList getVRegions() {
        return vRegions;
    }

    public void setVRegions(ArrayList vRegions) {
        this.vRegions = vRegions;
    }

    public ArrayList getVCategories() {
        return vCategories;
    }

    public void setVCategories(ArrayList vCategories) {
        this.vCategories = vCategories;
    }

    /**
     * Compares all twenty fields pair by pair with JceUtil.equals and stops at the first mismatch
     * through && short-circuiting. A null argument returns false.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        DealDetailInfo other = (DealDetailInfo) o;
        return (JceUtil.equals(sDeal_id, other.sDeal_id) && JceUtil.equals(iProviderType, other.iProviderType)
                && JceUtil.equals(sDescription, other.sDescription) && JceUtil.equals(sTitle, other.sTitle)
                && JceUtil.equals(iList_price, other.iList_price)
                && JceUtil.equals(iCurrent_price, other.iCurrent_price)
                && JceUtil.equals(iPurchase_count, other.iPurchase_count)
                && JceUtil.equals(lPurchase_deadline, other.lPurchase_deadline)
                && JceUtil.equals(sImageBig_url, other.sImageBig_url)
                && JceUtil.equals(sImagSmall_url, other.sImagSmall_url)
                && JceUtil.equals(iRefundable, other.iRefundable) && JceUtil.equals(sDetails, other.sDetails)
                && JceUtil.equals(sTips, other.sTips) && JceUtil.equals(sNotice, other.sNotice)
                && JceUtil.equals(sDeal_h5_url, other.sDeal_h5_url) && JceUtil.equals(iCanbuy, other.iCanbuy)
                && JceUtil.equals(iDistance, other.iDistance) && JceUtil.equals(vBuzinfos, other.vBuzinfos)
                && JceUtil.equals(vRegions, other.vRegions) && JceUtil.equals(vCategories, other.vCategories));
    }

    /**
     * Throws and at once catches an exception just to print a stack trace, then returns 0. Because
     * every call does this, all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(). If CloneNotSupportedException is caught, the assert fails only
     * when assertions are enabled, and otherwise the method returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Writes in ascending tag order 0 to 19. Primitives are always written, while every string
     * except sDeal_id and all three lists are skipped when null, so that tag is simply absent from
     * the output.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(sDeal_id, 0);
        _os.write(iProviderType, 1);
        if (sDescription != null) {
            _os.write(sDescription, 2);
        }
        if (sTitle != null) {
            _os.write(sTitle, 3);
        }
        _os.write(iList_price, 4);
        _os.write(iCurrent_price, 5);
        _os.write(iPurchase_count, 6);
        _os.write(lPurchase_deadline, 7);
        if (sImageBig_url != null) {
            _os.write(sImageBig_url, 8);
        }
        if (sImagSmall_url != null) {
            _os.write(sImagSmall_url, 9);
        }
        _os.write(iRefundable, 10);
        if (sDetails != null) {
            _os.write(sDetails, 11);
        }
        if (sTips != null) {
            _os.write(sTips, 12);
        }
        if (sNotice != null) {
            _os.write(sNotice, 13);
        }
        if (sDeal_h5_url != null) {
            _os.write(sDeal_h5_url, 14);
        }
        _os.write(iCanbuy, 15);
        _os.write(iDistance, 16);
        if (vBuzinfos != null) {
            _os.write(vBuzinfos, 17);
        }
        if (vRegions != null) {
            _os.write(vRegions, 18);
        }
        if (vCategories != null) {
            _os.write(vCategories, 19);
        }
    }

    /**
     * Sample lists shared by every instance. Each holds one element whose type marks what the list
     * entries at its tag are: BusinessInfo for tag 17, String for tags 18 and 19.
     */
    static ArrayList buzinfosTemplate;

    static ArrayList regionsTemplate;

    static ArrayList categoriesTemplate;

    /**
     * Reads the same tags that writeTo uses; only tag 0 is read with the required flag true. For
     * primitives the current field value is passed, and its Java type selects the read overload.
     */
    public void readFrom(JceInputStream _is) {
        sDeal_id = _is.readString(0, true);
        iProviderType = _is.read(iProviderType, 1, false);
        sDescription = _is.readString(2, false);
        sTitle = _is.readString(3, false);
        iList_price = _is.read(iList_price, 4, false);
        iCurrent_price = _is.read(iCurrent_price, 5, false);
        iPurchase_count = _is.read(iPurchase_count, 6, false);
        lPurchase_deadline = _is.read(lPurchase_deadline, 7, false);
        sImageBig_url = _is.readString(8, false);
        sImagSmall_url = _is.readString(9, false);
        iRefundable = _is.read(iRefundable, 10, false);
        sDetails = _is.readString(11, false);
        sTips = _is.readString(12, false);
        sNotice = _is.readString(13, false);
        sDeal_h5_url = _is.readString(14, false);
        iCanbuy = _is.read(iCanbuy, 15, false);
        iDistance = _is.read(iDistance, 16, false);
        // Built on the first read and then reused by every later read, whichever instance makes
        // it.
        if (buzinfosTemplate == null) {
            buzinfosTemplate = new ArrayList();
            buzinfosTemplate.add(new BusinessInfo());
        }
        // read returns Object, so the result is cast. The list it yields replaces whatever list
        // the field held before.
        vBuzinfos = (ArrayList) _is.read(buzinfosTemplate, 17, false);
        if (regionsTemplate == null) {
            regionsTemplate = new ArrayList();
            regionsTemplate.add("");
        }
        vRegions = (ArrayList) _is.read(regionsTemplate, 18, false);
        if (categoriesTemplate == null) {
            categoriesTemplate = new ArrayList();
            categoriesTemplate.add("");
        }
        vCategories = (ArrayList) _is.read(categoriesTemplate, 19, false);
    }

    /**
     * Appends each field labelled with its own name, in tag order, through a JceDisplayer that
     * wraps _os at _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDeal_id, "sDeal_id");
        _ds.display(iProviderType, "iProviderType");
        _ds.display(sDescription, "sDescription");
        _ds.display(sTitle, "sTitle");
        _ds.display(iList_price, "iList_price");
        _ds.display(iCurrent_price, "iCurrent_price");
        _ds.display(iPurchase_count, "iPurchase_count");
        _ds.display(lPurchase_deadline, "lPurchase_deadline");
        _ds.display(sImageBig_url, "sImageBig_url");
        _ds.display(sImagSmall_url, "sImagSmall_url");
        _ds.display(iRefundable, "iRefundable");
        _ds.display(sDetails, "sDetails");
        _ds.display(sTips, "sTips");
        _ds.display(sNotice, "sNotice");
        _ds.display(sDeal_h5_url, "sDeal_h5_url");
        _ds.display(iCanbuy, "iCanbuy");
        _ds.display(iDistance, "iDistance");
        _ds.display(vBuzinfos, "vBuzinfos");
        _ds.display(vRegions, "vRegions");
        _ds.display(vCategories, "vCategories");
    }

    /**
     * Uses the same field order without labels. The boolean is true for every field except the
     * last one, vCategories.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sDeal_id, true);
        _ds.displaySimple(iProviderType, true);
        _ds.displaySimple(sDescription, true);
        _ds.displaySimple(sTitle, true);
        _ds.displaySimple(iList_price, true);
        _ds.displaySimple(iCurrent_price, true);
        _ds.displaySimple(iPurchase_count, true);
        _ds.displaySimple(lPurchase_deadline, true);
        _ds.displaySimple(sImageBig_url, true);
        _ds.displaySimple(sImagSmall_url, true);
        _ds.displaySimple(iRefundable, true);
        _ds.displaySimple(sDetails, true);
        _ds.displaySimple(sTips, true);
        _ds.displaySimple(sNotice, true);
        _ds.displaySimple(sDeal_h5_url, true);
        _ds.displaySimple(iCanbuy, true);
        _ds.displaySimple(iDistance, true);
        _ds.displaySimple(vBuzinfos, true);
        _ds.displaySimple(vRegions, true);
        _ds.displaySimple(vCategories, false);
    }

    /**
     * Returns the name with only its last package segment, while fullClassName returns the fully
     * qualified name. Both are fixed strings, so moving or renaming the class leaves them
     * unchanged.
     */
    public String className() {
        return "maptuangouprotocol.DealDetailInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo";
    }
}
