package com.mitalin.models;

/**
 * A place prediction with its main and secondary text.
 */
public interface IAutocompletePrediction {

    String getPrimaryText();

    String getSecondaryText();
}
