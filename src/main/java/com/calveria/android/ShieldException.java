package com.calveria.android;

/**
 * Failure reported through ShieldCallback.
 */
public class ShieldException extends Exception {

    public ShieldException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps any exception; a ShieldException is returned as it is.
     */
    public static ShieldException from(Exception e) {
        if (e instanceof ShieldException) return (ShieldException) e;
        return new ShieldException(e.getMessage(), e);
    }
}
