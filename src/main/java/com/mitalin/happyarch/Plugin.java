package com.mitalin.happyarch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the plugins of a component. Each plugin is created with the component, handed the
 * component and bound to the component's event observable.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Plugin {
  Class<? extends ComponentPlugin>[] value();
}
