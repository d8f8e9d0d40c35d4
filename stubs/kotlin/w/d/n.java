package kotlin.w.d;

import kotlin.jvm.internal.Lambda;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.internal.Lambda. */
public abstract class n<R> extends Lambda<R> {
  public n(int arity) {
    super(arity);
  }
}
