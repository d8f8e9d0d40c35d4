package f.f.a;

/**
 * Stand-in for the event bus library's obfuscated name of its ThreadEnforcer: a lets the bus be
 * used from any thread.
 */
public interface i_2 {
  i_2 a = bus -> { };

  void enforce(b bus);
}
