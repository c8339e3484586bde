/*
 * Immutable pair of a language's display name and its locale text, both stored exactly as given,
 * with no checks.
 */
package com.telnolix.vjet1040aio.model;

public class LanguageModel {
    private String languageName;
    private String languageLocale;

    public LanguageModel(String languageName, String languageLocale) {
        this.languageName = languageName;
        this.languageLocale = languageLocale;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageLocale() {
        return languageLocale;
    }
}
