package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's AuthorizationException (a plain stand-in for the
 * sign-in service): a_4 is the error type, b the error code.
 */
public class AuthorizationException extends Exception {
  public final int a_4;
  public final int b;

  public AuthorizationException(int type, int code, String message) {
    super(message);
    this.a_4 = type;
    this.b = code;
  }

  /** General errors; h: the identity provider could not be reached. */
  public static final class a {
    public static final AuthorizationException h =
        new AuthorizationException(0, 7, "Identity provider not available");

    private a() {
    }
  }

  /** Token request errors; c: the grant was refused. */
  public static final class c {
    public static final AuthorizationException c = new AuthorizationException(2, 1002, "invalid_grant");

    private c() {
    }
  }
}
