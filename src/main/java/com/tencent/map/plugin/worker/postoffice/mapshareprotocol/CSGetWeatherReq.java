/*
 * Carries a user record and a position as a JCE struct, encoding them under tags 0 and 1. The user
 * is optional in both directions, while the position is always written and is read back as
 * required. readFrom decodes each nested struct through a static template that is made on first
 * use and shared by all instances. Tag numbers and types here must match the peer's layout.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

public final class CSGetWeatherReq extends com.qq.taf.jce.JceStruct implements Cloneable {
    public UserInfo stUser = null;
    public PosInfo stPos = null;

    public String className() {
        return "mapshareprotocol.CSGetWeatherReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSGetWeatherReq";
    }

    public CSGetWeatherReq() {
    }

    public CSGetWeatherReq(UserInfo stUser, PosInfo stPos) {
        this.stUser = stUser;
        this.stPos = stPos;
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

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        CSGetWeatherReq other = (CSGetWeatherReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.stUser, other.stUser) && com.qq.taf.jce.JceUtil.equals(this.stPos,
                other.stPos));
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
     * Decoding templates for readFrom, each built once on first use and then reused by every
     * instance.
     */
    static UserInfo defaultUser;
    static PosInfo defaultPos;

    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != this.stUser)
            os.write(this.stUser, 0);
        // Unlike stUser, stPos is written with no null check, matching the required read of tag 1
        // in readFrom.
        os.write(this.stPos, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        if (defaultUser == null) {
            defaultUser = new UserInfo();
        }
        this.stUser = (UserInfo) is.read((com.qq.taf.jce.JceStruct) defaultUser, 0, false);
        if (defaultPos == null) {
            defaultPos = new PosInfo();
        }
        // The true flag marks tag 1 as required, unlike the optional user at tag 0.
        this.stPos = (PosInfo) is.read((com.qq.taf.jce.JceStruct) defaultPos, 1, true);
    }

    public void display(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        _jd.display(this.stUser, "stUser");
        _jd.display(this.stPos, "stPos");
    }

    public void displaySimple(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        _jd.displaySimple(this.stUser, true);
        // The last field passes false so that no separator trails it.
        _jd.displaySimple(this.stPos, false);
    }

}
