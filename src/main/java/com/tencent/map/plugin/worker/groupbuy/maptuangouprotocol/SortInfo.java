/*
 * Holds one sort option as a numeric id plus a display string and moves it through the Jce stream
 * classes. writeTo and readFrom must use the same tags, iId on tag 0 and sDisplay on tag 1, and
 * readFrom marks both as required. display and displaySimple print the same two fields into a
 * StringBuilder for readable debug output.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SortInfo extends JceStruct implements Cloneable
{
  /**
   * The defaults, 0 and an empty string, are what writeTo sends for fields that were never set.
   */
  public int iId = 0;
  public String sDisplay = "";

  public String className()
  {
    return "maptuangouprotocol.SortInfo";
  }

  public String fullClassName() {
    return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SortInfo";
  }

  public SortInfo() {
  }

  public SortInfo(int iId, String sDisplay) {
    this.iId = iId;
    this.sDisplay = sDisplay;
  }

  public int getIId() {
    return this.iId;
  }

  public void setIId(int iId) {
    this.iId = iId;
  }

  public String getSDisplay() {
    return this.sDisplay;
  }

  public void setSDisplay(String sDisplay) {
    this.sDisplay = sDisplay;
  }

  public boolean equals(Object o)
  {
    if (o != null) {
      SortInfo sortInfo = (SortInfo)o;

      // Both fields are compared with JceUtil.equals, and a null argument yields false.
      return (JceUtil.equals(this.iId, sortInfo.iId)) && (JceUtil.equals(this.sDisplay, sortInfo.sDisplay));
    }

    return false;
  }

  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object o = null;
    try {
      // super.clone copies the fields one by one, so the clone shares the sDisplay reference.
      // Since String is immutable, changing either copy's fields does not affect the other.
      o = super.clone();
    }
    catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    _os.write(this.iId, 0);
    _os.write(this.sDisplay, 1);
  }

  public void readFrom(JceInputStream _is) {
    // The current iId is passed as the int default for the read, and true marks tag 0 as required.
    this.iId = _is.read(this.iId, 0, true);
    this.sDisplay = _is.readString(1, true);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iId, "iId");
    _ds.display(this.sDisplay, "sDisplay");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // The separator flag is true for every field except the last, so the fields print in the same
    // order as writeTo writes them.
    _ds.displaySimple(this.iId, true);
    _ds.displaySimple(this.sDisplay, false);
  }
}
