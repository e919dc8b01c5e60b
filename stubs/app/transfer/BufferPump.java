// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.transfer;

import app.async.DataBuffer;
import app.async.DataChannel;
import app.async.DataSource;
import app.async.callback.CompletionListener;
import app.async.callback.DataListener;

public class BufferPump implements DataListener {
    private final DataBuffer buffer;
    private final CompletionListener completion;

    public BufferPump(DataChannel channel, DataBuffer buffer, CompletionListener completion) {
        this.buffer = buffer;
        this.completion = completion;
    }

    public void start() {
        buffer.recycle();
        completion.onCompleted(null);
    }

    @Override
    public void onDataAvailable(DataSource source, DataBuffer data) {
    }
}
