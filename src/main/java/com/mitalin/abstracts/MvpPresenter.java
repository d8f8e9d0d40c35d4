/*
 * Marker interface for presenters; BaseInteractor types its output by it.
 */
package com.mitalin.abstracts;

public interface MvpPresenter {}
