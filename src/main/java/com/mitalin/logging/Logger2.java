package com.mitalin.logging;

import com.mitalin.auth.AuthenticationNotValidException;

/** A log-in link's token that the server refused; home offers to log in by hand. */
public class Logger2 extends AuthenticationNotValidException {

  public Logger2() {
    super(null);
  }
}
