/*
 * A POI that stores only its uid and name. toStream writes uid and then name as short strings, and
 * fromStream reads them back in the same order. The items and routes fields are not written to the
 * stream.
 */
package com.tencent.map.ama.bus.cache;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public final class StorableBusPoi extends Poi implements Storable {
	public StorableBusPoi(String uid, String name) {
		this.uid = uid;
		this.name = name;
	}

	public StorableBusPoi() {
	}

	@Override
	public void fromStream(DataInputStream stream) {
		this.uid = FileOperateUtil.readShortString(stream);
		this.name = FileOperateUtil.readShortString(stream);
	}

	@Override
	public void toStream(DataOutputStream stream) {
		FileOperateUtil.writeShortString(stream, this.uid);
		FileOperateUtil.writeShortString(stream, this.name);
	}

	public ArrayList<Poi> items;
	public ArrayList<BusLine> routes;

}
