/*
 * Callbacks that ProgressSubscriber invokes with each result or on an unhandled error.
 */
package com.velvarel.agent.nethttp.subscribers;

public interface SubscriberOnNextListener<T> {

    void onNext(T t);

    void onError();
}
