package handlers;

import com.google.protobuf.InvalidProtocolBufferException;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import app.device.AppLogger;
import app.proto.ConfigProto;
import io.valmerix.InfraSoundRecorder.UploadTask;

/**
 * The time-sync server's replies (kind 4, the only kind the app makes): each binary frame is a
 * SynchExchange with the server's clock when the request came and when it answered. The client's
 * send time comes from the request UploadTask sent last; with the receive time added, the exchange
 * waits in pendingSamples for the next packet's timing information, and its latency and offset
 * become the latest ones.
 */
public final class MessageHandler implements DataCallback {
    public final int kind;
    public final UploadTask client;

    public MessageHandler(int kind, UploadTask client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
        double clientReceive = System.currentTimeMillis() * 1000.0;
        ConfigProto.Config.TimingInformation.SynchExchange reply;
        try {
            reply = ConfigProto.Config.TimingInformation.SynchExchange.parseFrom(bb.getAllByteArray());
        } catch (InvalidProtocolBufferException e) {
            AppLogger.warn("BGT", "bad time sync reply: " + e.getMessage());
            return;
        }
        ConfigProto.Config.TimingInformation.SynchExchange.Builder request = client.regionBuilder;
        // A reply without a request of ours to pair with can't be timed.
        if (request == null) return;
        client.regionBuilder = null;
        ConfigProto.Config.TimingInformation.SynchExchange exchange = request
                .setServerReceive(reply.getServerReceive())
                .setServerSend(reply.getServerSend())
                .setClientReceive(clientReceive)
                .build();
        double cs = exchange.getClientSend(), sr = exchange.getServerReceive();
        double ss = exchange.getServerSend(), cr = exchange.getClientReceive();
        client.metricLock.lock();
        client.pendingSamples.add(exchange);
        // Round trip less the server's time, halved; and how far the server's clock is ahead.
        client.latestSample = (float) (((cr - cs) - (ss - sr)) / 2);
        client.latestSpread = (float) (((sr - cs) + (ss - cr)) / 2);
        client.metricLock.unlock();
    }
}
