/*
 * Holds a picture-verification response and converts it to and from the JCE tagged binary format,
 * with a nested UserInfo at tag 8. writeTo emits each field under its own numeric tag, and
 * readFrom reads the same tags back in the same order. The tag numbers, not the order of fields in
 * the class, tie the writer to the reader, so a new field needs a fresh tag used identically in
 * both. display and displaySimple render the same fields as text for logging. The static cache_
 * fields are shared type prototypes used only during decoding.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCVerifyPicRsp extends JceStruct implements Cloneable {

	/**
	 * Prototype objects handed to JceInputStream.read so it knows which type each optional tag
	 * decodes to; they are static, shared by every instance, and created lazily on the first
	 * readFrom.
	 */
	static UserInfo cache_userinfo;
	static byte[] cache_vVerifyPic;
	static byte[] cache_vVKey;
	static byte[] cache_vA8Key;

	public final String className() {
		return "userprotocol.SCVerifyPicRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.userprotocol.SCVerifyPicRsp";
	}

	public SCVerifyPicRsp() {
	}

	/**
	 * Stores each argument by reference, so later changes to the passed byte arrays or UserInfo
	 * show through this object.
	 */
	public SCVerifyPicRsp(int iErrNo, String strErrMsg, String sSession_id,
			byte[] vVerifyPic, String strVerifyId, String strDesc,
			String strKSID, byte[] vA8Key, UserInfo userinfo, byte[] vVKey) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.sSession_id = sSession_id;
		this.vVerifyPic = vVerifyPic;
		this.strVerifyId = strVerifyId;
		this.strDesc = strDesc;
		this.strKSID = strKSID;
		this.vA8Key = vA8Key;
		this.userinfo = userinfo;
		this.vVKey = vVKey;
	}

	public final int getIErrNo() {
		return iErrNo;
	}

	public final void setIErrNo(final int iErrNo) {
		this.iErrNo = iErrNo;
	}

	public final String getStrErrMsg() {
		return strErrMsg;
	}

	public final void setStrErrMsg(final String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}

	public final String getSSession_id() {
		return sSession_id;
	}

	public final void setSSession_id(final String sSession_id) {
		this.sSession_id = sSession_id;
	}

	public final byte[] getVVerifyPic() {
		return vVerifyPic;
	}

	public final void setVVerifyPic(final byte[] vVerifyPic) {
		this.vVerifyPic = vVerifyPic;
	}

	public final String getStrVerifyId() {
		return strVerifyId;
	}

	public final void setStrVerifyId(final String strVerifyId) {
		this.strVerifyId = strVerifyId;
	}

	public final String getStrDesc() {
		return strDesc;
	}

	public final void setStrDesc(final String strDesc) {
		this.strDesc = strDesc;
	}

	public final String getStrKSID() {
		return strKSID;
	}

	public final void setStrKSID(final String strKSID) {
		this.strKSID = strKSID;
	}

	public final byte[] getVA8Key() {
		return vA8Key;
	}

	public final void setVA8Key(final byte[] vA8Key) {
		this.vA8Key = vA8Key;
	}

	public final UserInfo getUserinfo() {
		return userinfo;
	}

	public final void setUserinfo(final UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public final byte[] getVVKey() {
		return vVKey;
	}

	public final void setVVKey(final byte[] vVKey) {
		this.vVKey = vVKey;
	}

	@Override
	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		final SCVerifyPicRsp other = (SCVerifyPicRsp) o;
		// Compares all ten fields one by one through JceUtil.equals and stops at the first
		// mismatch.
		return (JceUtil.equals(iErrNo, other.iErrNo)
				&& JceUtil.equals(strErrMsg, other.strErrMsg)
				&& JceUtil.equals(sSession_id, other.sSession_id)
				&& JceUtil.equals(vVerifyPic, other.vVerifyPic)
				&& JceUtil.equals(strVerifyId, other.strVerifyId)
				&& JceUtil.equals(strDesc, other.strDesc)
				&& JceUtil.equals(strKSID, other.strKSID)
				&& JceUtil.equals(vA8Key, other.vA8Key)
				&& JceUtil.equals(userinfo, other.userinfo) && JceUtil.equals(
				vVKey, other.vVKey));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		// Object.clone makes a shallow copy, so the clone shares the same byte arrays and UserInfo
		// instance with this object.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(final JceOutputStream os) {
		// iErrNo is a primitive and is always written; the nullable optional fields are skipped
		// when null, which leaves them absent from the output.
		os.write(iErrNo, 0);
		if (null != strErrMsg) {
			os.write(strErrMsg, 1);
		}
		if (null != sSession_id) {
			os.write(sSession_id, 2);
		}
		if (null != vVerifyPic) {
			os.write(vVerifyPic, 3);
		}
		if (null != strVerifyId) {
			os.write(strVerifyId, 4);
		}
		if (null != strDesc) {
			os.write(strDesc, 5);
		}
		// strKSID is written with no null check, which matches readFrom reading tag 6 as required.
		os.write(strKSID, 6);
		if (null != vA8Key) {
			os.write(vA8Key, 7);
		}
		if (null != userinfo) {
			os.write(userinfo, 8);
		}
		if (null != vVKey) {
			os.write(vVKey, 9);
		}
	}

	@Override
	public final void readFrom(final JceInputStream is) {
		// The third argument marks which tags are required: here only tags 0 and 6; every other
		// tag may be missing from the stream.
		this.iErrNo = is.read(iErrNo, 0, true);
		this.strErrMsg = is.readString(1, false);
		this.sSession_id = is.readString(2, false);
		// The one-element array is only a type prototype for the read call, built once and then
		// reused by every later decode.
		if (cache_vVerifyPic == null) {
			cache_vVerifyPic = new byte[1];
			cache_vVerifyPic[0] = 0;
		}
		this.vVerifyPic = (byte[]) is.read(cache_vVerifyPic, 3, false);
		this.strVerifyId = is.readString(4, false);
		this.strDesc = is.readString(5, false);
		this.strKSID = is.readString(6, true);
		if (cache_vA8Key == null) {
			cache_vA8Key = new byte[1];
			cache_vA8Key[0] = 0;
		}
		this.vA8Key = (byte[]) is.read(cache_vA8Key, 7, false);
		// Same lazy prototype pattern, so the reader can decode tag 8 as a nested UserInfo struct.
		if (cache_userinfo == null) {
			cache_userinfo = new UserInfo();
		}
		this.userinfo = (UserInfo) is.read(cache_userinfo, 8, false);
		if (cache_vVKey == null) {
			cache_vVKey = new byte[1];
			cache_vVKey[0] = 0;
		}
		this.vVKey = (byte[]) is.read(cache_vVKey, 9, false);
	}

	@Override
	public final void display(final StringBuilder sb, final int level) {
		// Writes each field with its name label at the given indent level, in tag order.
		final JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(iErrNo, "iErrNo");
		ds.display(strErrMsg, "strErrMsg");
		ds.display(sSession_id, "sSession_id");
		ds.display(vVerifyPic, "vVerifyPic");
		ds.display(strVerifyId, "strVerifyId");
		ds.display(strDesc, "strDesc");
		ds.display(strKSID, "strKSID");
		ds.display(vA8Key, "vA8Key");
		ds.display(userinfo, "userinfo");
		ds.display(vVKey, "vVKey");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int level) {
		// Writes bare values in tag order; the flag is true for every field but the last, vVKey.
		final JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(iErrNo, true);
		ds.displaySimple(strErrMsg, true);
		ds.displaySimple(sSession_id, true);
		ds.displaySimple(vVerifyPic, true);
		ds.displaySimple(strVerifyId, true);
		ds.displaySimple(strDesc, true);
		ds.displaySimple(strKSID, true);
		ds.displaySimple(vA8Key, true);
		ds.displaySimple(userinfo, true);
		ds.displaySimple(vVKey, false);
	}
	/**
	 * Strings default to "" while the arrays and userinfo default to null, so a freshly
	 * constructed object written with writeTo emits tags 0, 1, 2, 4, 5 and 6 and skips tags 3, 7,
	 * 8 and 9.
	 */
	public int iErrNo = 0;
	public String strErrMsg = "";
	public String sSession_id = "";
	public byte[] vVerifyPic = null;
	public String strVerifyId = "";
	public String strDesc = "";
	public String strKSID = "";
	public byte[] vA8Key = null;
	public UserInfo userinfo = null;
	public byte[] vVKey = null;
}
