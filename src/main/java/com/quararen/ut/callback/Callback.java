package com.quararen.ut.callback;

/**
 * Receives one result.
 */
public abstract class Callback<T> {

    public abstract void a(T t);
}
