// Local server replacement: a small working stand-in for the app's time-sync server. It answers each
// binary WebSocket frame holding a time-sync request (ConfigProto.ListField) with a binary frame
// holding a Config.TimingInformation.SynchExchange whose server_receive and server_send are its own
// clock, in microseconds since the Unix epoch, when the request came and when it answered.
package localservers;

import app.proto.ConfigProto;
import com.google.protobuf.InvalidProtocolBufferException;
import org.java_websocket.WebSocket;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

public final class TimeSyncServer extends LocalWebSocketServer {

    public TimeSyncServer(int port) {
        super(port);
    }

    private static double nowMicros() {
        return ChronoUnit.MICROS.between(Instant.EPOCH, Instant.now());
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        double received = nowMicros();
        try {
            ConfigProto.ListField.parseFrom(frame);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        deliver(conn, ConfigProto.Config.TimingInformation.SynchExchange.newBuilder()
                .setServerReceive(received).setServerSend(nowMicros()).build().toByteArray());
    }
}
