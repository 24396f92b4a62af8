/*
 * A one-shot future completed through setValue: get blocks on the lock's monitor until a non-null
 * value is stored, and setValue wakes all waiters with notifyAll. It cannot be cancelled, and
 * calling setValue again once a value is set throws.
 */
package app.support;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SettableFuture<T> implements Future<T> {
    private final Object lock = new Object();
    private T value = null;

    public void setValue(T value) {
        synchronized (lock) {
            if (this.value != null) {
                throw new RuntimeException();
            }
            this.value = value;
            lock.notifyAll();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return value != null;
        }
    }

    @Override
    public T get() throws InterruptedException {
        synchronized (lock) {
            // The loop rechecks the value after every wakeup, including spurious ones.
            while (this.value == null) {
                lock.wait();
            }
            return this.value;
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException {
        synchronized (lock) {
            if (this.value != null) {
                return this.value;
            }
            // Waits at most once and returns null if nothing arrived in time; a timeout under one
            // millisecond converts to 0, which Object.wait treats as no limit.
            lock.wait(unit.toMillis(timeout));
            return this.value;
        }
    }
}
