/*
 * Describes one group record (two numeric ids, a name, an integer face type, a system image id, a
 * URL and a memo) and serializes it as JCE tags 0 through 6, in the order the fields are declared.
 * writeTo and readFrom walk the same seven tags in the same order, and every read passes true as
 * its required flag. A new field therefore needs the next tag number in both methods. equals
 * compares all seven fields, and the two display methods print them in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Group extends JceStruct implements Cloneable {
	static int cache_eFaceType;
	public long iGroupId = 0;
	public long iCodeId = 0;
	public String sName = "";
	/**
	 * A plain int with no range check. Any value decoded from tag 3 is stored as it comes.
	 */
	public int eFaceType = 0;
	public long iSysImgId = 0;
	public String sUrl = "";
	public String sMemo = "";
	
	public String className() {
		return "mapqqinfoprotocol.Group";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.Group";
	}

	public Group() {
	}

	/**
	 * The arguments are stored without checks, so a null string stays null until it is written.
	 */
	public Group(long iGroupId, long iCodeId, String sName, int eFaceType,
			long iSysImgId, String sUrl, String sMemo) {
		this.iGroupId = iGroupId;
		this.iCodeId = iCodeId;
		this.sName = sName;
		this.eFaceType = eFaceType;
		this.iSysImgId = iSysImgId;
		this.sUrl = sUrl;
		this.sMemo = sMemo;
	}

	public long getIGroupId() {
		return iGroupId;
	}

	public void setIGroupId(long iGroupId) {
		this.iGroupId = iGroupId;
	}

	public long getICodeId() {
		return iCodeId;
	}

	public void setICodeId(long iCodeId) {
		this.iCodeId = iCodeId;
	}

	public String getSName() {
		return sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public int getEFaceType() {
		return eFaceType;
	}

	public void setEFaceType(int eFaceType) {
		this.eFaceType = eFaceType;
	}

	public long getISysImgId() {
		return iSysImgId;
	}

	public void setISysImgId(long iSysImgId) {
		this.iSysImgId = iSysImgId;
	}

	public String getSUrl() {
		return sUrl;
	}

	public void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public String getSMemo() {
		return sMemo;
	}

	public void setSMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		Group g_obj = (Group) o;

		// All seven fields must match. They are compared in tag order, and the first mismatch ends
		// the check.
		return 
		JceUtil.equals(iGroupId, g_obj.iGroupId)
		&&
		JceUtil.equals(iCodeId, g_obj.iCodeId)
		&&
		JceUtil.equals(sName, g_obj.sName)
		&&
		JceUtil.equals(eFaceType, g_obj.eFaceType)
		&&
		JceUtil.equals(iSysImgId, g_obj.iSysImgId)
		&&
		JceUtil.equals(sUrl, g_obj.sUrl)
		&&
		JceUtil.equals(sMemo, g_obj.sMemo);
	}

	public int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(iGroupId, 0);

		jos.write(iCodeId, 1);

		jos.write(sName, 2);

		jos.write(eFaceType, 3);

		jos.write(iSysImgId, 4);

		jos.write(sUrl, 5);

		jos.write(sMemo, 6);
	}

	public void readFrom(JceInputStream jis) {
		// For the numeric fields, the current value is passed as the type hint and the decoded
		// value replaces it. For example, iGroupId, being a long, makes the reader decode tag 0 as
		// a long.
		this.iGroupId = jis.read(iGroupId, 0, true);

		this.iCodeId = jis.read(iCodeId, 1, true);

		// Strings use readString, which needs no type hint, so the name, URL and memo at tags 2, 5
		// and 6 go through it.
		this.sName = jis.readString(2, true);

		this.eFaceType = jis.read(eFaceType, 3, true);

		this.iSysImgId = jis.read(iSysImgId, 4, true);

		this.sUrl = jis.readString(5, true);

		this.sMemo = jis.readString(6, true);
	}

	/**
	 * Each value is printed beside its field name, in tag order from iGroupId to sMemo.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(iGroupId, "iGroupId");
		_out.display(iCodeId, "iCodeId");
		_out.display(sName, "sName");
		_out.display(eFaceType, "eFaceType");
		_out.display(iSysImgId, "iSysImgId");
		_out.display(sUrl, "sUrl");
		_out.display(sMemo, "sMemo");
	}

	/**
	 * Every value except sMemo is followed by a true flag. Only the last field gets false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(iGroupId, true);
		_out.displaySimple(iCodeId, true);
		_out.displaySimple(sName, true);
		_out.displaySimple(eFaceType, true);
		_out.displaySimple(iSysImgId, true);
		_out.displaySimple(sUrl, true);
		_out.displaySimple(sMemo, false);
	}
}
