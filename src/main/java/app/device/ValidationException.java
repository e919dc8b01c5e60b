/*
 * SdkException subtype that carries only a detail message.
 */
package app.device;

public final class ValidationException extends SdkException {

    public ValidationException(String detailMessage) {
        super(detailMessage);
    }
}
