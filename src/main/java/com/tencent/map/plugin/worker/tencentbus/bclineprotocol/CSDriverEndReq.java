/*
 * JCE request struct holding strQQ, strLineName and iLineNO under tags 0, 1 and 2. Only strQQ is
 * mandatory: writeTo always emits it and readFrom requires it. strLineName is skipped when null
 * and read as optional, and iLineNO keeps its current value when missing. display and
 * displaySimple print the same three fields in tag order.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSDriverEndReq extends JceStruct implements Cloneable
{

	public CSDriverEndReq ()
	{
	}

	public CSDriverEndReq(String strQQ,String strLineName,int iLineNO)
	{
		this.strQQ = strQQ;
		this.strLineName = strLineName;
		this.iLineNO = iLineNO;
	}

	public String
	className()
	{
		return "bclineprotocol.CSDriverEndReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverEndReq";
	}

	public String getStrQQ() {
		return strQQ;
	}

	public void setStrQQ(String strQQ) {
		this.strQQ = strQQ;
	}

	public String getStrLineName() {
		return strLineName;
	}

	public void setStrLineName(String strLineName) {
		this.strLineName = strLineName;
	}

	public int getILineNO() {
		return iLineNO;
	}

	public void setILineNO(int iLineNO) {
		this.iLineNO = iLineNO;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		CSDriverEndReq t = (CSDriverEndReq) o;
		return (JceUtil.equals(this.strQQ, t.strQQ)
				&& JceUtil.equals(this.strLineName, t.strLineName)
				&& JceUtil.equals(this.iLineNO, t.iLineNO));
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
		// strQQ is written without a null check, matching the required read in readFrom, so it
		// must be non-null here.
		_os.write(this.strQQ, 0);
		// A null strLineName drops tag 1 from the output. A reader then sees the tag as absent,
		// which readFrom allows.
		if(null != this.strLineName) {
			_os.write(this.strLineName, 1);
		}
		_os.write(this.iLineNO, 2);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		this.strQQ = _is.readString(0, true);
		this.strLineName = _is.readString(1, false);
		// If tag 2 is missing, the value passed in is returned, so iLineNO stays at whatever it
		// held before, which is 0 on a new object.
		this.iLineNO = _is.read(this.iLineNO, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strQQ, "strQQ");
		_ds.display(strLineName, "strLineName");
		_ds.display(iLineNO, "iLineNO");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strQQ, true);
		_ds.displaySimple(strLineName, true);
		_ds.displaySimple(iLineNO, false);
	}

	public String strQQ = "";

	public String strLineName = "";

	public int iLineNO = 0;
}
