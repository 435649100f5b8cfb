/*
 * Caches typefaces loaded from assets in a static map keyed by asset path, so each font file is
 * read only once per process.
 */
package com.valrotec.view.customview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String path, Context context){
        Typeface typeface = typefaceCache.get(path);
        if (typeface == null){
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                typefaceCache.put(path,typeface);
            }catch (Exception e){ }

        }

        return typeface;
    }
}
