package com.google.android.gms.tasks;

/** Stand-in for Play services' Task (play-services-tasks, an AAR): the outcome of an asynchronous call. */
public abstract class Task<T> {
    /** Returns the result; throws if the task is not complete or failed. */
    public abstract T getResult();
}
