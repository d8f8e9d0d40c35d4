/*
 * Holds two values of independent types, set once by the constructor and read back through two
 * getters.
 */
package com.mitalin.model;

/**
 * Two results combined into one.
 */
public class CombineResult<A, B> {

    private final A object1;

    private final B object2;

    public CombineResult(A object1, B object2) {
        this.object1 = object1;
        this.object2 = object2;
    }

    public A getObject1() {
        return object1;
    }

    public B getObject2() {
        return object2;
    }
}
