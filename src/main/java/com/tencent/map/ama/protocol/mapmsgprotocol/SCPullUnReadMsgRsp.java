/*
 * Carries the reply to a pull of unread messages: an error number and text, a message time, two
 * counters and an optional list of QQMsg entries. writeTo and readFrom move these six fields
 * through a JCE stream under numbered tags 0 to 5, and the two methods must keep the same tag for
 * each field or a peer reads values into the wrong fields. display and displaySimple print the
 * same fields in the same order. On its first call, readFrom fills a static cache_msgs template
 * that every instance in the process then shares.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.qqmsgdata.QQMsg;

import java.util.ArrayList;

public final class SCPullUnReadMsgRsp extends JceStruct implements Cloneable
{
  public int iErrNo = 0;
  public String strErrMsg = "";
  public long uMsgTime = 0L;
  public long uMoreMsg = 0L;
  public long uTotalMsg = 0L;
  /**
   * Stays null unless set or read; it is the only field that writeTo writes conditionally and that
   * readFrom reads as not required.
   */
  public ArrayList<QQMsg> msgs = null;

  /**
   * Created by the first readFrom call and then kept for the life of the class; only readFrom
   * touches it, and it is passed to the stream as a shape sample.
   */
  static ArrayList<QQMsg> cache_msgs;

  public final String className()
  {
    return "mapmsgprotocol.SCPullUnReadMsgRsp";
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.mapmsgprotocol.SCPullUnReadMsgRsp";
  }

  public SCPullUnReadMsgRsp()
  {
  }

  public SCPullUnReadMsgRsp(int iErrNo, String strErrMsg, long uMsgTime, long uMoreMsg, long uTotalMsg, ArrayList<QQMsg> msgs)
  {
    this.iErrNo = iErrNo;
    this.strErrMsg = strErrMsg;
    this.uMsgTime = uMsgTime;
    this.uMoreMsg = uMoreMsg;
    this.uTotalMsg = uTotalMsg;
    this.msgs = msgs;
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

  public final long getUMsgTime()
  {
    return this.uMsgTime;
  }

  public final void setUMsgTime(long uMsgTime)
  {
    this.uMsgTime = uMsgTime;
  }

  public final long getUMoreMsg()
  {
    return this.uMoreMsg;
  }

  public final void setUMoreMsg(long uMoreMsg)
  {
    this.uMoreMsg = uMoreMsg;
  }

  public final long getUTotalMsg()
  {
    return this.uTotalMsg;
  }

  public final void setUTotalMsg(long uTotalMsg)
  {
    this.uTotalMsg = uTotalMsg;
  }

  public final ArrayList<QQMsg> getMsgs()
  {
    return this.msgs;
  }

  public final void setMsgs(ArrayList<QQMsg> msgs)
  {
    this.msgs = msgs;
  }

  /**
   * Two replies are equal when all six fields match under JceUtil.equals, checked in declaration
   * order; the list comparison comes last, so it only runs when the scalar fields already match.
   */
  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      SCPullUnReadMsgRsp other = (SCPullUnReadMsgRsp)obj;
      if ((JceUtil.equals(this.iErrNo, other.iErrNo)) && (JceUtil.equals(this.strErrMsg, other.strErrMsg)) && (JceUtil.equals(this.uMsgTime, other.uMsgTime)) && (JceUtil.equals(this.uMoreMsg, other.uMoreMsg)) && (JceUtil.equals(this.uTotalMsg, other.uTotalMsg)) && (JceUtil.equals(this.msgs, other.msgs)))
        result = true;
    }
    return result;
  }

  /**
   * Each call builds and prints an exception's stack trace and then returns 0, so every instance
   * gets the same hash code and hashed collections put them all in one bucket.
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
   * Delegates to super.clone(); if that throws CloneNotSupportedException, the assert fires only
   * when assertions are enabled, and otherwise null is returned.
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
    // Tags go out in ascending order 0 to 5, matching the order that readFrom consumes them.
    out.write(this.iErrNo, 0);
    out.write(this.strErrMsg, 1);
    out.write(this.uMsgTime, 2);
    out.write(this.uMoreMsg, 3);
    out.write(this.uTotalMsg, 4);
    // With msgs null, tag 5 is left out of the stream entirely rather than written as an empty
    // list.
    if (this.msgs != null)
      out.write(this.msgs, 5);
  }

  public final void readFrom(JceInputStream in)
  {
    // The third argument marks tags 0 to 4 as required, while tag 5 below is passed false.
    this.iErrNo = in.read(this.iErrNo, 0, true);
    this.strErrMsg = in.readString(1, true);
    this.uMsgTime = in.read(this.uMsgTime, 2, true);
    this.uMoreMsg = in.read(this.uMoreMsg, 3, true);
    this.uTotalMsg = in.read(this.uTotalMsg, 4, true);
    // The lazy check runs on every read; only the first call pays for building the one-element
    // sample list.
    if (cache_msgs == null)
    {
      // a sample element tells the stream which element type to read
      cache_msgs = new ArrayList();
      QQMsg msg = new QQMsg();
      cache_msgs.add(msg);
    }
    // The raw cast relies on the stream returning a list shaped like the cache_msgs template.
    this.msgs = ((ArrayList)in.read(cache_msgs, 5, false));
  }

  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iErrNo, "iErrNo");
    displayer.display(this.strErrMsg, "strErrMsg");
    displayer.display(this.uMsgTime, "uMsgTime");
    displayer.display(this.uMoreMsg, "uMoreMsg");
    displayer.display(this.uTotalMsg, "uTotalMsg");
    displayer.display(this.msgs, "msgs");
  }

  public final void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // The boolean is true for every field except the last one, msgs.
    displayer.displaySimple(this.iErrNo, true);
    displayer.displaySimple(this.strErrMsg, true);
    displayer.displaySimple(this.uMsgTime, true);
    displayer.displaySimple(this.uMoreMsg, true);
    displayer.displaySimple(this.uTotalMsg, true);
    displayer.displaySimple(this.msgs, false);
  }
}
