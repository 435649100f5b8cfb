/*
 * Picks one of four bundled font files from a view's XML attributes and sets it as the TextView's
 * typeface. applyCustomFont reads the custom styleable's style number and falls back to
 * android:textStyle when that number is 0. resolveTypeface maps the number to an asset path, and
 * the font is fetched through FontCache.
 */
package com.valrotec.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrotec.R;

public class CustomFontUtils {

	public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

	private static Typeface resolveTypeface(Context context, String fontName, int typefaceValue) {
		Typeface typeface;

		// 0 is regular, 1 bold, 2 light and 3 medium; any other value falls back to the regular
		// file.
		switch (typefaceValue) {

			case 0:
				typeface = FontCache.getTypeface("fonts/sf-ui-display-regular.ttf", context);
				break;
			case 1:
				typeface = FontCache.getTypeface("fonts/sf-ui-display-bold.ttf", context);
				break;
			case 2:
				typeface = FontCache.getTypeface("fonts/sf-ui-display-light.ttf", context);
				break;
			case 3:
				typeface = FontCache.getTypeface("fonts/sf-ui-display-medium.ttf", context);
				break;
			default:
				typeface = FontCache.getTypeface("fonts/sf-ui-display-regular.ttf", context);
				break;
		}
		return typeface;
	}

	public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
		String fontName = array.getString(0);
		// This is index 1 of the styleable with a default of 0; when attrs is null no attribute is
		// set, so the result is 0 and the regular font follows.
		int textStyle = array.getInt(1, 0);

		if(textStyle == 0) {
			// Example: android:textStyle="bold" reads as 1 because the platform's bold flag is 1,
			// and so it picks the bold file.
			int typefaceValue = attrs != null ? attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0) : 0;

			Typeface customFont = resolveTypeface(context, fontName, typefaceValue);
			customFontTextView.setTypeface(customFont);
		}else{
			Typeface customFont = resolveTypeface(context, fontName, textStyle);
			customFontTextView.setTypeface(customFont);
		}

		// Recycling hands the TypedArray back for reuse, so it must come after the last read from
		// it.
		array.recycle();
	}

}
