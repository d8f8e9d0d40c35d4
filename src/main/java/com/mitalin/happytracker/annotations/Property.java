/*
 * Runtime-retained parameter annotation holding a required array of strings plus two flags:
 * optional defaults to false and overwrite defaults to true.
 */
package com.mitalin.happytracker.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Property {
    boolean optional() default false;

    boolean overwrite() default true;

    String[] value();
}
