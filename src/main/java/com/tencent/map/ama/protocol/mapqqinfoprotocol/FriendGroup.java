/*
 * Pairs a user identifier with a list of integer ids and moves both through the JCE tagged binary
 * format. writeTo puts the identifier under tag 0 and the list under tag 1. readFrom reads those
 * same tags back in the same order, so a tag number changed in one method must change in the
 * other. A static prototype list, shared by all instances, tells the reader which element type to
 * decode for tag 1.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FriendGroup extends JceStruct implements Cloneable {
	public String uin = "";
	/**
	 * Stays null until it is set or until readFrom replaces it with the list decoded from tag 1.
	 */
	public ArrayList<Integer> vTeamId = null;
	
	public String className() {
		return "mapqqinfoprotocol.FriendGroup";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendGroup";
	}

	public FriendGroup() {
	}

	public FriendGroup(String uin, ArrayList<Integer> vTeamId) {
		this.uin = uin;
		this.vTeamId = vTeamId;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public ArrayList<Integer> getVTeamId() {
		return vTeamId;
	}

	public void setVTeamId(ArrayList<Integer> vTeamId) {
		this.vTeamId = vTeamId;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		FriendGroup fg_obj = (FriendGroup) o;

		return 
		JceUtil.equals(uin, fg_obj.uin)
		&&
		JceUtil.equals(vTeamId, fg_obj.vTeamId);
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
		jos.write(uin, 0);

		jos.write(vTeamId, 1);
	}

	public void readFrom(JceInputStream jis) {
		this.uin = jis.readString(0, true);

		// The prototype is built on the first read with a single 0 in it, which marks the elements
		// as integers. Later reads of any FriendGroup reuse it.
		if (null == cache_vTeamId) {
			cache_vTeamId = new ArrayList<Integer>();
			cache_vTeamId.add(0);
		}
		// Each read passes true as its required flag. The returned list becomes this object's
		// field.
		this.vTeamId = (ArrayList<Integer>) jis.read(cache_vTeamId, 1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(uin, "uin");
		_out.display(vTeamId, "vTeamId");
	}

	static ArrayList<Integer> cache_vTeamId;

	/**
	 * The boolean after each value is true for the identifier and false for the list, which is the
	 * last field.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(uin, true);
		_out.displaySimple(vTeamId, false);
	}

}
