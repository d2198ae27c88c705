/*
 * Holds a named, labelled, versioned record that can be written to a binary stream and read back.
 * fromStream reads name, label and version in the same order toStream writes them, so the two must
 * change together. length has a getter and setter but is not part of the stream format. Any stream
 * failure is rethrown unchanged through sneakyThrow.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class BaseRouteData implements Storable {
    /**
     * name and label start as empty strings rather than null, so a record can be written before
     * any setter runs.
     */
    public String name = "";
    protected String label = "";
    protected int version;
    protected int length;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public void fromStream(DataInputStream dis) {
        try {
            name = FileOperateUtil.readShortString(dis);
            label = FileOperateUtil.readShortString(dis);
            version = dis.readInt();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toStream(DataOutputStream dos) {
        try {
            FileOperateUtil.writeShortString(dos, name);
            FileOperateUtil.writeShortString(dos, label);
            dos.writeInt(version);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
