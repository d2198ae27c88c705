/*
 * Holds a response made of an int error number, an error string, a list of Msg records, a long and
 * a one-byte flag, mapped to JCE tags 0 through 4. writeTo always writes the three primitive
 * fields and skips the string or the list when it is null. readFrom decodes the list using a
 * shared one-element Msg template. The tag numbers in both methods must stay aligned for encoding
 * and decoding to agree.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetMsgRsp extends JceStruct implements Cloneable
{

	/**
	 * Template list holding one Msg, built on the first readFrom and reused by all instances, so
	 * the stream knows to decode the elements of tag 2 as Msg.
	 */
	static ArrayList defaultVMsg;

	/**
	 * vMsg starts null, so a fresh instance omits tag 2 when written.
	 */
	public SCGetMsgRsp()
	{
		iErrNo = 0;
		strErrMsg = "";
		vMsg = null;
		lNextTime = 0L;
		bNeedPushFlag = 0;
	}

	public String className()
	{
		return "msgprotocol.SCGetMsgRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.SCGetMsgRsp";
	}

	public SCGetMsgRsp(int iErrNo, String strErrMsg, ArrayList vMsg, long lNextTime, byte bNeedPushFlag)
	{
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.vMsg = vMsg;
		this.lNextTime = lNextTime;
		this.bNeedPushFlag = bNeedPushFlag;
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

	public ArrayList getVMsg()
	{
		return vMsg;
	}

	public void setVMsg(ArrayList vMsg)
	{
		this.vMsg = vMsg;
	}

	public long getLNextTime()
	{
		return lNextTime;
	}

	public void setLNextTime(long lNextTime)
	{
		this.lNextTime = lNextTime;
	}

	public byte getBNeedPushFlag()
	{
		return bNeedPushFlag;
	}

	public void setBNeedPushFlag(byte bNeedPushFlag)
	{
		this.bNeedPushFlag = bNeedPushFlag;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		} else
		{
			SCGetMsgRsp t = (SCGetMsgRsp) o;
			return JceUtil.equals(iErrNo, t.iErrNo) && JceUtil.equals(strErrMsg, t.strErrMsg) && JceUtil.equals(vMsg, t.vMsg) && JceUtil.equals(lNextTime, t.lNextTime) && JceUtil.equals(bNeedPushFlag, t.bNeedPushFlag);
		}
	}

	/**
	 * Returns 0 whatever the contents, after printing a stack trace.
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
		if (strErrMsg != null)
		{
			_os.write(strErrMsg, 1);
		}
		if (vMsg != null)
		{
			_os.write(vMsg, 2);
		}
		_os.write(lNextTime, 3);
		_os.write(bNeedPushFlag, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		iErrNo = _is.read(iErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
		// The template holds one empty Msg so the stream has an element to take the type from.
		if (defaultVMsg == null)
		{
			defaultVMsg = new ArrayList();
			Msg temp = new Msg();
			defaultVMsg.add(temp);
		}
		// The list is a raw ArrayList, so callers cast each element to Msg themselves.
		vMsg = (ArrayList) _is.read(defaultVMsg, 2, false);
		// lNextTime and bNeedPushFlag fall back to their current values when tag 3 or tag 4 is
		// absent.
		lNextTime = _is.read(lNextTime, 3, false);
		bNeedPushFlag = _is.read(bNeedPushFlag, 4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(vMsg, "vMsg");
		_ds.display(lNextTime, "lNextTime");
		_ds.display(bNeedPushFlag, "bNeedPushFlag");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(vMsg, true);
		_ds.displaySimple(lNextTime, true);
		_ds.displaySimple(bNeedPushFlag, false);
	}

	public int	iErrNo;
	public String	strErrMsg;
	public ArrayList	vMsg;
	public long	lNextTime;
	public byte	bNeedPushFlag;

}
