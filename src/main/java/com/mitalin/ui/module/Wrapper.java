package com.mitalin.ui.module;

/**
 * Marks the classes that wrap an Android object (a screen, an image loader) behind the calls
 * that the app's code makes on it, so that tests can hand in their own.
 */
public interface Wrapper {
}
