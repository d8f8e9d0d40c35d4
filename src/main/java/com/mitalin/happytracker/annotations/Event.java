/*
 * Runtime-retained method annotation carrying one string value, empty unless given, that
 * reflection can read.
 */
package com.mitalin.happytracker.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {
    String value() default "";
}
