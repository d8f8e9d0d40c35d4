package kotlin.w.d;

import java.io.Serializable;

/**
 * Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.internal.Lambda: the base of a
 * compiled lambda, which knows how many arguments it takes. Left raw, as the code uses it, so a
 * subclass can implement the typed function interface it needs.
 */
public abstract class n implements Serializable {
  private final int arity;

  public n(int arity) {
    this.arity = arity;
  }

  public int getArity() {
    return arity;
  }
}
