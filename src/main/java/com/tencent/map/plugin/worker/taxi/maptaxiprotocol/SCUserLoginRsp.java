/*
 * Holds a login response with an error number and an error message and converts it to and from the
 * JCE tagged binary format, with tag 0 for the number and tag 1 for the message. writeTo and
 * readFrom must keep these tags in step. display labels each field by name, and displaySimple
 * writes the values separated on one line. equals compares both fields, and hashCode prints a
 * stack trace and always returns 0.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCUserLoginRsp extends JceStruct
  implements Cloneable
{
  public int iErrNo = 0;
  public String strErrMsg = "";

  public SCUserLoginRsp()
  {
  }

  public SCUserLoginRsp(int iErrNo, String strErrMsg)
  {
    this.iErrNo = iErrNo;
    this.strErrMsg = strErrMsg;
  }

  public String className()
  {
    return "maptaxiprotocol.SCUserLoginRsp";
  }

  /**
   * Since both fields are an int and an immutable String, the shallow copy from Object.clone
   * shares nothing that can change.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iErrNo, "iErrNo");
    displayer.display(this.strErrMsg, "strErrMsg");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iErrNo, true);
    // The message is last, so it passes false and no separator is appended after it.
    displayer.displaySimple(this.strErrMsg, false);
  }

  public boolean equals(Object other)
  {
    if (other != null)
    {
      // The argument is cast to this type without a type check whenever it is non-null.
      SCUserLoginRsp rsp = (SCUserLoginRsp)other;
      if ((JceUtil.equals(this.iErrNo, rsp.iErrNo)) && (JceUtil.equals(this.strErrMsg, rsp.strErrMsg)))
        return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCUserLoginRsp";
  }

  public int getIErrNo()
  {
    return this.iErrNo;
  }

  public String getStrErrMsg()
  {
    return this.strErrMsg;
  }

  // No key fields are defined, so hashing is not supported
  public int hashCode()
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

  public void readFrom(JceInputStream stream)
  {
    // Both tags are optional, and the current iErrNo serves as the default if tag 0 is absent.
    this.iErrNo = stream.read(this.iErrNo, 0, false);
    this.strErrMsg = stream.readString(1, false);
  }

  public void setIErrNo(int iErrNo)
  {
    this.iErrNo = iErrNo;
  }

  public void setStrErrMsg(String strErrMsg)
  {
    this.strErrMsg = strErrMsg;
  }

  public void writeTo(JceOutputStream stream)
  {
    // The number is always emitted, but the message only when it is non-null, so (7, null)
    // produces a stream with tag 0 only.
    stream.write(this.iErrNo, 0);
    if (this.strErrMsg != null)
      stream.write(this.strErrMsg, 1);
  }
}
