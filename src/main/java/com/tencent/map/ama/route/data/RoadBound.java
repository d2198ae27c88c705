/*
 * Records a road name for a range of indices, from startIndex to endIndex. Each record is stored
 * as a version int, the two indices and the name. The static readList and writeList store a whole
 * list as a one-byte count followed by each record. A null list is written as count 0, and a count
 * of 0 is read back as null.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class RoadBound implements Storable {
	public int startIndex;
	public int endIndex;
	public String roadName;

	public RoadBound(int startIndex, int endIndex, String roadName) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.roadName = roadName;
	}

	public RoadBound() {
	}

	@Override
	public void fromStream(DataInputStream dis) {
		try {
			// The version is read and discarded; it still has to be consumed so the indices line
			// up with what toStream wrote after its version 1.
			int version = dis.readInt();
			this.startIndex = dis.readInt();
			this.endIndex = dis.readInt();
			this.roadName = FileOperateUtil.readShortString(dis);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void toStream(DataOutputStream dos) {
		try {
			int version = 1;
			dos.writeInt(version);
			dos.writeInt(this.startIndex);
			dos.writeInt(this.endIndex);
			FileOperateUtil.writeShortString(dos, this.roadName);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static ArrayList readList(DataInputStream dis) {
		try {
			ArrayList result = null;
			// 读取数量(1 byte),为0则为空
			int count = dis.readUnsignedByte();
			// An empty list is also written as count 0, so it comes back as null, not as an empty
			// list.
			if (count == 0) {
				result = null;
			} else {
				result = new ArrayList();
				for (int i = 0; i < count; i++) {
					// Each entry is read into a fresh RoadBound, so the entries never share an
					// object.
					result.add(FileOperateUtil.fromStream(dis, new RoadBound()));
				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void writeList(DataOutputStream dos, ArrayList list) {
		try {
			// 写入数量(需特殊处理),若为空,则写入0(1 byte);
			if (list == null) {
				dos.writeByte(0);
			} else {
				int count = list.size();
				// writeByte keeps only the low 8 bits, so the list must hold fewer than 256
				// entries to come back whole; 256 entries are written as 0 and read back as null,
				// and 300 entries are written as 44.
				dos.writeByte(count);
				RoadBound obj = null;
				// The update clause writes the element the body has just fetched, so each element
				// is written right after it is fetched and before hasNext is checked again; any
				// element that is not a RoadBound fails the cast.
				for (Iterator i = list.iterator(); i.hasNext(); FileOperateUtil
						.toStream(dos, obj)) {
					obj = (RoadBound) i.next();
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
