package com.google.android.gms.tasks;

/** Stand-in for Play services' Continuation (play-services-tasks, an AAR): work done on a finished task. */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
