/*
 * Gives an EditText a typeface loaded through FontCache from an asset font, chosen by the
 * android:textStyle value in its layout attributes. Each constructor calls applyCustomFont after
 * the superclass setup, so this font replaces whatever typeface the parent set. It also records
 * whether the default locale's language is Arabic.
 */
package com.belteria.etransport.plugin.profile.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Locale;

public class CustomEditTextView extends EditText {

    /**
     * Namespace of the standard android: attributes, so getAttributeIntValue finds textStyle as it
     * is written in layout XML.
     */
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    private boolean isLangArabic = false;

    public CustomEditTextView(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so those views fall back to
        // Typeface.NORMAL, as do layouts without textStyle; textStyle="bold" yields Typeface.BOLD.
        int textStyle = attrs != null ? attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL) : Typeface.NORMAL;

        // The match ignores case, so a language code of "ar" or "AR" sets the flag.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {

            isLangArabic = true;

        } else {

            isLangArabic = false;
        }
        Typeface customFont = selectTypeface(context, textStyle);
        setTypeface(customFont);
    }

    private Typeface selectTypeface(Context context, int textStyle) {
        Typeface typeface;
        switch (textStyle) {
            case Typeface.BOLD:
                typeface = FontCache.getTypeface("fonts/GrilledCheeseBTNCnBold.ttf", context);
                break;
            case Typeface.ITALIC:
                typeface = FontCache.getTypeface("fonts/GrilledCheeseBTNCnBold.ttf", context);
                break;
            case Typeface.BOLD_ITALIC:
                typeface = FontCache.getTypeface("fonts/GrilledCheeseBTNCnBold.ttf", context);
                break;
            case Typeface.NORMAL:
            default:
                typeface = FontCache.getTypeface("fonts/GrilledCheeseBTNCnBold.ttf", context);
                break;
        }
        return typeface;
    }
}
