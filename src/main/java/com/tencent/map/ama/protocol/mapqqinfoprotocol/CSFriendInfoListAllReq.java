/*
 * Carries a request made of a uin, a Key and a list of integer field IDs, under tags 0, 1 and 2.
 * writeTo writes all three tags unconditionally, and readFrom reads them as required in the same
 * order. Two static templates, cache_stKey and cache_vFieldID, are created by the first readFrom
 * call and shared by every instance. They tell the stream what shape to decode for tags 1 and 2.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CSFriendInfoListAllReq extends JceStruct
  implements Cloneable
{
  public String uin = "";
  public Key stKey = null;
  /**
   * Defaults to null, although tag 2 is always written and read as required, so callers set it
   * before writeTo.
   */
  public ArrayList<Integer> vFieldID = null;

  static Key cache_stKey;
  /**
   * A one-element list holding 0, used only as a shape sample for tag 2.
   */
  static ArrayList<Integer> cache_vFieldID;

  public final String className()
  {
    return "mapqqinfoprotocol.CSFriendInfoListAllReq";
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendInfoListAllReq";
  }

  public CSFriendInfoListAllReq()
  {
  }

  public CSFriendInfoListAllReq(String uin, Key stKey, ArrayList<Integer> vFieldID)
  {
    this.uin = uin;
    this.stKey = stKey;
    this.vFieldID = vFieldID;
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

  public final ArrayList<Integer> getVFieldID()
  {
    return this.vFieldID;
  }

  public final void setVFieldID(ArrayList<Integer> vFieldID)
  {
    this.vFieldID = vFieldID;
  }

  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CSFriendInfoListAllReq other = (CSFriendInfoListAllReq)obj;
      // All three fields must match under JceUtil.equals, the list included.
      if ((JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.stKey, other.stKey)) && (JceUtil.equals(this.vFieldID, other.vFieldID)))
        result = true;
    }
    return result;
  }

  /**
   * Prints a stack trace and returns 0 for every instance.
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
   * Returns super.clone(), or null when that throws and assertions are off.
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
    out.write(this.vFieldID, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    this.uin = in.readString(0, true);
    if (cache_stKey == null)
      cache_stKey = new Key();
    // The Key template must exist before this read, which is why the null check comes first.
    this.stKey = ((Key)in.read(cache_stKey, 1, true));
    if (cache_vFieldID == null)
    {
      // a sample element tells the stream which element type to read
      cache_vFieldID = new ArrayList();
      Integer fieldId = Integer.valueOf(0);
      cache_vFieldID.add(fieldId);
    }
    // The raw cast relies on the stream returning a list shaped like the cache_vFieldID template.
    this.vFieldID = ((ArrayList)in.read(cache_vFieldID, 2, true));
  }

  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.uin, "uin");
    displayer.display(this.stKey, "stKey");
    displayer.display(this.vFieldID, "vFieldID");
  }

  public final void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.stKey, true);
    // Only the final field, vFieldID, is passed false.
    displayer.displaySimple(this.vFieldID, false);
  }
}
