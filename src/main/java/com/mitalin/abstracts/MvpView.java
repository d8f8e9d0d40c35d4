package com.mitalin.abstracts;

/**
 * MVP View
 */
public interface MvpView {
}
