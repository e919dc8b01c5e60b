package app.result;

import s0.m_2;

/**
 * MessageException is an {@link m_2} that carries only a message.
 */
public final class MessageException extends m_2 {

    /**
     * Only the message is passed on. No cause and no result is attached.
     */
    public MessageException(String message) {
        super(message);
    }
}
