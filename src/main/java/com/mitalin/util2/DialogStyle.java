/*
 * Optional colour overrides for dialog buttons, title and content; null fields keep defaults.
 */
package com.mitalin.util2;

public class DialogStyle {
    public Integer positiveColor;
    public Integer negativeColor;
    public Integer neutralColor;
    public Integer titleColor;
    public Integer contentColor;
}
