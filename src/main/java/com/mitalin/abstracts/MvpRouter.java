/*
 * Marker interface with no members, implemented by BaseRouter and bounding BasePresenter's router
 * type.
 */
package com.mitalin.abstracts;

public interface MvpRouter{}
