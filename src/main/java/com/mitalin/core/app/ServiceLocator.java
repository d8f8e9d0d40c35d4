package com.mitalin.core.app;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import net.openid.appauth.AuthorizationService;

/**
 * Hands out the app's services and storages. One instance of each class is kept; a class whose
 * constructor takes a Context gets the application context given to init.
 */
public final class ServiceLocator {

  public static AuthorizationService authorizationService;

  private static Context appContext;
  private static final Map<Class<?>, Object> instances = new HashMap<>();

  private ServiceLocator() {
  }

  /**
   * Instances kept from an earlier context are dropped. The local database, which the storages
   * and the models read, is opened here too: the Application reads the stored user right after.
   */
  public static synchronized void init(Context context) {
    appContext = context.getApplicationContext();
    instances.clear();
    authorizationService = new AuthorizationService(appContext);
    FlowManager.init(new FlowConfig.Builder(appContext).build());
  }

  /**
   * The context init was given; before init (the Application reads its preferences first) the
   * running application.
   */
  private static Context context() {
    if (appContext == null) {
      try {
        Object application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null);
        appContext = (Context) application;
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("No application context yet", e);
      }
    }
    return appContext;
  }

  public static synchronized <T> T get(Class<T> clazz) {
    Object instance = instances.get(clazz);
    if (instance == null) {
      instance = create(clazz);
      instances.put(clazz, instance);
    }
    return clazz.cast(instance);
  }

  public static <T> T getService(Class<T> clazz) {
    return get(clazz);
  }

  public static <T> T getStorage(Class<T> clazz) {
    return get(clazz);
  }

  public static <T> T service(Class<T> clazz) {
    return get(clazz);
  }

  public static <T> T lookup(Class<T> clazz) {
    return get(clazz);
  }

  /** A new instance on every call, not the kept one. */
  public static <T> T createService(Class<T> clazz) {
    return create(clazz);
  }

  /** A new instance on every call, not the kept one. */
  public static <T> T create(Class<T> clazz) {
    try {
      for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
        Class<?>[] params = constructor.getParameterTypes();
        if (params.length == 1 && params[0].isAssignableFrom(Context.class)) {
          constructor.setAccessible(true);
          return clazz.cast(constructor.newInstance(context()));
        }
      }
      Constructor<T> constructor = clazz.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + clazz, e);
    }
  }
}
