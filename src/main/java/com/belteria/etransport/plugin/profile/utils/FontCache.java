package com.belteria.etransport.plugin.profile.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Keeps each typeface loaded from the app's assets, so that a font file is read only once.
 */
public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    /**
     * Returns the typeface of the font file at pAssetPath in the assets, loading it on first use.
     */
    public static synchronized Typeface getTypeface(String pAssetPath, Context pContext) {
        Typeface typeface = fontCache.get(pAssetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(pContext.getAssets(), pAssetPath);
            fontCache.put(pAssetPath, typeface);
        }
        return typeface;
    }
}
