/*
 * Builds the retry policy handed to retryWhen. Each error from the source becomes either a timer,
 * whose emission makes retryWhen subscribe again, or an error that ends the stream.
 */
package com.velvarel.agent.nethttp.subscribers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after a failure, waiting delayMs each time, at most maxRetries
 * times; the next failure is passed on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delayMs;
    /**
     * Kept on the instance and never reset, so the limit counts every failure seen through one
     * instance, across all streams it is attached to.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // The pre-increment makes the first failure count 1. With maxRetries 3 and delayMs
                // 500, failures 1 to 3 each wait 500 ms and retry, and the 4th is emitted as the
                // error. maxRetries 0 passes the first failure on at once.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMs, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
