package com.mitalin.snowflakes.hoverfly.exceptions;

/**
 * Raised when no user is stored, so a call that needs one cannot be made.
 */
public class HoverflyException extends RuntimeException {
}
