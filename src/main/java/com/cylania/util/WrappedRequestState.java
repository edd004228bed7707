/*
 * Wraps a CompletableFuture so callers can chain value steps with thenApply or thenAccept and
 * attach an error callback without handling CompletionException themselves. Each step returns a
 * new wrapper; onError returns the same one.
 */
package com.cylania.util;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The outcome of a request, now or later: a value or an error message. An error, or a throw in a
 * step, skips the later steps and reaches onError with its message.
 */
public class WrappedRequestState<T> {
    private final CompletableFuture<T> future;

    public WrappedRequestState(CompletableFuture<T> future) {
        this.future = future;
    }

    public static <T> WrappedRequestState<T> wrappedSuccess(T value) {
        return new WrappedRequestState<>(CompletableFuture.completedFuture(value));
    }

    public static <T> WrappedRequestState<T> wrappedError(String message) {
        return new WrappedRequestState<>(CompletableFuture.failedFuture(new RuntimeException(message)));
    }

    public <R> WrappedRequestState<R> thenApply(Function<? super T, ? extends R> function) {
        return new WrappedRequestState<>(future.thenApply(function));
    }

    public WrappedRequestState<T> thenAccept(Consumer<? super T> consumer) {
        // Runs the consumer for its side effect and passes the value on unchanged, so later steps
        // still see it.
        return thenApply(value -> {
            consumer.accept(value);
            return value;
        });
    }

    public WrappedRequestState<T> onError(Consumer<String> consumer) {
        // The callback watches only this wrapper's future, so onError must follow the last step to
        // see failures thrown there. If the future is already done, the callback runs at once on
        // the calling thread.
        future.whenComplete((value, error) -> {
            if (null != error) {
                // Failures from a step arrive wrapped in CompletionException. Unwrapping gives the
                // step's own exception, and toString is the fallback when that exception has no
                // message.
                Throwable cause = error instanceof CompletionException && null != error.getCause() ? error.getCause() : error;
                consumer.accept(null == cause.getMessage() ? cause.toString() : cause.getMessage());
            }
        });
        return this;
    }
}
