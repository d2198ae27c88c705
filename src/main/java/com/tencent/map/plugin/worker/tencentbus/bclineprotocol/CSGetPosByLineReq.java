/*
 * Request struct naming a line by strLineName and iLineNO, serialized by JCE under tags 0 and 1.
 * Both tags are optional on read. writeTo omits tag 0 when strLineName is null and always writes
 * tag 1. equals treats two requests as equal when both fields match through JceUtil.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获得公交司机中心坐标请求
 */
public final class CSGetPosByLineReq extends JceStruct implements Cloneable
{

	public CSGetPosByLineReq ()
	{
	}

	public CSGetPosByLineReq(String strLineName,int iLineNO)
	{
		this.strLineName = strLineName;
		this.iLineNO = iLineNO;
	}

	public String
	className()
	{
		return "bclineprotocol.CSGetPosByLineReq";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSGetPosByLineReq";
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
		CSGetPosByLineReq t = (CSGetPosByLineReq) o;
		return (JceUtil.equals(this.strLineName, t.strLineName)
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
		// The guard keeps a null name off the wire instead of writing it, and readFrom accepts the
		// absent tag.
		if(null != this.strLineName) {
			_os.write(this.strLineName, 0);
		}
		_os.write(this.iLineNO, 1);
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// These tags must stay 0 and 1 to match writeTo. Renumbering one side alone would make the
		// reader miss the values the writer sent.
		this.strLineName = _is.readString(0, false);
		this.iLineNO = _is.read(this.iLineNO, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strLineName, "strLineName");
		_ds.display(iLineNO, "iLineNO");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The first value passes true so a separator follows it, and the last passes false.
		_ds.displaySimple(strLineName, true);
		_ds.displaySimple(iLineNO, false);
	}

	public String strLineName = "";

	public int iLineNO = 0;
}
