package com.mitalin.logging;

/** An error that carries no details of its own; the screen shows its generic error state. */
public class Logger2 extends Exception {
}
