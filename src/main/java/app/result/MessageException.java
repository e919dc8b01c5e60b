package app.result;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * MessageException is an {@link m_2} that carries only a message.
 */
public final class MessageException extends JsonProcessingException {

    /**
     * Only the message is passed on. No cause and no result is attached.
     */
    public MessageException(String message) {
        super(message);
    }
}
