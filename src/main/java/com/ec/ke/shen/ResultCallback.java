/*
 * Gets one load's result, possibly null, on the loading or background thread.
 */
package com.ec.ke.shen;

/**
 * T is the bean type that AdLoader.parseBean reads from the implementing class.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
