/*
 * Stand-in for the Gson copy that the chat SDK carries under its own package: captures a generic
 * type from an anonymous subclass, as the served Gson's TypeToken does.
 */
package com.sendbird.android.shadow.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
