package com.mitalin.happyarch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler of events. The handler receives every event emitted under one of the tags in
 * value whose type fits its event parameter. It takes the event alone, or the tag and the event.
 * <p>
 * keepAlive: the handler also receives events while its owner is stopped (in the background);
 * otherwise those events pass it by. single: the handler is removed after its first delivery, or,
 * when it returns a boolean, after the first delivery that returns true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
  Class<?>[] value();

  boolean keepAlive() default false;

  boolean single() default false;
}
