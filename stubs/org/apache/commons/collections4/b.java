package org.apache.commons.collections4;

import java.util.Collection;

/**
 * Stand-in for commons-collections4's obfuscated name of CollectionUtils; each method hands on to
 * the real one: b isEmpty, c isNotEmpty, d size.
 */
public final class b {
  private b() {
  }

  public static boolean b(Collection<?> collection) {
    return CollectionUtils.isEmpty(collection);
  }

  public static boolean c(Collection<?> collection) {
    return CollectionUtils.isNotEmpty(collection);
  }

  public static int d(Object collection) {
    return CollectionUtils.size(collection);
  }
}
