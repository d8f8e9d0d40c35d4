/*
 * Stand-in for the Gson copy that the calls SDK carries under its own package: the annotation that
 * names a field or enum constant in JSON. The shadow Gson here honours it.
 */
package com.sendbird.calls.shadow.com.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();

    String[] alternate() default {};
}
