/*
 * Runs blocking work off the run loop and returns its outcome as a WrappedRequestState that
 * completes on the run-loop thread. Steps chained before completion therefore run there too.
 */
package com.cylania.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasty.runloop.RunLoop;

/**
 * Runs work on background threads and hands each outcome back on the run loop.
 */
public class BackgroundExecutionService {
    private final RunLoop runLoop;
    /**
     * Threads come from a cached pool: idle threads are reused and new ones are made when all are
     * busy. They are daemon threads, so none keeps the JVM alive at exit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background-execution");
        thread.setDaemon(true);
        return thread;
    });

    public BackgroundExecutionService(RunLoop runLoop) {
        this.runLoop = runLoop;
    }

    public <T> WrappedRequestState<T> backgroundCallable(Callable<T> callable) {
        CompletableFuture<T> future = new CompletableFuture<>();
        executor.execute(() -> {
            try {
                T value = callable.call();
                // Completing through runLoop.execute, not on the worker, is what moves dependent
                // steps onto the run-loop thread. The test backgroundOutcomeArrivesOnTheRunLoop
                // checks this.
                runLoop.execute(() -> future.complete(value));
            } catch (Exception e) {
                runLoop.execute(() -> future.completeExceptionally(e));
            }
        });
        return new WrappedRequestState<>(future);
    }
}
