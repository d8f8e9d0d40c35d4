package com.mitalin.snowflakes.hoverfly.exceptions;

/**
 * A failed API call, with the server's message or the HTTP status code and message.
 */
public class ServerException extends RuntimeException {

  private int code;

  public ServerException(String message) {
    super(message);
  }

  public ServerException(int code, String message) {
    super(message);
    this.code = code;
  }
}
