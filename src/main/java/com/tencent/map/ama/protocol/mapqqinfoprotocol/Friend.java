/*
 * Bundles a UserBaseInfo, a list of integer team ids and a list of FriendField entries into one
 * Jce struct. writeTo writes them under tags 0, 1 and 2, and readFrom reads the same tags. The
 * field list is optional on both sides. The static cache_ members are prototype values that
 * readFrom builds on first use and then passes to the stream as decoding templates.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Friend extends JceStruct implements Cloneable {
	/**
	 * Shared by all instances; each list prototype holds one sample element so the stream knows
	 * which element type to decode.
	 */
	static UserBaseInfo cache_stBaseInfo;
	static ArrayList<FriendField> cache_vField;
	static ArrayList<Integer> cache_vTeamId;
	public UserBaseInfo stBaseInfo = null;

	public ArrayList<Integer> vTeamId = null;

	public ArrayList<FriendField> vField = null;

	public final String className() {
		return "mapqqinfoprotocol.Friend";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.Friend";
	}

	public Friend() {
	}

	public Friend(UserBaseInfo stBaseInfo, ArrayList<Integer> vTeamId,
			ArrayList<FriendField> vField) {
		this.stBaseInfo = stBaseInfo;
		this.vTeamId = vTeamId;
		this.vField = vField;
	}

	public final UserBaseInfo getStBaseInfo() {
		return this.stBaseInfo;
	}

	public final void setStBaseInfo(UserBaseInfo stBaseInfo) {
		this.stBaseInfo = stBaseInfo;
	}

	public final ArrayList<Integer> getVTeamId() {
		return this.vTeamId;
	}

	public final void setVTeamId(ArrayList<Integer> vTeamId) {
		this.vTeamId = vTeamId;
	}

	public final ArrayList<FriendField> getVField() {
		return this.vField;
	}

	public final void setVField(ArrayList<FriendField> vField) {
		this.vField = vField;
	}

	/**
	 * Equal when all three fields match through JceUtil.equals; null gives false, and the argument
	 * is cast to Friend without a type check.
	 */
	public final boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			Friend target = (Friend) other;

			result = (JceUtil.equals(this.stBaseInfo, target.stBaseInfo))
					&& (JceUtil.equals(this.vTeamId, target.vTeamId))
					&& (JceUtil.equals(this.vField, target.vField));
		}
		return result;
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: the clone shares stBaseInfo and both list objects with the original, so adding
	 * to vTeamId through one copy is seen through the other.
	 */
	public final Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	public final void writeTo(JceOutputStream out) {
		out.write(this.stBaseInfo, 0);
		out.write(this.vTeamId, 1);
		// vField is skipped when null, which matches readFrom reading tag 2 as not required;
		// stBaseInfo and vTeamId are written in every case.
		if (this.vField != null)
			out.write(this.vField, 2);
	}

	public final void readFrom(JceInputStream in) {
		if (cache_stBaseInfo == null) {
			cache_stBaseInfo = new UserBaseInfo();
		}
		this.stBaseInfo = ((UserBaseInfo) in.read(
				cache_stBaseInfo, 0, true));
		if (cache_vTeamId == null) {
			// A single Integer 0 marks the list elements as ints; its value serves only as a
			// template.
			cache_vTeamId = new ArrayList();
			int zero = 0;
			Integer defaultTeamId = Integer.valueOf(zero);
			cache_vTeamId.add(defaultTeamId);
		}
		this.vTeamId = ((ArrayList) in.read(cache_vTeamId, 1,
				true));
		if (cache_vField == null) {
			// One default FriendField tells the stream to decode each element of tag 2 as a
			// FriendField struct.
			cache_vField = new ArrayList();
			FriendField defaultField = new FriendField();
			cache_vField.add(defaultField);
		}
		// Tag 2 is read with the required flag false, matching writeTo, which omits the list when
		// vField is null.
		this.vField = ((ArrayList) in.read(cache_vField, 2,
				false));
	}

	public final void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		displayer.display(this.stBaseInfo, "stBaseInfo");
		displayer.display(this.vTeamId, "vTeamId");
		displayer.display(this.vField, "vField");
	}

	public final void displaySimple(StringBuilder sb,
			int level) {
		JceDisplayer displayer = new JceDisplayer(sb,
				level);
		// Only the last field, vField, passes false to the displayer; the others pass true.
		displayer.displaySimple(this.stBaseInfo, true);
		displayer.displaySimple(this.vTeamId, true);
		displayer.displaySimple(this.vField, false);
	}
}
