// Local server replacement: a small working stand-in for the app's data (upload) server. Each binary
// WebSocket frame is one upload request (ConfigProto.Counter: session_id, token, payload_size =
// the sum of the data's unsigned bytes, compressed, data = the recording file, seq); it checks the
// sum, stores the file in its folder and answers with a ConfigProto.DetailsField whose offset is
// the request's seq: SUCCESS; AUTH_ERROR for a session the auth server did not issue (an empty
// session is an upload without sign-in and is taken); SEND_ERROR with enabled (retry) for a bad
// sum; SERVER_ERROR for an unreadable frame (no retry) or a failed write (retry).
package localservers;

import app.proto.ConfigProto;
import com.google.protobuf.InvalidProtocolBufferException;
import org.java_websocket.WebSocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.function.Predicate;

public final class UploadServer extends LocalWebSocketServer {
    private final Path folder;
    private final Predicate<String> sessions;

    /**
     * @param folder   where received files go, named by their content's SHA-256 (a resent file
     *                 lands on itself)
     * @param sessions which non-empty session ids are accepted
     */
    public UploadServer(int port, Path folder, Predicate<String> sessions) {
        super(port);
        this.folder = folder;
        this.sessions = sessions;
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        ConfigProto.DetailsField.Builder reply = ConfigProto.DetailsField.newBuilder();
        try {
            ConfigProto.Counter request = ConfigProto.Counter.parseFrom(frame);
            reply.setOffset(request.getSeq());
            byte[] data = request.getData().toByteArray();
            long sum = 0;
            for (byte b : data) sum += b & 255;
            if (!request.getSessionId().isEmpty() && !sessions.test(request.getSessionId())) {
                reply.setStatus(ConfigProto.DetailsField.StatusCode.AUTH_ERROR).setLabel("unknown session");
            } else if (sum != request.getPayloadSize()) {
                reply.setStatus(ConfigProto.DetailsField.StatusCode.SEND_ERROR).setEnabled(true)
                        .setLabel("checksum " + request.getPayloadSize() + " does not match the data (" + sum + ")");
            } else {
                String name = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data)) + ".rdvxm";
                Files.createDirectories(folder);
                Files.write(folder.resolve(name), data);
                reply.setStatus(ConfigProto.DetailsField.StatusCode.SUCCESS).setLabel(name);
            }
        } catch (InvalidProtocolBufferException e) {
            reply.setStatus(ConfigProto.DetailsField.StatusCode.SERVER_ERROR).setLabel("not an upload request");
        } catch (IOException | NoSuchAlgorithmException e) {
            reply.setStatus(ConfigProto.DetailsField.StatusCode.SERVER_ERROR).setEnabled(true)
                    .setLabel("not stored: " + e.getMessage());
        }
        System.out.println("upload: seq " + reply.getOffset() + " " + reply.getStatus() + " " + reply.getLabel());
        deliver(conn, reply.build().toByteArray());
    }
}
