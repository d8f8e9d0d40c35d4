package com.mitalin.errors;

/** Raised when no delivery address has been picked on the map yet. */
public class LocationNotSetException extends Exception {
}
