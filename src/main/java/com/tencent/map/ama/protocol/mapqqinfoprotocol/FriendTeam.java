/*
 * Carries a user identifier and a list of integer team ids over the JCE tagged format, using tag 0
 * for the identifier and tag 1 for the list. Its field types, tags and read steps are identical to
 * FriendGroup's, so both classes produce the same byte layout. readFrom must keep the tag order
 * that writeTo uses. It builds its own static integer prototype for the list on the first read.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FriendTeam extends JceStruct implements Cloneable {
	public String uin = "";
	/**
	 * Null by default. After readFrom it holds the list decoded from tag 1.
	 */
	public ArrayList<Integer> vTeamId = null;
	

	public String className() {
		return "mapqqinfoprotocol.FriendTeam";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendTeam";
	}

	public FriendTeam() {
	}

	public FriendTeam(String uin, ArrayList<Integer> vTeamId) {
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

		FriendTeam ft_obj = (FriendTeam) o;

		return 
		JceUtil.equals(uin, ft_obj.uin)
		&&
		JceUtil.equals(vTeamId, ft_obj.vTeamId);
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

		// A one-element list containing 0 is enough to tell the reader that tag 1 holds integers.
		// It is made once and then shared by all instances.
		if (null == cache_vTeamId) {
			cache_vTeamId = new ArrayList<Integer>();
			cache_vTeamId.add(0);
		}
		// Reading the list with the required flag set makes tag 1 expected in every stream.
		this.vTeamId = (ArrayList<Integer>) jis.read(cache_vTeamId, 1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(uin, "uin");
		_out.display(vTeamId, "vTeamId");
	}

	static ArrayList<Integer> cache_vTeamId;

	/**
	 * The true flag follows the identifier, and false follows the final field.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(uin, true);
		_out.displaySimple(vTeamId, false);
	}

}
