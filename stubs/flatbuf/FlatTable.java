package flatbuf;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for FlatBuffers' Table as the TFLite schema code that R8 inlined calls it (FlatBuffers'
 * own Table keeps these members protected, so the name the callers use is kept). A table sits at
 * {@link #position} of a little-endian {@link #buffer}; its vtable gives each field's offset.
 */
public class FlatTable {
    public ByteBuffer buffer;
    public int position;

    public void init(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }

    /** The offset of the field at vtable slot {@code slot} from the table start, or 0 if absent. */
    public int offset(int slot) {
        int vtable = position - buffer.getInt(position);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }

    /** Follows the offset stored at absolute position {@code at}. */
    public int indirect(int at) {
        return at + buffer.getInt(at);
    }

    /** The absolute position of the first element of the vector field at {@code offset}. */
    public int vector(int offset) {
        return indirect(position + offset) + 4;
    }

    public int vectorLength(int offset) {
        return buffer.getInt(indirect(position + offset));
    }

    /** The string whose offset is stored at absolute position {@code at}. */
    public String string(int at) {
        int start = indirect(at);
        byte[] bytes = new byte[buffer.getInt(start)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(start + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The table that vector element {@code index} of the field at {@code offset} points to. */
    public FlatTable table(int offset, int index) {
        FlatTable table = new FlatTable();
        table.init(indirect(vector(offset) + index * 4), buffer);
        return table;
    }

    /** Starts this table at the root of {@code buffer}. */
    public FlatTable root(ByteBuffer buffer) {
        init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return this;
    }
}
