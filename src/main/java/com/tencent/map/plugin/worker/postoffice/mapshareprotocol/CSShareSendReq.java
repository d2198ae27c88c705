/*
 * Packs a share request into a JCE struct of ten tagged fields: a user record, a position, three
 * string lists, template and weather structs, an int code, and a byte buffer with a long duration.
 * writeTo emits tags 0 to 9 in order and skips only the nullable optional fields. readFrom reads
 * the same tags back and treats 0 and 1 as required. Static templates, built lazily and shared by
 * all instances, tell the stream what type each nested struct or list holds. display and
 * displaySimple print the fields in that same order.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import java.util.ArrayList;

public final class CSShareSendReq extends com.qq.taf.jce.JceStruct implements Cloneable {
    public UserInfo stUser = null;
    public PosInfo stPos = null;
    /**
     * readFrom's template list holds one empty string, so these three lists decode as lists of
     * strings. A null list is omitted on write.
     */
    public ArrayList vUins = null;
    public ArrayList vWeiXinAccounts = null;
    public ArrayList vPhones = null;
    public TemplateInfo stTempInfo = null;
    public TemplateWeather stWeather = null;
    /**
     * Always written, and read with its current value as the fallback, so a new instance keeps 0
     * when tag 7 is absent; lVoiceDuration at tag 9 works the same way.
     */
    public int type = 0;
    /**
     * Optional raw bytes at tag 8. readFrom's one-byte template only tells the stream to decode a
     * byte array.
     */
    public byte[] vVoiceBuf = null;
    public long lVoiceDuration = 0;

    public String className() {
        return "mapshareprotocol.CSShareSendReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSShareSendReq";
    }

    public CSShareSendReq() {
    }

    public CSShareSendReq(UserInfo stUser, PosInfo stPos, ArrayList vUins, ArrayList vWeiXinAccounts,
            ArrayList vPhones, TemplateInfo stTempInfo, TemplateWeather stWeather, int type, byte[] vVoiceBuf,
            long lVoiceDuration) {
        this.stUser = stUser;
        this.stPos = stPos;
        this.vUins = vUins;
        this.vWeiXinAccounts = vWeiXinAccounts;
        this.vPhones = vPhones;
        this.stTempInfo = stTempInfo;
        this.stWeather = stWeather;
        this.type = type;
        this.vVoiceBuf = vVoiceBuf;
        this.lVoiceDuration = lVoiceDuration;
    }

    public UserInfo getStUser() {
        return stUser;
    }

    public void setStUser(UserInfo stUser) {
        this.stUser = stUser;
    }

    public PosInfo getStPos() {
        return stPos;
    }

    public void setStPos(PosInfo stPos) {
        this.stPos = stPos;
    }

    public ArrayList getVUins() {
        return vUins;
    }

    public void setVUins(ArrayList vUins) {
        this.vUins = vUins;
    }

    public ArrayList getVWeiXinAccounts() {
        return vWeiXinAccounts;
    }

    public void setVWeiXinAccounts(ArrayList vWeiXinAccounts) {
        this.vWeiXinAccounts = vWeiXinAccounts;
    }

    public ArrayList getVPhones() {
        return vPhones;
    }

    public void setVPhones(ArrayList vPhones) {
        this.vPhones = vPhones;
    }

    public TemplateInfo getStTempInfo() {
        return stTempInfo;
    }

    public void setStTempInfo(TemplateInfo stTempInfo) {
        this.stTempInfo = stTempInfo;
    }

    public TemplateWeather getStWeather() {
        return stWeather;
    }

    public void setStWeather(TemplateWeather stWeather) {
        this.stWeather = stWeather;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getVVoiceBuf() {
        return vVoiceBuf;
    }

    public void setVVoiceBuf(byte[] vVoiceBuf) {
        this.vVoiceBuf = vVoiceBuf;
    }

    public long getLVoiceDuration() {
        return lVoiceDuration;
    }

    public void setLVoiceDuration(long lVoiceDuration) {
        this.lVoiceDuration = lVoiceDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        CSShareSendReq other = (CSShareSendReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.stUser, other.stUser)
                && com.qq.taf.jce.JceUtil.equals(this.stPos, other.stPos)
                && com.qq.taf.jce.JceUtil.equals(this.vUins, other.vUins)
                && com.qq.taf.jce.JceUtil.equals(this.vWeiXinAccounts, other.vWeiXinAccounts)
                && com.qq.taf.jce.JceUtil.equals(this.vPhones, other.vPhones)
                && com.qq.taf.jce.JceUtil.equals(this.stTempInfo, other.stTempInfo)
                && com.qq.taf.jce.JceUtil.equals(this.stWeather, other.stWeather)
                && com.qq.taf.jce.JceUtil.equals(this.type, other.type)
                && com.qq.taf.jce.JceUtil.equals(this.vVoiceBuf, other.vVoiceBuf) && com.qq.taf.jce.JceUtil.equals(
                this.lVoiceDuration, other.lVoiceDuration));
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances hash to the same value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    /**
     * Lazily built decoding templates shared by all instances. readFrom creates each one once, on
     * first use, and never changes it afterwards.
     */
    static UserInfo defaultUser;
    static PosInfo defaultPos;
    static ArrayList defaultUins;
    static ArrayList defaultWeiXinAccounts;
    static ArrayList defaultPhones;
    static TemplateInfo defaultTempInfo;
    static TemplateWeather defaultWeather;
    static byte[] defaultVoiceBuf;

    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        // stUser and stPos go out without null checks, matching their required reads at tags 0 and
        // 1.
        os.write(this.stUser, 0);
        os.write(this.stPos, 1);
        // Optional reference fields are skipped when null, so the peer sees those tags as absent.
        if (null != this.vUins)
            os.write(this.vUins, 2);
        if (null != this.vWeiXinAccounts)
            os.write(this.vWeiXinAccounts, 3);
        if (null != this.vPhones)
            os.write(this.vPhones, 4);
        if (null != this.stTempInfo)
            os.write(this.stTempInfo, 5);
        if (null != this.stWeather)
            os.write(this.stWeather, 6);
        // Primitives have no null state, so type and lVoiceDuration are always written, even when
        // they are 0.
        os.write(this.type, 7);
        if (null != this.vVoiceBuf)
            os.write(this.vVoiceBuf, 8);
        os.write(this.lVoiceDuration, 9);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        if (defaultUser == null) {
            defaultUser = new UserInfo();
        }
        this.stUser = (UserInfo) is.read((com.qq.taf.jce.JceStruct) defaultUser, 0, true);
        if (defaultPos == null) {
            defaultPos = new PosInfo();
        }
        this.stPos = (PosInfo) is.read((com.qq.taf.jce.JceStruct) defaultPos, 1, true);
        if (defaultUins == null) {
            // The single empty string gives the stream an element type, so tag 2 decodes as a list
            // of strings; tags 3 and 4 use the same pattern.
            defaultUins = new ArrayList();
            defaultUins.add("");
        }
        this.vUins = (ArrayList) is.read(defaultUins, 2, false);
        if (defaultWeiXinAccounts == null) {
            defaultWeiXinAccounts = new ArrayList();
            defaultWeiXinAccounts.add("");
        }
        this.vWeiXinAccounts = (ArrayList) is.read(defaultWeiXinAccounts, 3, false);
        if (defaultPhones == null) {
            defaultPhones = new ArrayList();
            defaultPhones.add("");
        }
        this.vPhones = (ArrayList) is.read(defaultPhones, 4, false);
        if (defaultTempInfo == null) {
            defaultTempInfo = new TemplateInfo();
        }
        this.stTempInfo = (TemplateInfo) is.read((com.qq.taf.jce.JceStruct) defaultTempInfo, 5, false);
        if (defaultWeather == null) {
            defaultWeather = new TemplateWeather();
        }
        this.stWeather = (TemplateWeather) is.read((com.qq.taf.jce.JceStruct) defaultWeather, 6, false);
        // Passing this.type as the default keeps the current value when tag 7 is missing; for
        // example, a freshly built instance keeps 0.
        this.type = is.read(this.type, 7, false);
        if (defaultVoiceBuf == null) {
            // A one-element byte array tells the stream to decode tag 8 as raw bytes.
            defaultVoiceBuf = new byte[1];
            defaultVoiceBuf[0] = 0;
        }
        this.vVoiceBuf = (byte[]) is.read(defaultVoiceBuf, 8, false);
        this.lVoiceDuration = is.read(this.lVoiceDuration, 9, false);
    }

    public void display(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        _jd.display(this.stUser, "stUser");
        _jd.display(this.stPos, "stPos");
        _jd.display(this.vUins, "vUins");
        _jd.display(this.vWeiXinAccounts, "vWeiXinAccounts");
        _jd.display(this.vPhones, "vPhones");
        _jd.display(this.stTempInfo, "stTempInfo");
        _jd.display(this.stWeather, "stWeather");
        _jd.display(this.type, "type");
        _jd.display(this.vVoiceBuf, "vVoiceBuf");
        _jd.display(this.lVoiceDuration, "lVoiceDuration");
    }

    public void displaySimple(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        // Every field but the last passes true to get a separator after it; lVoiceDuration passes
        // false so the line does not end in one.
        _jd.displaySimple(this.stUser, true);
        _jd.displaySimple(this.stPos, true);
        _jd.displaySimple(this.vUins, true);
        _jd.displaySimple(this.vWeiXinAccounts, true);
        _jd.displaySimple(this.vPhones, true);
        _jd.displaySimple(this.stTempInfo, true);
        _jd.displaySimple(this.stWeather, true);
        _jd.displaySimple(this.type, true);
        _jd.displaySimple(this.vVoiceBuf, true);
        _jd.displaySimple(this.lVoiceDuration, false);
    }

}
