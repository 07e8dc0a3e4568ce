/*
 * Generic callback interfaces grouped by arity. Zero through Four take zero to four arguments and
 * return nothing. ZeroR through ThreeR take zero to three arguments and return a value of type R.
 * Each declares a single execute method, so a lambda can implement any of them.
 */
package com.quaviro.sdk.common;

public interface Callback
{
    /***
     *
     * 无参无返回数据
     *
     * **/
    public interface Zero
    {
        void execute();
    }

    /***
     *
     * 单参无返回数据
     *
     * **/
    public interface One<T>
    {
        void execute(T value);
    }

    /***
     *
     * 双参无返回数据
     *
     * **/
    public interface Two<K, T>
    {
        void execute(K ck, T cv);
    }

    /***
     *
     * 多参无返回数据
     *
     * **/
    public interface Three<W, K, T>
    {
        void execute(W cw, K ck, T cv);
    }

    /***
     *
     * 多参无返回数据
     *
     * **/
    public interface Four<W, K, T, V>
    {
        void execute(W cw, K ck, T cv, V cvv);
    }

    /***
     *
     * 无参数有返回数据
     *
     * **/
    public interface ZeroR<R>
    {
        R execute();
    }

    /***
     *
     * 单参有返回数据
     *
     * **/
    public interface OneR<T, R>
    {
        /**
         * In the returning variants the argument types come first and R is always the last type
         * parameter; for example, OneR<String, Integer> takes a String and returns an Integer.
         */
        R execute(T value);
    }

    /***
     *
     * 二参有返回数据
     *
     * **/
    public interface TwoR<K, T, R>
    {
        R execute(K value, T value2);
    }


    /***
     *
     * 多参有返回数据
     *
     * **/
    public interface ThreeR<W, K, T, R>
    {
        R execute(W wvalue, K kvalue, T value);
    }
}
