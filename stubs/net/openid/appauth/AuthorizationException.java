package net.openid.appauth;

/**
 * Stand-in for the OAuth client library's AuthorizationException (a plain stand-in for the
 * sign-in service): type is the error type, code the error code.
 */
public class AuthorizationException extends Exception {
  public final int type;
  public final int code;

  public AuthorizationException(int type, int code, String message) {
    super(message);
    this.type = type;
    this.code = code;
  }

  /** General errors; INVALID_REGISTRATION_RESPONSE (code 7) is what this stand-in answers when the identity provider cannot be reached. */
  public static final class GeneralErrors {
    public static final AuthorizationException INVALID_REGISTRATION_RESPONSE =
        new AuthorizationException(0, 7, "Identity provider not available");

    private GeneralErrors() {
    }
  }

  /** Token request errors; INVALID_GRANT: the grant was refused. */
  public static final class TokenRequestErrors {
    public static final AuthorizationException INVALID_GRANT = new AuthorizationException(2, 1002, "invalid_grant");

    private TokenRequestErrors() {
    }
  }
}
