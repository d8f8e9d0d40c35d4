/*
 * Holds three values of independent types, set once by the constructor since the fields are final,
 * and read back by position through getObject1 to getObject3.
 */
package com.mitalin.model;

/**
 * Three results combined into one.
 */
public class CombineThreeResult<A, B, C> {

    private final A object1;

    private final B object2;

    private final C object3;

    public CombineThreeResult(A object1, B object2, C object3) {
        this.object1 = object1;
        this.object2 = object2;
        this.object3 = object3;
    }

    public A getObject1() {
        return object1;
    }

    public B getObject2() {
        return object2;
    }

    public C getObject3() {
        return object3;
    }
}
