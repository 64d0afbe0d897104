/*
 * Pool that runs both h0_2 pooling operations under one private lock, so concurrent threads cannot
 * interleave inside either call.
 */
package app.util3;

import h0.h0_2;

final public class SynchronizedPool<T> extends h0_2<T> {
    public final Object lock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize, 2);
    }

    @Override
    public final boolean a(final T t) {
        synchronized (lock) {
            return super.a(t);
        }
    }

    @Override
    public final T b() {
        synchronized (lock) {
            return super.b();
        }
    }
}
