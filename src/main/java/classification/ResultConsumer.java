package classification;

import app.proto.ConfigProto.Config.EventStream;

import classifier.ClassifierSession;

import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.audio.classifier.Classifications;

import java.util.function.Consumer;

/**
 * Adds one classified window to its session: an event per category that passed the session's
 * options, named by the category's label, its score as the confidence, at the window's time.
 */
public final class ResultConsumer implements Consumer<Classifications> {
    public final ClassifierSession session;
    public final long micros;

    public ResultConsumer(ClassifierSession session, long micros) {
        this.session = session;
        this.micros = micros;
    }

    @Override
    public void accept(Classifications classifications) {
        synchronized (session) {
            if (!classifications.getCategories().isEmpty()) {
                session.times.add((double) micros);
            }
            for (Category category : classifications.getCategories()) {
                session.detections.add(EventStream.Event.newBuilder()
                        .setName(category.getLabel())
                        .setConfidence(category.getScore())
                        .setTime(micros)
                        .build());
            }
        }
    }
}
