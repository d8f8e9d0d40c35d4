package com.mitalin.snowflakes.hoverfly.exceptions;

/**
 * A failed API call carrying the readable error message.
 */
public class ApiErrorException extends RuntimeException {

  public ApiErrorException(String message) {
    super(message);
  }
}
