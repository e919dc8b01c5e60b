/*
 * Takes each binary frame the data socket delivers, parses it as a ConfigProto.DetailsField and
 * passes it to the upload task's send queue through onSendResult.
 */
package sync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import app.device.AppLogger;
import app.proto.ConfigProto;
import io.valmerix.InfraSoundRecorder.UploadTask;

/** The data server's replies: each binary frame is the status of one upload, handed to the send queue. */
public final class DeleteAccountClickListener implements DataCallback {
    public final UploadTask uploadTask;

    public DeleteAccountClickListener(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
        try {
            uploadTask.sendQueue.onSendResult(ConfigProto.DetailsField.parseFrom(bb.getAllByteArray()));
        } catch (InvalidProtocolBufferException e) {
            // A frame that does not parse reaches the queue as nothing at all; the error is logged
            // under the tag BGT and does not propagate to the emitter.
            AppLogger.warn("BGT", "bad upload reply: " + e.getMessage());
        }
    }
}
