package com.mitalin.model.payload;

/**
 * A language the user can choose: flag, name and locale code.
 */
public class LanguagePayload {

    public int languageIcon;

    public String languageName;

    public String localeLanguage;

    public LanguagePayload(int languageIcon, String languageName, String localeLanguage) {
        this.languageIcon = languageIcon;
        this.languageName = languageName;
        this.localeLanguage = localeLanguage;
    }

}
