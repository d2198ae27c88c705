/*
 * Carries the reply to sending a message: an error number under tag 0 and an error text under tag
 * 1. Unlike the pull reply, both tags are read as not required, and the text is written only when
 * it is not null. A peer can therefore omit either field. display and displaySimple print the two
 * fields in tag order.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSendMsgRsp extends JceStruct implements Cloneable
{
  public int iErrNo = 0;
  public String strErrMsg = "";

  public final String className()
  {
    return "mapmsgprotocol.SCSendMsgRsp";
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.mapmsgprotocol.SCSendMsgRsp";
  }

  public SCSendMsgRsp()
  {
  }

  public SCSendMsgRsp(int iErrNo, String strErrMsg)
  {
    this.iErrNo = iErrNo;
    this.strErrMsg = strErrMsg;
  }

  public final int getIErrNo()
  {
    return this.iErrNo;
  }

  public final void setIErrNo(int iErrNo)
  {
    this.iErrNo = iErrNo;
  }

  public final String getStrErrMsg()
  {
    return this.strErrMsg;
  }

  public final void setStrErrMsg(String strErrMsg)
  {
    this.strErrMsg = strErrMsg;
  }

  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      SCSendMsgRsp other = (SCSendMsgRsp)obj;
      // Equal when both the error number and the error text match under JceUtil.equals.
      if ((JceUtil.equals(this.iErrNo, other.iErrNo)) && (JceUtil.equals(this.strErrMsg, other.strErrMsg)))
        result = true;
    }
    return result;
  }

  /**
   * Prints a stack trace on every call and returns 0 for every instance.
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
    out.write(this.iErrNo, 0);
    // A null text leaves tag 1 out of the stream.
    if (this.strErrMsg != null)
      out.write(this.strErrMsg, 1);
  }

  public final void readFrom(JceInputStream in)
  {
    // Both tags are passed false, so neither is treated as required when reading.
    this.iErrNo = in.read(this.iErrNo, 0, false);
    this.strErrMsg = in.readString(1, false);
  }

  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iErrNo, "iErrNo");
    displayer.display(this.strErrMsg, "strErrMsg");
  }

  public final void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.iErrNo, true);
    // The last field gets false; the earlier field gets true.
    displayer.displaySimple(this.strErrMsg, false);
  }
}
