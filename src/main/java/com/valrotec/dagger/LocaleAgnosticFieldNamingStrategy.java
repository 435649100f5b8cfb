/*
 * Gson naming strategy that upper-cases only the first character of each field name and leaves the
 * rest unchanged.
 */
package com.valrotec.dagger;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Maps a Java field name to the server's UpperCamel key, e.g. reqToken to ReqToken. The first
 * letter is upper-cased with Locale.ENGLISH, so a Turkish device still turns "i" into "I" and not
 * "İ". Fields carrying @SerializedName never reach this strategy.
 */
public class LocaleAgnosticFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field f) {
        String name = f.getName();
        // substring(0, 1) needs a non-empty name, which a Java field name always is; "a" becomes
        // "A".
        return name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
    }
}
