package io.valmerix.InfraSoundRecorder;

import java.util.concurrent.Callable;

import s2.j_2$a;

/**
 * Type 0 writes an audio chunk. Any other type runs a Callable and reports its result or its
 * exception to the callback.
 */
public final class WorkerTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public WorkerTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                int i = InfraSoundRecorderService.ZERO_INT;

                InfraSoundRecorderService isrService = (InfraSoundRecorderService) target;
                InfraSoundRecorderService.AudioChunk acCopy = (InfraSoundRecorderService.AudioChunk) argument;
                isrService.writeChunk(acCopy);
                // Pairs with the increment in RecordTask that limits in-flight writes.
                isrService.pendingWrites.decrementAndGet();
                break;
            default:
                Callable callable = (Callable)this.target;
                s2.j_2.b_2 callback = (s2.j_2.b_2)this.argument;

                try {
                    Object result = callable.call();
                    s2.j_2 future = ((j_2$a)callback).this$0;
                    // A null result is stored as n.a_2.n_4.
                    Object value = result == null ? n.a_2.n_4 : result;
                    if (n.a_2.m.b(future, null, value)) {
                        n.a_2.e(future);
                    }
                } catch (Exception e) {
                    ((j_2$a)callback).a(e);
                }
        }
    }
}
