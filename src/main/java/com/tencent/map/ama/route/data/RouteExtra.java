/*
 * Extends IntPoint with a title, a count and a note. The stream format is a leading int, then
 * IntPoint's own data, then title, count and note.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.util.FileOperateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RouteExtra extends IntPoint {

    public String title;
    public int count;
    public String note;

    @Override
    public void fromStream(DataInputStream dis) {
        try {
            // The leading int is ignored, and toStream always writes 0 there; it must still be
            // read so the rest of the stream lines up.
            dis.readInt();
            // The superclass data must come before title, in the same order toStream uses.
            super.fromStream(dis);
            title = FileOperateUtil.readShortString(dis);
            count = dis.readInt();
            note = FileOperateUtil.readShortString(dis);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toStream(DataOutputStream dos) {
        try {
            dos.writeInt(0);
            super.toStream(dos);
            FileOperateUtil.writeShortString(dos, title);
            dos.writeInt(count);
            FileOperateUtil.writeShortString(dos, note);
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
