package com.mitalin.happyarch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event channel of one LifecycleOwner (an activity, a fragment, a dialog...). Everything built
 * on that owner (its components, their views and view holders, its view models' results) emits
 * into it under a tag class, and the @Subscribe handlers bound to it receive the events whose tag
 * they name. The channel ends, and its handlers are dropped, when the owner is destroyed.
 */
public class EventObservable implements LifecycleEventObserver {

  private static final Map<LifecycleOwner, EventObservable> OBSERVABLES = new LinkedHashMap<>();
  private static Handler mainHandler;

  private final LifecycleOwner lifecycleOwner;
  private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
  private boolean stopped;

  private EventObservable(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  /**
   * The channel of the owner, made on first use.
   */
  @NonNull
  public static EventObservable get(@NonNull LifecycleOwner owner) {
    synchronized (OBSERVABLES) {
      EventObservable observable = OBSERVABLES.get(owner);
      if (observable == null) {
        observable = new EventObservable(owner);
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
          OBSERVABLES.put(owner, observable);
          owner.getLifecycle().addObserver(observable);
        }
      }
      return observable;
    }
  }

  /**
   * Binds every @Subscribe handler of the subscriber, its superclasses' included, to the channel.
   */
  public static void bindSubscriber(@NonNull Object subscriber, @NonNull EventObservable observable) {
    Set<String> seen = new HashSet<>();
    for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (Method method : type.getDeclaredMethods()) {
        String signature = method.getName() + java.util.Arrays.toString(method.getParameterTypes());
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        if (method.isBridge() || method.isSynthetic()) {
          continue;
        }
        if (subscribe == null || !seen.add(signature)) {
          continue;
        }
        Class<?>[] parameters = method.getParameterTypes();
        if (parameters.length < 1 || parameters.length > 2) {
          throw new IllegalArgumentException("@Subscribe handler " + method + " must take the event, or the tag and the event");
        }
        method.setAccessible(true);
        observable.subscriptions.add(new Subscription(subscriber, method, subscribe));
      }
    }
  }

  /**
   * Emits the event under the tag into every live channel.
   */
  public static void emitAll(@NonNull Class<?> tag, @NonNull Object event) {
    List<EventObservable> observables;
    synchronized (OBSERVABLES) {
      observables = new ArrayList<>(OBSERVABLES.values());
    }
    for (EventObservable observable : observables) {
      observable.emit(tag, event);
    }
  }

  /**
   * Hands the event to each handler of this channel that listens on the tag and takes the event's
   * type. Handlers run on the main thread: an emission from another thread is posted there.
   */
  public void emit(@NonNull Class<?> tag, @NonNull Object event) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      synchronized (EventObservable.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
      mainHandler.post(() -> emit(tag, event));
      return;
    }
    for (Subscription subscription : subscriptions) {
      if (subscription.accepts(tag, event) && (subscription.keepAlive || !stopped)) {
        if (subscription.deliver(tag, event)) {
          subscriptions.remove(subscription);
        }
      }
    }
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      stopped = false;
    } else if (event == Lifecycle.Event.ON_STOP) {
      stopped = true;
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      subscriptions.clear();
      source.getLifecycle().removeObserver(this);
      synchronized (OBSERVABLES) {
        OBSERVABLES.remove(source);
      }
    }
  }

  private static final class Subscription {
    final Object subscriber;
    final Method method;
    final Class<?>[] tags;
    final Class<?> eventType;
    /** For a handler taking Loaded<X> (an event with getData()), X: other data is not its event. */
    final Class<?> dataType;
    final boolean keepAlive;
    final boolean single;

    Subscription(Object subscriber, Method method, Subscribe subscribe) {
      this.subscriber = subscriber;
      this.method = method;
      this.tags = subscribe.value();
      Class<?>[] parameters = method.getParameterTypes();
      this.eventType = box(parameters[parameters.length - 1]);
      java.lang.reflect.Type generic = method.getGenericParameterTypes()[parameters.length - 1];
      java.lang.reflect.Type argument = generic instanceof java.lang.reflect.ParameterizedType
          ? ((java.lang.reflect.ParameterizedType) generic).getActualTypeArguments()[0] : null;
      this.dataType = argument instanceof java.lang.reflect.ParameterizedType
          ? (Class<?>) ((java.lang.reflect.ParameterizedType) argument).getRawType()
          : argument instanceof Class ? (Class<?>) argument : null;
      this.keepAlive = subscribe.keepAlive();
      this.single = subscribe.single();
    }

    boolean accepts(Class<?> tag, Object event) {
      if (!eventType.isInstance(event)) {
        return false;
      }
      if (dataType != null && dataType != Object.class) {
        try {
          Object data = event.getClass().getMethod("getData").invoke(event);
          if (data != null && !dataType.isInstance(data)) {
            return false;
          }
        } catch (ReflectiveOperationException ignored) {
          // not a data-carrying event: the raw type decides
        }
      }
      for (Class<?> t : tags) {
        if (t == tag) {
          return true;
        }
      }
      return false;
    }

    /**
     * Runs the handler; true when a single handler is done and must be removed.
     */
    boolean deliver(Class<?> tag, Object event) {
      Object result;
      try {
        result = method.getParameterTypes().length == 2
            ? method.invoke(subscriber, tag, event)
            : method.invoke(subscriber, event);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
          throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
          throw (Error) cause;
        }
        throw new RuntimeException(cause);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      return single && (!(result instanceof Boolean) || (Boolean) result);
    }

    private static Class<?> box(Class<?> type) {
      if (type == boolean.class) return Boolean.class;
      if (type == int.class) return Integer.class;
      if (type == long.class) return Long.class;
      if (type == double.class) return Double.class;
      if (type == float.class) return Float.class;
      if (type == short.class) return Short.class;
      if (type == byte.class) return Byte.class;
      if (type == char.class) return Character.class;
      return type;
    }
  }
}
