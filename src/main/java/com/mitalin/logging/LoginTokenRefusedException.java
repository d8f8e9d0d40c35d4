package com.mitalin.logging;

import com.mitalin.auth.AuthenticationNotValidException;

/** A log-in link's token that the server refused; home offers to log in by hand. */
public class LoginTokenRefusedException extends AuthenticationNotValidException {

  public LoginTokenRefusedException() {
    super(null);
  }
}
