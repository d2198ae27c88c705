/*
 * Links a user identifier to a list of StateInfo records and carries both through the JCE tagged
 * format, with the identifier under tag 0 and the list under tag 1. readFrom mirrors the tag
 * numbers and order used by writeTo, so the two methods must change together. Decoding the list
 * relies on a static prototype holding one StateInfo, shared by every instance. equals compares
 * the identifier and the list through JceUtil.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FriendState extends JceStruct implements Cloneable {
	public String uin = "";
	/**
	 * Null until it is set or read. writeTo hands it to the stream exactly as it is held.
	 */
	public ArrayList<StateInfo> vState = null;
	
	public String className() {
		return "mapqqinfoprotocol.FriendState";
	}

	public String fullClassName() {
		return "com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendState";
	}

	public FriendState() {
	}

	public FriendState(String uin, ArrayList<StateInfo> vState) {
		this.uin = uin;
		this.vState = vState;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public ArrayList<StateInfo> getVState() {
		return vState;
	}

	public void setVState(ArrayList<StateInfo> vState) {
		this.vState = vState;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		FriendState fs_obj = (FriendState) o;

		return 
		JceUtil.equals(uin, fs_obj.uin)
		&&
		JceUtil.equals(vState, fs_obj.vState);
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

		jos.write(vState, 1);
	}

	public void readFrom(JceInputStream jis) {
		this.uin = jis.readString(0, true);

		// The prototype holds one empty StateInfo so the reader knows which struct type to build
		// for each list element. It is created on the first read and reused on every later one.
		if (null == cache_vState) {
			cache_vState = new ArrayList<StateInfo>();
			StateInfo _e0 = new StateInfo();
			cache_vState.add(_e0);
		}
		this.vState = (ArrayList<StateInfo>) jis.read(cache_vState, 1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.display(uin, "uin");
		_out.display(vState, "vState");
	}

	/**
	 * Because this is static, one prototype list serves every FriendState object.
	 */
	static ArrayList<StateInfo> cache_vState;

	/**
	 * The identifier is followed by a true flag, and the list, which is the last field, by false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _out = new JceDisplayer(sb, level);
		_out.displaySimple(uin, true);
		_out.displaySimple(vState, false);
	}

}
