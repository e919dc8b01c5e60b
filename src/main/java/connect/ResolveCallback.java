package connect;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import org.greenrobot.eventbus.EventBus;

import app.device.AppLogger;
import io.valmerix.InfraSoundRecorder.AuthPayload;
import io.valmerix.InfraSoundRecorder.DeviceId;
import io.valmerix.InfraSoundRecorder.UploadTask;
import protocol.ControlMessages.Command;

/**
 * The command channel: keeps the connected socket as the upload task's cmdSocket and answers each
 * Command frame with a Command. A recording request goes to the recording service as the "record"
 * or "stop" request event; start, stop and query are answered with whether it records.
 */
public final class ResolveCallback implements AsyncHttpClient.WebSocketConnectCallback, DataCallback {
    public final UploadTask client;
    public final String address;

    public ResolveCallback(UploadTask client, String address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void onCompleted(Exception e, WebSocket webSocket) {
        client.cmdConnecting = false;
        if (e != null) {
            AppLogger.info("BGT", "no command connection," + address + " SOCKET exc:" + e);
            client.cmdSocket = null;
            return;
        }
        AppLogger.info("BGT", "command connection " + address);
        client.cmdSocket = webSocket;
        webSocket.setDataCallback(this);
    }

    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
        Command command;
        try {
            command = Command.PARSER.parseFrom(bb.getAllByteArray());
        } catch (Exception e) {
            AppLogger.warn("BGT", "bad command: " + e.getMessage());
            return;
        }
        DeviceId device = DeviceId.getInstance(client.appContext);
        Command.Builder reply = Command.DEFAULT_INSTANCE.toBuilder();
        reply.authToken_ = client.setSessionId(null, 0, false);
        reply.stationId_ = String.valueOf(device.activeId);
        reply.stationUuid_ = String.valueOf(device.uniqueId);
        reply.bitField0_ |= 7;
        // R8 removed the oneof's setters, so the recording response is set by field number.
        if (command.valueCase_ == 4) {
            int request = command.getRecordingRequestNumber();
            if (request == Command.RecordingRequest.START_RECORDING.getNumber()) {
                EventBus.getDefault().post(new AuthPayload("record"));
            } else if (request == Command.RecordingRequest.STOP_RECORDING.getNumber()) {
                EventBus.getDefault().post(new AuthPayload("stop"));
            }
            reply.valueCase_ = 5;
            reply.value_ = (client.dbHelper.recording ? Command.RecordingResponse.RECORDING
                    : Command.RecordingResponse.NOT_RECORDING).getNumber();
        } else {
            reply.setError("unsupported command " + command.valueCase_);
        }
        WebSocket socket = client.cmdSocket;
        if (socket != null && socket.isOpen()) socket.send(reply.build().toByteArray());
    }
}
