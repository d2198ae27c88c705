/*
 * Carries a request that answers a question: a uin, a Key, a target uin string and the answer
 * text, under tags 0 to 3. writeTo writes all four tags unconditionally, and readFrom reads them
 * as required in the same order, so both methods must keep the same tag numbers. The Key is read
 * through a static cache_stKey template that the first readFrom call creates and all instances
 * then share. display and displaySimple list the fields in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSAnswerQuestionReq extends JceStruct
  implements Cloneable
{
  public String uin = "";
  /**
   * Defaults to null, although tag 1 is always written and read as required, so callers set it
   * before writeTo.
   */
  public Key stKey = null;
  public String uiToUin = "";
  public String sAnswer = "";

  /**
   * Built once by readFrom and passed to the stream as the type sample for tag 1.
   */
  static Key cache_stKey;

  public final String className()
  {
    return "mapqqinfoprotocol.CSAnswerQuestionReq";
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSAnswerQuestionReq";
  }

  public CSAnswerQuestionReq()
  {
  }

  public CSAnswerQuestionReq(String uin, Key stKey, String uiToUin, String sAnswer)
  {
    this.uin = uin;
    this.stKey = stKey;
    this.uiToUin = uiToUin;
    this.sAnswer = sAnswer;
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

  public final String getUiToUin()
  {
    return this.uiToUin;
  }

  public final void setUiToUin(String uiToUin)
  {
    this.uiToUin = uiToUin;
  }

  public final String getSAnswer()
  {
    return this.sAnswer;
  }

  public final void setSAnswer(String sAnswer)
  {
    this.sAnswer = sAnswer;
  }

  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CSAnswerQuestionReq other = (CSAnswerQuestionReq)obj;
      // All four fields must match under JceUtil.equals, including the nested Key.
      if ((JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.stKey, other.stKey)) && (JceUtil.equals(this.uiToUin, other.uiToUin)) && (JceUtil.equals(this.sAnswer, other.sAnswer)))
        result = true;
    }
    return result;
  }

  /**
   * Prints a stack trace on each call and returns 0, so every instance shares one hash code.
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
    // No field here is written conditionally, unlike the optional fields in the reply structs.
    out.write(this.uin, 0);
    out.write(this.stKey, 1);
    out.write(this.uiToUin, 2);
    out.write(this.sAnswer, 3);
  }

  public final void readFrom(JceInputStream in)
  {
    this.uin = in.readString(0, true);
    if (cache_stKey == null)
      cache_stKey = new Key();
    // The stream fills the Key from tag 1 using cache_stKey as its type sample, and the result is
    // cast back to Key.
    this.stKey = ((Key)in.read(cache_stKey, 1, true));
    this.uiToUin = in.readString(2, true);
    this.sAnswer = in.readString(3, true);
  }

  public final void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.uin, "uin");
    displayer.display(this.stKey, "stKey");
    displayer.display(this.uiToUin, "uiToUin");
    displayer.display(this.sAnswer, "sAnswer");
  }

  public final void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.stKey, true);
    displayer.displaySimple(this.uiToUin, true);
    // Only the final field, sAnswer, is passed false.
    displayer.displaySimple(this.sAnswer, false);
  }
}
