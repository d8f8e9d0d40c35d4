package org.apache.commons.collections4;

import java.util.Iterator;

/** Stand-in for commons-collections4's obfuscated name of IteratorUtils: b() is forEach(). */
public final class d_2 {
  private d_2() {
  }

  public static <E> void b(Iterator<E> iterator, Closure<? super E> closure) {
    IteratorUtils.forEach(iterator, closure);
  }
}
