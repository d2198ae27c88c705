/*
 * Holds an int error number and an error string, encoded as JCE tags 0 and 1 by writeTo and
 * decoded from the same tags by readFrom, where both tags are optional.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCReportInfoRsp extends JceStruct implements Cloneable
{

	/**
	 * Zero error number and an empty message, so a fresh instance writes both tags.
	 */
	public SCReportInfoRsp()
	{
		iErrNo = 0;
		strErrMsg = "";
	}

	public String className()
	{
		return "msgprotocol.SCReportInfoRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.SCReportInfoRsp";
	}

	public SCReportInfoRsp(int iErrNo, String strErrMsg)
	{
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
	}

	public int getIErrNo()
	{
		return iErrNo;
	}

	public void setIErrNo(int iErrNo)
	{
		this.iErrNo = iErrNo;
	}

	public String getStrErrMsg()
	{
		return strErrMsg;
	}

	public void setStrErrMsg(String strErrMsg)
	{
		this.strErrMsg = strErrMsg;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		} else
		{
			SCReportInfoRsp t = (SCReportInfoRsp) o;
			return JceUtil.equals(iErrNo, t.iErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg);
		}
	}

	/**
	 * Returns 0 for any contents, after printing a stack trace.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iErrNo, 0);
		// Only the string is conditional; iErrNo is written even when it is 0.
		if (strErrMsg != null)
		{
			_os.write(strErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// If tag 0 is absent, iErrNo keeps its current value, for example 0 from the default
		// constructor; SCModifyPushFlagRsp differs here because it requires that tag.
		iErrNo = _is.read(iErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, false);
	}

	public int	iErrNo;
	public String	strErrMsg;
}
