/*
 * Holds two integer pixel coordinates and stores them as two four-byte ints, x before y, so
 * fromStream must read in the same order toStream wrote. Stream errors, checked ones included,
 * leave both methods unchanged through sneakyThrow instead of being wrapped.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class IntPoint implements Storable {
    public int xPixel;
    public int yPixel;

    public IntPoint(int x, int y) {
        this.xPixel = x;
        this.yPixel = y;
    }

    public IntPoint() {
    }

    @Override
    public void fromStream(DataInputStream data) {
        try {
            this.xPixel = data.readInt();
            this.yPixel = data.readInt();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void toStream(DataOutputStream data) {
        try {
            data.writeInt(this.xPixel);
            data.writeInt(this.yPixel);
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
