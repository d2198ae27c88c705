/*
 * Holds a re-submit response with an error number, an error message and an optional OrderPushInfo,
 * and converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0,
 * 1 and 2, and readFrom reads them back under the same tags, so the two methods must change
 * together. display and displaySimple render the same three fields in that same order for text
 * output. One static OrderPushInfo is shared by every instance and is created on the first
 * readFrom call.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCReSubmitRsp extends JceStruct
  implements Cloneable
{
  // Template instance used when reading stPushInfo
  static OrderPushInfo defaultPushInfo;
  public int iErrNo = 0;
  public OrderPushInfo stPushInfo = null;
  public String strErrMsg = "";

  public SCReSubmitRsp()
  {
  }

  public SCReSubmitRsp(int iErrNo, String strErrMsg, OrderPushInfo stPushInfo)
  {
    this.iErrNo = iErrNo;
    this.strErrMsg = strErrMsg;
    this.stPushInfo = stPushInfo;
  }

  public String className()
  {
    return "maptaxiprotocol.SCReSubmitRsp";
  }

  /**
   * The class implements Cloneable, so super.clone is not expected to throw. Object.clone makes a
   * shallow copy, so the copy and the original share one stPushInfo object.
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
    displayer.display(this.stPushInfo, "stPushInfo");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iErrNo, true);
    displayer.displaySimple(this.strErrMsg, true);
    // The last field passes false so no separator follows it. A field added after it would need
    // this argument switched to true.
    displayer.displaySimple(this.stPushInfo, false);
  }

  /**
   * Compares the error number, the message and then the push info, which uses OrderPushInfo's own
   * equality. Any non-null argument is cast to this type.
   */
  public boolean equals(Object other)
  {
    if (other != null)
    {
      SCReSubmitRsp rsp = (SCReSubmitRsp)other;
      if ((JceUtil.equals(this.iErrNo, rsp.iErrNo)) && (JceUtil.equals(this.strErrMsg, rsp.strErrMsg)) && (JceUtil.equals(this.stPushInfo, rsp.stPushInfo)))
        return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReSubmitRsp";
  }

  public int getIErrNo()
  {
    return this.iErrNo;
  }

  public OrderPushInfo getStPushInfo()
  {
    return this.stPushInfo;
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
    // Tags match writeTo: 0 is the number, 1 the message and 2 the push info, and none is
    // required. The current iErrNo is passed in as the default for tag 0.
    this.iErrNo = stream.read(this.iErrNo, 0, false);
    this.strErrMsg = stream.readString(1, false);
    if (defaultPushInfo == null)
      defaultPushInfo = new OrderPushInfo();
    this.stPushInfo = ((OrderPushInfo)stream.read(defaultPushInfo, 2, false));
  }

  public void setIErrNo(int iErrNo)
  {
    this.iErrNo = iErrNo;
  }

  public void setStPushInfo(OrderPushInfo stPushInfo)
  {
    this.stPushInfo = stPushInfo;
  }

  public void setStrErrMsg(String strErrMsg)
  {
    this.strErrMsg = strErrMsg;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.iErrNo, 0);
    // Null fields are left out of the stream, so a response built as (5, null, null) writes only
    // tag 0.
    if (this.strErrMsg != null)
      stream.write(this.strErrMsg, 1);
    if (this.stPushInfo != null)
      stream.write(this.stPushInfo, 2);
  }
}
