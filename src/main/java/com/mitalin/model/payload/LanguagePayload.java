package com.mitalin.model.payload;

/**
 * A language the user can choose: flag, name and code.
 */
public class LanguagePayload {

    public int languageIcon;

    public String languageName;

    public String languageCode;

    public LanguagePayload(int languageIcon, String languageName, String languageCode) {
        this.languageIcon = languageIcon;
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

}
