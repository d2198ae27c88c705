/*
 * Holds a taxi record with a longitude, a latitude and four text fields (driver name, taxi number,
 * company and driver photo URL), and converts it to and from the JCE tagged binary format. writeTo
 * and readFrom use tags 0 to 5 in the order fLng, fLat, strDriverName, strTaxiNo, strTaxiCompany,
 * strDriverPhotoUrl. This is also the constructor's parameter order and the order in which
 * display, displaySimple and equals visit the fields. The field declarations do not follow this
 * order: fLat is declared first but carries tag 1, so the tag numbers in the two stream methods
 * are what define the layout.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TaxiInfo extends JceStruct
  implements Cloneable
{
  public float fLat = 0.0F;
  public float fLng = 0.0F;
  public String strDriverName = "";
  public String strDriverPhotoUrl = "";
  public String strTaxiCompany = "";
  public String strTaxiNo = "";

  public TaxiInfo()
  {
  }

  /**
   * Parameters follow tag order, with longitude before latitude, so swapping the two float
   * arguments transposes the position without any error.
   */
  public TaxiInfo(float fLng, float fLat, String strDriverName, String strTaxiNo, String strTaxiCompany, String strDriverPhotoUrl)
  {
    this.fLng = fLng;
    this.fLat = fLat;
    this.strDriverName = strDriverName;
    this.strTaxiNo = strTaxiNo;
    this.strTaxiCompany = strTaxiCompany;
    this.strDriverPhotoUrl = strDriverPhotoUrl;
  }

  public String className()
  {
    return "maptaxiprotocol.TaxiInfo";
  }

  /**
   * Every field is a float or an immutable String, so the shallow copy from Object.clone is
   * independent of the original.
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
    displayer.display(this.fLng, "fLng");
    displayer.display(this.fLat, "fLat");
    displayer.display(this.strDriverName, "strDriverName");
    displayer.display(this.strTaxiNo, "strTaxiNo");
    displayer.display(this.strTaxiCompany, "strTaxiCompany");
    displayer.display(this.strDriverPhotoUrl, "strDriverPhotoUrl");
  }

  /**
   * Each field but the last passes true so a separator follows it, and the photo URL comes last
   * with false.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.fLng, true);
    displayer.displaySimple(this.fLat, true);
    displayer.displaySimple(this.strDriverName, true);
    displayer.displaySimple(this.strTaxiNo, true);
    displayer.displaySimple(this.strTaxiCompany, true);
    displayer.displaySimple(this.strDriverPhotoUrl, false);
  }

  public boolean equals(Object other)
  {
    if (other != null)
    {
      // Any non-null argument is cast to TaxiInfo, then all six fields are compared in tag order,
      // and the first mismatch makes the result false.
      TaxiInfo info = (TaxiInfo)other;
      if ((JceUtil.equals(this.fLng, info.fLng)) && (JceUtil.equals(this.fLat, info.fLat)) && (JceUtil.equals(this.strDriverName, info.strDriverName)) && (JceUtil.equals(this.strTaxiNo, info.strTaxiNo)) && (JceUtil.equals(this.strTaxiCompany, info.strTaxiCompany)) && (JceUtil.equals(this.strDriverPhotoUrl, info.strDriverPhotoUrl)))
        return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.TaxiInfo";
  }

  public float getFLat()
  {
    return this.fLat;
  }

  public float getFLng()
  {
    return this.fLng;
  }

  public String getStrDriverName()
  {
    return this.strDriverName;
  }

  public String getStrDriverPhotoUrl()
  {
    return this.strDriverPhotoUrl;
  }

  public String getStrTaxiCompany()
  {
    return this.strTaxiCompany;
  }

  public String getStrTaxiNo()
  {
    return this.strTaxiNo;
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
    // Tags 0 to 5 are all optional. The current coordinates are passed as defaults, so a stream
    // lacking tag 1 leaves fLat at its previous value.
    this.fLng = stream.read(this.fLng, 0, false);
    this.fLat = stream.read(this.fLat, 1, false);
    this.strDriverName = stream.readString(2, false);
    this.strTaxiNo = stream.readString(3, false);
    this.strTaxiCompany = stream.readString(4, false);
    this.strDriverPhotoUrl = stream.readString(5, false);
  }

  public void setFLat(float fLat)
  {
    this.fLat = fLat;
  }

  public void setFLng(float fLng)
  {
    this.fLng = fLng;
  }

  public void setStrDriverName(String strDriverName)
  {
    this.strDriverName = strDriverName;
  }

  public void setStrDriverPhotoUrl(String strDriverPhotoUrl)
  {
    this.strDriverPhotoUrl = strDriverPhotoUrl;
  }

  public void setStrTaxiCompany(String strTaxiCompany)
  {
    this.strTaxiCompany = strTaxiCompany;
  }

  public void setStrTaxiNo(String strTaxiNo)
  {
    this.strTaxiNo = strTaxiNo;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Both coordinates are always written, even at 0.0. Each string is written only when it is
    // non-null, so a record whose strTaxiNo is null emits tags 0, 1, 2, 4 and 5 and skips tag 3.
    stream.write(this.fLng, 0);
    stream.write(this.fLat, 1);
    if (this.strDriverName != null)
      stream.write(this.strDriverName, 2);
    if (this.strTaxiNo != null)
      stream.write(this.strTaxiNo, 3);
    if (this.strTaxiCompany != null)
      stream.write(this.strTaxiCompany, 4);
    if (this.strDriverPhotoUrl != null)
      stream.write(this.strDriverPhotoUrl, 5);
  }
}
