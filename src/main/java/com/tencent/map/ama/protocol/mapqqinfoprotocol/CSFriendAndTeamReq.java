/*
 * Carries a request made of a uin string under tag 0 and a Key under tag 1, with the same layout
 * as the friend-and-group request. writeTo writes both tags unconditionally, and readFrom reads
 * both as required in the same order. The Key is read through a static cache_stKey template that
 * the first readFrom call creates and all instances then share. display and displaySimple print
 * the two fields in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFriendAndTeamReq extends JceStruct
  implements Cloneable
{
  public String uin = "";
  /**
   * Defaults to null, although tag 1 is always written and read as required.
   */
  public Key stKey = null;

  /**
   * Created lazily by readFrom and passed to the stream as the type sample for tag 1.
   */
  static Key cache_stKey;

  public final String className()
  {
    return "mapqqinfoprotocol.CSFriendAndTeamReq";
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendAndTeamReq";
  }

  public CSFriendAndTeamReq()
  {
  }

  public CSFriendAndTeamReq(String uin, Key stKey)
  {
    this.uin = uin;
    this.stKey = stKey;
  }

  public final String getUin()
  {
    return this.uin;
  }

  public final void setUin(String uin)
  {
    this.uin = uin;
  }

  public final Key getStKey()
  {
    return this.stKey;
  }

  public final void setStKey(Key stKey)
  {
    this.stKey = stKey;
  }

  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CSFriendAndTeamReq other = (CSFriendAndTeamReq)obj;
      // Equal when both the uin and the Key match under JceUtil.equals.
      if ((JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.stKey, other.stKey)))
        result = true;
    }
    return result;
  }

  /**
   * Prints a stack trace and returns 0 on every call.
   */
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Returns super.clone(), or null if that throws and assertions are disabled.
   */
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.uin, 0);
    out.write(this.stKey, 1);
  }

  public final void readFrom(JceInputStream in)
  {
    this.uin = in.readString(0, true);
    if (cache_stKey == null)
      cache_stKey = new Key();
    // The stream fills tag 1 using cache_stKey as its type sample, and the result is cast back to
    // Key.
    this.stKey = ((Key)in.read(cache_stKey, 1, true));
  }

  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.uin, "uin");
    displayer.display(this.stKey, "stKey");
  }

  public final void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.stKey, false);
  }
}
