package org.tensorflow.lite.support.metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipException;

/**
 * Stand-in for TFLite Support's ZipFile (an AAR this build can't use): the files packed after a
 * model. It finds the zip archive's end record and its entry count.
 */
public final class ZipFile {
    public final int entryCount;

    private ZipFile(int entryCount) {
        this.entryCount = entryCount;
    }

    public static ZipFile createFrom(ByteBufferChannel channel) throws ZipException {
        ByteBuffer buffer = channel.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int start = buffer.position();
        // The end record is 22 bytes, followed by a comment of at most 65535 bytes.
        for (int at = buffer.limit() - 22; at >= Math.max(start, buffer.limit() - 22 - 65535); at--) {
            if (buffer.getInt(at) == 0x06054b50) {
                return new ZipFile(buffer.getShort(at + 10) & 0xffff);
            }
        }
        throw new ZipException("The archive is not a ZIP archive.");
    }
}
