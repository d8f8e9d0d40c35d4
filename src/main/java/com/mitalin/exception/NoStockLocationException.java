package com.mitalin.exception;

/** Raised when the server found no stock location for the request. */
public class NoStockLocationException extends Exception {
}
