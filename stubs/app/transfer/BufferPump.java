package app.transfer;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.WritableCallback;

/**
 * Stand-in for AndroidAsync's write-all pump (an unnamed class of that AAR): each time the sink can take more
 * it writes the rest of the data, and once all is written it lets go of the sink and reports completion.
 */
public final class BufferPump implements WritableCallback {
    public final DataSink sink;
    public final ByteBufferList data;
    public final CompletedCallback callback;

    public BufferPump(DataSink sink, ByteBufferList data, CompletedCallback callback) {
        this.sink = sink;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onWriteable() {
        sink.write(data);
        if (data.remaining() == 0 && callback != null) {
            sink.setWriteableCallback(null);
            callback.onCompleted(null);
        }
    }
}
