/*
 * Stores an error code and message for a POI correction reply and encodes or decodes them with JCE
 * tags. Tag 0 holds the code and tag 1 the message, in both writeTo and readFrom, and the two must
 * stay in step. display prints the fields with their names, and displaySimple prints the values
 * alone.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCPOIOtherRsp extends JceStruct implements Cloneable
{
	public int nErrNo = 0;
	/**
	 * The empty-string default means a new instance writes tag 1. Only null causes the message to
	 * be dropped from the stream.
	 */
	public String strErrMsg = "";

	public String className()
	{
		return "poicorrectionprotocol.SCPOIOtherRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIOtherRsp";
	}

	public SCPOIOtherRsp()
	{
	}

	public SCPOIOtherRsp(int nErrNo, String strErrMsg)
	{
		this.nErrNo = nErrNo;
		this.strErrMsg = strErrMsg;
	}

	public int getNErrNo()
	{
		return this.nErrNo;
	}

	public void setNErrNo(int nErrNo)
	{
		this.nErrNo = nErrNo;
	}

	public String getStrErrMsg()
	{
		return this.strErrMsg;
	}

	public void setStrErrMsg(String strErrMsg)
	{
		this.strErrMsg = strErrMsg;
	}

	public boolean equals(Object other)
	{
		if (other == null)
			return false;
		SCPOIOtherRsp rsp = (SCPOIOtherRsp)other;
		return (JceUtil.equals(this.nErrNo, rsp.nErrNo)) && (JceUtil.equals(this.strErrMsg, rsp.strErrMsg));
	}

	public int hashCode()
	{
		// No key fields are defined for this struct, so hashing is unsupported.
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
	 * A shallow copy from Object.clone is sufficient, since both fields are an int and an
	 * immutable String.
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
			assert (false);
		}
		return copy;
	}

	public void writeTo(JceOutputStream stream)
	{
		stream.write(this.nErrNo, 0);
		// Skipping a null message keeps tag 1 absent from the output. readFrom reads that tag as
		// optional.
		if (this.strErrMsg != null)
			stream.write(this.strErrMsg, 1);
	}

	public void readFrom(JceInputStream stream)
	{
		// Tag 0 is read as required, with the current code passed as the default.
		this.nErrNo = stream.read(this.nErrNo, 0, true);
		this.strErrMsg = stream.readString(1, false);
	}

	public void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.nErrNo, "nErrNo");
		displayer.display(this.strErrMsg, "strErrMsg");
	}

	public void displaySimple(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.nErrNo, true);
		// The flag is true for the code and false for the message, since the message is the last
		// field.
		displayer.displaySimple(this.strErrMsg, false);
	}
}
