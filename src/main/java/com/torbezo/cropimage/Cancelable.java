/*
 * Declares a task whose result of type T can be awaited, cancelled on request, or fetched with
 * get.
 */
package com.torbezo.cropimage;

import java.util.concurrent.ExecutionException;

public interface Cancelable<T> {
    void await() throws InterruptedException;
    
    boolean requestCancel();
    
    T get() throws InterruptedException, ExecutionException;
}
