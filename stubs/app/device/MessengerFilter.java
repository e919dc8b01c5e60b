// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.device;

public class MessengerFilter {
    public final Object processor;
    public final Object extras;

    public MessengerFilter(Object processor, Object extras) {
        this.processor = processor;
        this.extras = extras;
    }
}
