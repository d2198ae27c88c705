/*
 * Reads and writes a Poi as a name, a position in client coordinates and, from version 1, a POI
 * type. fromStream detects an optional version header by whether the first string parses as an
 * integer; toStream always writes the header "1", so its records always carry the type.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RoutePoi extends Poi implements Storable {

    public RoutePoi() {
    }

    @Override
    public void fromStream(DataInputStream data) {
        try {
            this.name = FileOperateUtil.readShortString(data);

            int v = 0;
            try {
                // For example, a stream starting "1", "Gate" gives v = 1 and name "Gate", then
                // reads poiType; a stream starting "Gate" fails to parse, keeps v = 0 and that
                // name, and reads no type.
                v = Integer.parseInt(this.name);
                this.name = FileOperateUtil.readShortString(data);
            } catch (Exception e) {
                // no version header: the first string is the name itself
            }

            this.point = TransformUtil.clientPointToGeoPoint(data.readInt(), data.readInt());
            if (v >= 1) {
                this.poiType = data.readInt();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public void toStream(DataOutputStream data) {
        try {
            FileOperateUtil.writeShortString(data, Integer.toString(1));
            FileOperateUtil.writeShortString(data, this.name);
            // E6 values are millionths of a degree, so 116397000 becomes 116.397 before conversion
            // to client x.
            int tx = TransformUtil.longitude2ClientX((double)this.point.getLongitudeE6() / 1000000.0D);
            data.writeInt(tx);
            int ty = TransformUtil.latitude2ClientY((double)this.point.getLatitudeE6() / 1000000.0D);
            data.writeInt(ty);
            data.writeInt(this.poiType);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
