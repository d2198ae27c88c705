/*
 * Holds a user record and a version string as a JCE struct and moves them to and from the wire
 * under tags 0 and 1. writeTo and readFrom must agree on those tag numbers and types. readFrom
 * decodes the user through a static template that is built on first use. equals compares both
 * fields through JceUtil, and display and displaySimple render them as text.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

public final class CSGetTemplateReq extends com.qq.taf.jce.JceStruct implements Cloneable {
    public UserInfo stUser = null;
    public String strVersion = "";

    public String className() {
        return "mapshareprotocol.CSGetTemplateReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSGetTemplateReq";
    }

    public CSGetTemplateReq() {
    }

    public CSGetTemplateReq(UserInfo stUser, String strVersion) {
        this.stUser = stUser;
        this.strVersion = strVersion;
    }

    public UserInfo getStUser() {
        return stUser;
    }

    public void setStUser(UserInfo stUser) {
        this.stUser = stUser;
    }

    public String getStrVersion() {
        return strVersion;
    }

    public void setStrVersion(String strVersion) {
        this.strVersion = strVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        CSGetTemplateReq other = (CSGetTemplateReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.stUser, other.stUser) && com.qq.taf.jce.JceUtil.equals(
                this.strVersion, other.strVersion));
    }

    /**
     * Each call throws and catches an exception, prints its stack trace and returns 0, so all
     * instances hash alike whatever their fields.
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
     * readFrom passes this template to the stream so that tag 0 decodes as a UserInfo; it is
     * created once and then shared by every instance.
     */
    static UserInfo defaultUser;

    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        // Both fields are optional on the wire: a null field is left out rather than written.
        if (null != this.stUser)
            os.write(this.stUser, 0);
        if (null != this.strVersion)
            os.write(this.strVersion, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        if (defaultUser == null) {
            defaultUser = new UserInfo();
        }
        // The false flag marks tag 0 as optional, so a stream without it still decodes; the
        // generic JceStruct result is cast back to UserInfo.
        this.stUser = (UserInfo) is.read((com.qq.taf.jce.JceStruct) defaultUser, 0, false);
        this.strVersion = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        _jd.display(this.stUser, "stUser");
        _jd.display(this.strVersion, "strVersion");
    }

    public void displaySimple(StringBuilder sb, int level) {
        com.qq.taf.jce.JceDisplayer _jd = new com.qq.taf.jce.JceDisplayer(sb, level);
        // The true flag asks for a separator after the user field; the last field passes false so
        // that nothing trails.
        _jd.displaySimple(this.stUser, true);
        _jd.displaySimple(this.strVersion, false);
    }

}
