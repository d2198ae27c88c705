package com.tencent.map.ama.route.data;

import com.tencent.map.ama.poi.data.StreetViewPoi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class WalkSegment extends TollRouteInfo {
	public StreetViewPoi streetView;
	public ArrayList bounds;
	/**
	 * The walking step as the route search describes it: the turn to make (action, and the
	 * previous step's prevAction), the road walked and its length in metres, and the heading (dir).
	 */
	public String action;
	public String prevAction;
	public String roadName;
	public int roadLength;
	public String dir;

	public WalkSegment() {
	}

	@Override
	public void fromStream(DataInputStream dis) {
		try {
			// Its own version int comes before the TollRouteInfo fields and is not checked; bounds
			// come last. streetView is never serialized.
			int version = dis.readInt();
			super.fromStream(dis);
			this.bounds = RoadBound.readList(dis);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void toStream(DataOutputStream dos) {
		try {
			// Must match fromStream order: version, parent fields, then the bounds list.
			int version = 1;
			dos.writeInt(version);
			super.toStream(dos);
			RoadBound.writeList(dos, this.bounds);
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
