package com.mitalin.snowflakes.hoverfly.exceptions;

/**
 * Raised when a category lookup finds nothing.
 */
public class CategoryNotFoundException extends RuntimeException {
}
