// Local server replacement: a plain stand-in for the app's command-and-control server. It sends each
// protocol.ControlMessages.Command it is given, as one binary WebSocket frame, to the connected app
// (holding it until an app connects), and keeps every Command the app sends back.
package localservers;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import protocol.ControlMessages.Command;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class CommandServer extends LocalWebSocketServer {
    /** The commands the app sent back, oldest first. */
    public final BlockingQueue<Command> received = new LinkedBlockingQueue<>();
    private final List<byte[]> waiting = new ArrayList<>();

    public CommandServer(int port) {
        super(port);
    }

    public synchronized void send(Command command) {
        byte[] frame = command.toByteArray();
        if (getConnections().isEmpty()) {
            waiting.add(frame);
        } else {
            for (WebSocket conn : getConnections()) deliver(conn, frame);
        }
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        for (byte[] frame : waiting) deliver(conn, frame);
        waiting.clear();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        try {
            Command reply = Command.PARSER.parseFrom(frame);
            received.add(reply);
            System.out.println("c2: received command field " + reply.valueCase_
                    + (reply.value_ instanceof Integer || reply.value_ instanceof String ? " = " + reply.value_ : ""));
        } catch (InvalidProtocolBufferException e) {
            System.out.println("c2: received a frame that is no Command");
        }
    }
}
