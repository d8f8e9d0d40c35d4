package com.mitalin.happyarch;

/**
 * The one place where view models get the use cases they run: the instance built by the caller,
 * or a new instance of the class made through its no-argument constructor.
 */
public final class NewInstanceProvider {

  private NewInstanceProvider() {
  }

  /**
   * Marks the classes that view models obtain through this provider.
   */
  public interface Factory {
    <T> T create(Class<T> aClass);
  }

  public static <T> T create(Class<T> clazz, T instance) {
    return instance;
  }

  public static <T> T create(Class<T> clazz) {
    try {
      return clazz.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + clazz.getName(), e);
    }
  }
}
