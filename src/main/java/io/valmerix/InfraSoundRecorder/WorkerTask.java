/*
 * Background runnable with two modes chosen by type. Type 0 writes an AudioChunk through the
 * service's dumpPcmData and then decrements pendingWrites, freeing a slot under RecordTask's limit
 * of six. Any other type runs a Callable and completes the given CompletableFuture with its
 * result, or exceptionally with the thrown exception.
 */
package io.valmerix.InfraSoundRecorder;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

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
                isrService.dumpPcmData(acCopy);
                // The decrement comes after the write, so the slot stays counted for as long as
                // the write runs.
                isrService.pendingWrites.decrementAndGet();
                break;
            default:
                Callable callable = (Callable)this.target;
                CompletableFuture callback = (CompletableFuture)this.argument;

                try {
                    Object result = callable.call();
                    CompletableFuture future = callback;
                    // The first result wins; a future already completed keeps its value.
                    Object value = result;
                    if (future.complete(value)) {
                        return;
                    }
                } catch (Exception e) {
                    callback.completeExceptionally(e);
                }
        }
    }
}
