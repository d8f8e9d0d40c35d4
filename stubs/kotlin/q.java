package kotlin;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.Unit: a is its only instance. */
public final class q {
  public static final q a = new q();

  private q() {
  }

  @Override
  public String toString() {
    return Unit.INSTANCE.toString();
  }
}
