/*
 * Wraps a single string field, strQQ, as a JCE struct. writeTo puts it under tag 0 and readFrom
 * takes it back from the same tag, while display and displaySimple print it for logging. Tag 0 is
 * optional in both directions, so a struct without the string still encodes and decodes.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSCheckDriverReq extends JceStruct implements Cloneable
{

	public CSCheckDriverReq ()
	{
	}

	public CSCheckDriverReq(String strQQ)
	{
		this.strQQ = strQQ;
	}

	public String
	className()
	{
		return "bclineprotocol.CSCheckDriverReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSCheckDriverReq";
	}

	public String getStrQQ() {
		return strQQ;
	}

	public void setStrQQ(String strQQ) {
		this.strQQ = strQQ;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSCheckDriverReq t = (CSCheckDriverReq) o;
		return (JceUtil.equals(this.strQQ, t.strQQ));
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

	/**
	 * The null guard leaves tag 0 out instead of writing a null string. This matches readFrom,
	 * which reads the tag as optional.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if(null != this.strQQ) {
			_os.write(this.strQQ, 0);
		}
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// Passing false makes tag 0 optional, so a stream without it does not fail on this field.
		this.strQQ = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strQQ, "strQQ");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strQQ, false);
	}

	public String strQQ = "";

}
