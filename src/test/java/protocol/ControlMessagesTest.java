/*
 * Checks that a Command built by writing its builder fields directly comes back equal after it is
 * serialized to bytes and parsed with PARSER. The first test uses an enum request as the selected
 * value. The second uses a nested upload message and also merges the parsed result into a fresh
 * builder.
 */
package protocol;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import org.junit.Test;
import protocol.ControlMessages.Command;

public class ControlMessagesTest {

    /**
     * Shared starting builder: three string fields, plus the low three bits (7 = 0b111) of
     * bitField0_, all written by hand rather than through setters.
     */
    private static Command.Builder station() {
        Command.Builder builder = Command.DEFAULT_INSTANCE.toBuilder();
        builder.authToken_ = "token";
        builder.stationId_ = "17";
        builder.stationUuid_ = "uuid-17";
        builder.bitField0_ |= 7;
        return builder;
    }

    @Test
    public void recordingRequestSurvivesTheWire() throws Exception {
        Command.Builder builder = station();
        // Case 4 goes with value_ holding the enum's number, which getRecordingRequestNumber reads
        // back after the round trip.
        builder.valueCase_ = 4;
        builder.value_ = Command.RecordingRequest.START_RECORDING.getNumber();
        Command sent = builder.build();

        Command received = Command.PARSER.parseFrom(sent.toByteArray());

        assertEquals("token", received.getAuthToken());
        assertEquals("17", received.getStationId());
        assertEquals("uuid-17", received.getStationUuid());
        assertEquals(4, received.valueCase_);
        assertEquals(Command.RecordingRequest.START_RECORDING.getNumber(), received.getRecordingRequestNumber());
        assertEquals(sent, received);
    }

    @Test
    public void nestedModelUploadSurvivesTheWireAndMerge() throws Exception {
        Command.Builder builder = station();
        Command.UploadModelRequest.UploadModelRequestBuilder upload = Command.UploadModelRequest.DEFAULT_INSTANCE.toBuilder();
        upload.name_ = "yamnet";
        upload.content_ = ByteString.copyFromUtf8("weights");
        upload.bitField0_ |= 3;
        builder.getUploadModelRequestFieldBuilder().setMessage(upload.buildPartial());
        Command sent = builder.build();

        Command received = Command.PARSER.parseFrom(sent.toByteArray());
        // Merging the parsed message into an empty builder must rebuild a Command equal to the one
        // that was sent.
        Command.Builder merged = Command.DEFAULT_INSTANCE.toBuilder();
        merged.mergeFrom(received);

        assertEquals(18, received.valueCase_);
        assertEquals("yamnet", received.getUploadModelRequest().getName());
        assertEquals(ByteString.copyFromUtf8("weights"), received.getUploadModelRequest().content_);
        assertEquals(sent, merged.build());
    }
}
