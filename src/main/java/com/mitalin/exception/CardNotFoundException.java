package com.mitalin.exception;

/** Raised when no newsfeed card has the requested id. */
public class CardNotFoundException extends Exception {
}
