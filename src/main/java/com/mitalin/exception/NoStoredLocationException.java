package com.mitalin.exception;

/** Raised when no stock location has been saved on the device. */
public class NoStoredLocationException extends Exception {
}
