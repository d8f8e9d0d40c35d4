package com.mitalin.auth;

/**
 * The sign-in link or token the user came with is no longer valid; home offers to log in by hand.
 */
public class AuthenticationNotValidException extends Exception {

  public AuthenticationNotValidException(String message) {
    super(message);
  }
}
