/*
 * A message object that MessagingService posts on an EventBus. It carries a type tag and one of
 * three payloads: a data string, a string array, or, for type "pbFile", a FileBrowser. The unused
 * parts stay null, except that the array constructor sets data to an empty string.
 */
package io.valmerix.InfraSoundRecorder;

public final class EventMessage {

    public final String type;
    public final String data;
    public final String[] values;
    public FileBrowser payload;

    public EventMessage(String type, String data) {
        this.type = type;
        this.data = data;
        this.values = null;
    }

    public EventMessage(String[] values, String type) {
        this.type = type;
        this.data = "";
        this.values = values;
    }

    public EventMessage(FileBrowser fb) {
        this.type = "pbFile";
        this.data = null;
        this.values = null;
        this.payload = fb;
    }

}
