package com.mitalin.happyarch;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Disposes the subscriptions that view models and views hold in their fields.
 */
public final class DisposableUtils {

  private DisposableUtils() {
  }

  public static void dispose(Disposable disposable) {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * Disposes every Disposable that the holder keeps in a field, directly or in a collection or
   * map field, including the fields of its superclasses.
   */
  public static void disposeAll(Object holder) {
    for (Class<?> type = holder.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        field.setAccessible(true);
        Object value;
        try {
          value = field.get(holder);
        } catch (IllegalAccessException e) {
          continue;
        }
        if (value instanceof Map) {
          value = ((Map<?, ?>) value).values();
        }
        if (value instanceof Collection) {
          for (Object element : (Collection<?>) value) {
            if (element instanceof Disposable) {
              dispose((Disposable) element);
            }
          }
        } else if (value instanceof Disposable) {
          dispose((Disposable) value);
        }
      }
    }
  }
}
