package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Provides factories that can be used to create resource pools with different behavior. */
public final class FactoryPools {
    /**
     * Upper bound on idle instances held by the list pool when no size is given; lists acquired
     * beyond it are still created, just not kept on release.
     */
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    private static final Resetter<Object> noOpResetter =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /** Allows classes to manage the state of instances created by this class. */
    public interface Poolable {
        /**
         * Returns a {@link StateVerifier} used to track and verify that instances are
         * used correctly.
         */
        StateVerifier getStateVerifier();
    }

    /** Returns a newly created {@link Pools.Pool} for {@link Poolable} types. */
    public static <T extends Poolable> Pools.Pool<T> createPool(
            int size, Factory<T> factory) {
        // The backing pool is synchronized, so acquire and release may be called from several
        // threads.
        return createPoolWithDefaultResetter(new Pools.SynchronizedPool(size), factory);
    }

    /** Returns a newly created default {@link Pools.Pool} for a {@link java.util.List}. */
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(DEFAULT_POOL_SIZE);
    }

    /** Returns a newly created {@link Pools.Pool} for a {@link java.util.List}. */
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return createPoolWithResetter(
                new Pools.SynchronizedPool(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Clearing on release means every list handed out by acquire starts empty.
                        object.clear();
                    }
                });
    }

    private static <T extends Poolable> Pools.Pool<T> createPoolWithDefaultResetter(
            Pools.Pool<T> pool, Factory<T> factory) {
        return createPoolWithResetter(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    private static <T> Pools.Pool<T> createPoolWithResetter(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {

        return new ResettingPool<>(pool, factory, resetter);
    }

    /**
     * Casting one shared instance avoids allocating a resetter per pool; the unchecked cast holds
     * because reset never touches its argument.
     */
    private static <T> Resetter<T> getNoOpResetter() {
        // The shared no-op resetter ignores its argument, so it fits any type.
        return (Resetter<T>) noOpResetter;
    }

    /** Interface for resetting pooled instances. */
    public interface Resetter<T> {
        void reset(T object);
    }

    /** Interface for creating new instances. */
    public interface Factory<T> {
        T create();
    }

    /**
     * Wraps a plain pool so acquire never returns null: an empty pool falls back to the factory,
     * and release resets the instance before storing it.
     */
    private static final class ResettingPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(
                Pools.Pool<T> pool,
                Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The log check guards the string concatenation, so it costs nothing unless
                // verbose logging is enabled for this tag.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Marking the instance as live after acquire lets its verifier catch use of an
            // instance that was later released.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(T object) {
            // The instance is marked recycled and reset before it is offered to the pool; if the
            // pool is full, release returns false and the object is simply dropped.
            if (object instanceof Poolable) {
                ((Poolable) object).getStateVerifier().setRecycled(true /*isReleased*/);
            }
            resetter.reset(object);
            return pool.release(object);
        }
    }
}
