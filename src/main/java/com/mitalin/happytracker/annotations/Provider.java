/*
 * Runtime-retained type annotation naming an Adapter subclass; value has no default, so each use
 * must give one.
 */
package com.mitalin.happytracker.annotations;

import com.mitalin.happytracker.Adapter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Provider {
    Class<? extends Adapter> value();
}
