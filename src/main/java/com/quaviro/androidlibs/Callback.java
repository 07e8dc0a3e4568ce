package com.quaviro.androidlibs;

/**
 * Generic callback shapes by arity; the R variants return a value of type R instead of void.
 */
public interface Callback {
    public static interface Zero {
        void execute();
    };
    public static interface One<T> {
        void execute(T x);
    };
    public static interface Two<K, T> {
        void execute(K x, T y);
    };
    public static interface Three<W, K, T> {
        void execute(W x, K y, T z);
    };
    public static interface Four<W, K, T, V> {
        void execute(W x, K y, T z, V w );
    };

    // Callbacks that return a value
    public static interface ZeroR<R> {
        R execute();
    };
    public static interface OneR<T, R> {
        R execute(T x);
    };
    public static interface TwoR<K, T, R> {
        R execute(K x, T y);
    };
    public static interface ThreeR<W, K, T, R> {
        R execute(W x, K y, T z);
    };
}
