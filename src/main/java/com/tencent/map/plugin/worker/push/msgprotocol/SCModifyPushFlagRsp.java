/*
 * Holds an int error number and an error string as JCE tags 0 and 1, written by writeTo and read
 * back by readFrom. Unlike the other response types, it reads tag 0 as required.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCModifyPushFlagRsp extends JceStruct implements Cloneable
{

	/**
	 * Zero error number and an empty message, so a fresh instance writes both tags.
	 */
	public SCModifyPushFlagRsp()
	{
		nErrNo = 0;
		strErrMsg = "";
	}

	public String className()
	{
		return "msgprotocol.SCModifyPushFlagRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.SCModifyPushFlagRsp";
	}

	public SCModifyPushFlagRsp(int nErrNo, String strErrMsg)
	{
		this.nErrNo = nErrNo;
		this.strErrMsg = strErrMsg;
	}

	public int getNErrNo()
	{
		return nErrNo;
	}

	public void setNErrNo(int nErrNo)
	{
		this.nErrNo = nErrNo;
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
			SCModifyPushFlagRsp t = (SCModifyPushFlagRsp) o;
			return JceUtil.equals(nErrNo, t.nErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg);
		}
	}

	/**
	 * Always returns 0, and prints a stack trace on each call.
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
		_os.write(nErrNo, 0);
		// A null message is skipped, which leaves only tag 0 in the output.
		if (strErrMsg != null)
		{
			_os.write(strErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// The true flag marks tag 0 as required, so a payload without it fails to decode instead
		// of keeping the previous nErrNo.
		nErrNo = _is.read(nErrNo, 0, true);
		strErrMsg = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(nErrNo, "nErrNo");
		_ds.display(strErrMsg, "strErrMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(nErrNo, true);
		_ds.displaySimple(strErrMsg, false);
	}

	public int	nErrNo;
	public String	strErrMsg;
}
