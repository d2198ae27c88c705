/*
 * Request struct with two strings and an int that JCE serializes under tags 0, 1 and 2, in that
 * order. writeTo and readFrom must agree on these tag numbers. Both strings are mandatory on the
 * wire: writeTo emits them unconditionally and readFrom declares them required. Only iSearchType
 * may be absent. equals compares all three fields through JceUtil.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSDriverDefaultLineReq extends JceStruct implements Cloneable
{

	public CSDriverDefaultLineReq ()
	{

	}

	/**
	 * Assigns the three fields directly and stores the strings as given, so pass non-null values
	 * if the object will be serialized.
	 */
	public CSDriverDefaultLineReq(String strQQ,String strPhoneNum,int iSearchType)
	{
		this.strQQ = strQQ;
		this.strPhoneNum = strPhoneNum;
		this.iSearchType = iSearchType;
	}

	public String
	className()
	{
		return "bclineprotocol.CSDriverDefaultLineReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverDefaultLineReq";
	}

	public String getStrQQ() {
		return strQQ;
	}

	public void setStrQQ(String strQQ) {
		this.strQQ = strQQ;
	}

	public String getStrPhoneNum() {
		return strPhoneNum;
	}

	public void setStrPhoneNum(String strPhoneNum) {
		this.strPhoneNum = strPhoneNum;
	}

	public int getISearchType() {
		return iSearchType;
	}

	public void setISearchType(int iSearchType) {
		this.iSearchType = iSearchType;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSDriverDefaultLineReq t = (CSDriverDefaultLineReq) o;
		return (JceUtil.equals(this.strQQ, t.strQQ)
				&& JceUtil.equals(this.strPhoneNum, t.strPhoneNum)
				&& JceUtil.equals(this.iSearchType, t.iSearchType));
	}

	@Override
	public int hashCode(){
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

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// strQQ and strPhoneNum are written unconditionally, so both must hold values before this
		// call. The field initializers give empty strings by default.
		_os.write(this.strQQ, 0);
		_os.write(this.strPhoneNum, 1);
		_os.write(this.iSearchType, 2);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// Passing true marks tags 0 and 1 as required, so a stream lacking either string is a
		// decode error rather than leaving the default.
		this.strQQ = _is.readString(0, true);
		this.strPhoneNum = _is.readString(1, true);
		// The current iSearchType is passed as the default. If tag 2 is absent the field keeps its
		// value, for example 0 on a fresh instance.
		this.iSearchType = _is.read(this.iSearchType, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strQQ, "strQQ");
		_ds.display(strPhoneNum, "strPhoneNum");
		_ds.display(iSearchType, "iSearchType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strQQ, true);
		_ds.displaySimple(strPhoneNum, true);
		_ds.displaySimple(iSearchType, false);
	}

	public String strQQ = "";

	public String strPhoneNum = "";

	public int iSearchType = 0;
}
