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
        // Leading non-letters such as "_" or "$" are kept and the first letter after them is raised.
        int i = 0;
        while (i < name.length() - 1 && !Character.isLetter(name.charAt(i))) {
            i++;
        }
        if (name.length() == 0 || !Character.isLetter(name.charAt(i))) {
            return name;
        }
        return name.substring(0, i) + name.substring(i, i + 1).toUpperCase(Locale.ENGLISH) + name.substring(i + 1);
    }
}
