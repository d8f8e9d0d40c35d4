/*
 * Two-way conversion: encode turns O into E, decode back.
 */
package com.mitalin.extras;

public abstract class ExtrasTypeConverter<O, E> {
    public abstract E encode(O obj);
    public abstract O decode(E obj);
}
