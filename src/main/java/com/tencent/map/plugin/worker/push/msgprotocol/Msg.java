/*
 * Holds one message record as eleven public fields and converts it to and from the JCE tagged
 * binary format. writeTo emits the fields under tags 0 through 10, and readFrom reads the same
 * tags back, so the two methods must keep the same tag-to-field mapping for a round trip to work.
 * Null strings and a null byte array are left out on write, while the four long fields are written
 * every time. display and displaySimple print the same fields in the same order, and SCGetMsgRsp
 * uses a Msg as the element template for its message list.
 */
package com.tencent.map.plugin.worker.push.msgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Msg extends JceStruct implements Cloneable
{

	/**
	 * One-byte sample array passed to the stream in readFrom as the type template for tag 10; it
	 * is created on the first read and then shared by every instance.
	 */
	static byte[] defaultVBuffer;
	
	/**
	 * Starts strings at "" and numbers at 0 but leaves vBuffer null, so a fresh instance writes
	 * tags 0 to 9 and omits tag 10.
	 */
	public Msg()
	{
		strMsgId = "";

		uiMsgType = 0L;

		uiGoToPage = 0L;

		strTitle = "";

		strContent = "";

		lCreatetime = 0L;

		strFrom = "";

		uiExsitTime = 0L;

		strWapUrl = "";

		strWapTitle = "";

		vBuffer = null;
	}

	public String className()
	{
		return "msgprotocol.Msg";
	}

	public String fullClassName()
	{
		return "com.tencent.map.plugin.worker.push.msgprotocol.Msg";
	}

	/**
	 * Stores each argument as given; any null string or buffer passed here is later left out of
	 * writeTo output rather than encoded.
	 */
	public Msg(String strMsgId, long uiMsgType, long uiGoToPage, String strTitle, String strContent, long lCreatetime, String strFrom, long uiExsitTime, String strWapUrl, String strWapTitle, byte[] vBuffer)
	{
		this.strMsgId = strMsgId;
		this.uiMsgType = uiMsgType;
		this.uiGoToPage = uiGoToPage;
		this.strTitle = strTitle;
		this.strContent = strContent;
		this.lCreatetime = lCreatetime;
		this.strFrom = strFrom;
		this.uiExsitTime = uiExsitTime;
		this.strWapUrl = strWapUrl;
		this.strWapTitle = strWapTitle;
		this.vBuffer = vBuffer;
	}

	public String getStrMsgId()
	{
		return strMsgId;
	}

	public void setStrMsgId(String strMsgId)
	{
		this.strMsgId = strMsgId;
	}

	public long getUiMsgType()
	{
		return uiMsgType;
	}

	public void setUiMsgType(long uiMsgType)
	{
		this.uiMsgType = uiMsgType;
	}

	public long getUiGoToPage()
	{
		return uiGoToPage;
	}

	public void setUiGoToPage(long uiGoToPage)
	{
		this.uiGoToPage = uiGoToPage;
	}

	public String getStrTitle()
	{
		return strTitle;
	}

	public void setStrTitle(String strTitle)
	{
		this.strTitle = strTitle;
	}

	public String getStrContent()
	{
		return strContent;
	}

	public void setStrContent(String strContent)
	{
		this.strContent = strContent;
	}

	public long getLCreatetime()
	{
		return lCreatetime;
	}

	public void setLCreatetime(long lCreatetime)
	{
		this.lCreatetime = lCreatetime;
	}

	public String getStrFrom()
	{
		return strFrom;
	}

	public void setStrFrom(String strFrom)
	{
		this.strFrom = strFrom;
	}

	public long getUiExsitTime()
	{
		return uiExsitTime;
	}

	public void setUiExsitTime(long uiExsitTime)
	{
		this.uiExsitTime = uiExsitTime;
	}

	public String getStrWapUrl()
	{
		return strWapUrl;
	}

	public void setStrWapUrl(String strWapUrl)
	{
		this.strWapUrl = strWapUrl;
	}

	public String getStrWapTitle()
	{
		return strWapTitle;
	}

	public void setStrWapTitle(String strWapTitle)
	{
		this.strWapTitle = strWapTitle;
	}

	public byte[] getVBuffer()
	{
		return vBuffer;
	}

	public void setVBuffer(byte[] vBuffer)
	{
		this.vBuffer = vBuffer;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		} else
		{
			Msg t = (Msg) o;
			// Compares the fields one by one with JceUtil.equals, in declaration order, and stops
			// at the first mismatch.
			return JceUtil.equals(strMsgId, t.strMsgId) && JceUtil.equals(uiMsgType, t.uiMsgType) && JceUtil.equals(uiGoToPage, t.uiGoToPage) && JceUtil.equals(strTitle, t.strTitle) && JceUtil.equals(strContent, t.strContent) && JceUtil.equals(lCreatetime, t.lCreatetime) && JceUtil.equals(strFrom, t.strFrom) && JceUtil.equals(uiExsitTime, t.uiExsitTime) && JceUtil.equals(strWapUrl, t.strWapUrl) && JceUtil.equals(strWapTitle, t.strWapTitle) && JceUtil.equals(vBuffer, t.vBuffer);
		}
	}

	/**
	 * Always returns 0, after printing the stack trace of an exception it throws and catches
	 * itself, so every instance hashes to the same value.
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

	/**
	 * Tag numbers here must match readFrom; for example, strTitle goes out as tag 3 and is read
	 * back from tag 3.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (strMsgId != null)
		{
			_os.write(strMsgId, 0);
		}
		_os.write(uiMsgType, 1);
		_os.write(uiGoToPage, 2);
		if (strTitle != null)
		{
			_os.write(strTitle, 3);
		}
		if (strContent != null)
		{
			_os.write(strContent, 4);
		}
		_os.write(lCreatetime, 5);
		if (strFrom != null)
		{
			_os.write(strFrom, 6);
		}
		_os.write(uiExsitTime, 7);
		if (strWapUrl != null)
		{
			_os.write(strWapUrl, 8);
		}
		if (strWapTitle != null)
		{
			_os.write(strWapTitle, 9);
		}
		if (vBuffer != null)
		{
			_os.write(vBuffer, 10);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		strMsgId = _is.readString(0, false);
		// Primitive fields pass their current value as the fallback, so an absent tag leaves them
		// unchanged; strings are read without such a fallback.
		uiMsgType = _is.read(uiMsgType, 1, false);
		uiGoToPage = _is.read(uiGoToPage, 2, false);
		strTitle = _is.readString(3, false);
		strContent = _is.readString(4, false);
		lCreatetime = _is.read(lCreatetime, 5, false);
		strFrom = _is.readString(6, false);
		uiExsitTime = _is.read(uiExsitTime, 7, false);
		strWapUrl = _is.readString(8, false);
		strWapTitle = _is.readString(9, false);
		// The sample only gives the stream the element type of tag 10.
		if (defaultVBuffer == null)
		{
			defaultVBuffer = new byte[1];
			((byte[]) defaultVBuffer)[0] = 0;
		}
		vBuffer = (byte[]) _is.read(defaultVBuffer, 10, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strMsgId, "strMsgId");
		_ds.display(uiMsgType, "uiMsgType");
		_ds.display(uiGoToPage, "uiGoToPage");
		_ds.display(strTitle, "strTitle");
		_ds.display(strContent, "strContent");
		_ds.display(lCreatetime, "lCreatetime");
		_ds.display(strFrom, "strFrom");
		_ds.display(uiExsitTime, "uiExsitTime");
		_ds.display(strWapUrl, "strWapUrl");
		_ds.display(strWapTitle, "strWapTitle");
		_ds.display(vBuffer, "vBuffer");
	}

	/**
	 * Prints the same fields in the same order as display but without field names; only the last
	 * field passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strMsgId, true);
		_ds.displaySimple(uiMsgType, true);
		_ds.displaySimple(uiGoToPage, true);
		_ds.displaySimple(strTitle, true);
		_ds.displaySimple(strContent, true);
		_ds.displaySimple(lCreatetime, true);
		_ds.displaySimple(strFrom, true);
		_ds.displaySimple(uiExsitTime, true);
		_ds.displaySimple(strWapUrl, true);
		_ds.displaySimple(strWapTitle, true);
		_ds.displaySimple(vBuffer, false);
	}
	
	public String strMsgId;

	public long uiMsgType;

	public long uiGoToPage;

	public String strTitle;

	public String strContent;

	public long lCreatetime;

	public String strFrom;

	public long uiExsitTime;

	public String strWapUrl;

	public String strWapTitle;

	public byte vBuffer[];

	
}
