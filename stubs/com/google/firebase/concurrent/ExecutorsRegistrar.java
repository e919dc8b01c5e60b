package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for Firebase's ExecutorsRegistrar (firebase-common, an AAR this build can't use): the
 * executors Firebase components share, each made on first use.
 */
public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> SCHEDULED_EXECUTOR = new Lazy<>(Executors::newSingleThreadScheduledExecutor);
}
