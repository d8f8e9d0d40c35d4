package f.f.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the event bus library's obfuscated name of its Bus: register() and unregister()
 * add and remove an object's @h_2 methods, and i() (post) calls every registered method whose
 * parameter type accepts the event.
 */
public class b {
  private final i_2 enforcer;
  private final List<Handler> handlers = new ArrayList<>();

  public b(i_2 enforcer) {
    this.enforcer = enforcer;
  }

  public void register(Object target) {
    enforcer.enforce(this);
    synchronized (handlers) {
      for (Method method : target.getClass().getMethods()) {
        if (method.isAnnotationPresent(h_2.class) && method.getParameterTypes().length == 1) {
          handlers.add(new Handler(target, method));
        }
      }
    }
  }

  public void unregister(Object target) {
    enforcer.enforce(this);
    synchronized (handlers) {
      handlers.removeIf(handler -> handler.target == target);
    }
  }

  public void i(Object event) {
    enforcer.enforce(this);
    List<Handler> matching = new ArrayList<>();
    synchronized (handlers) {
      for (Handler handler : handlers) {
        if (handler.method.getParameterTypes()[0].isInstance(event)) {
          matching.add(handler);
        }
      }
    }
    for (Handler handler : matching) {
      try {
        handler.method.invoke(handler.target, event);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Could not dispatch event: " + event.getClass(), e.getCause());
      }
    }
  }

  private static final class Handler {
    final Object target;
    final Method method;

    Handler(Object target, Method method) {
      this.target = target;
      this.method = method;
    }
  }
}
