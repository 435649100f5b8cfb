/*
 * An EditText whose constructors each call the matching super constructor and then apply the
 * custom typeface through CustomFontUtils; the code-only constructor passes null attributes, so it
 * gets the regular font.
 */
package com.valrotec.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * True Type Font icin yazilmis sinif.
 */

public class EditTextRegular extends EditText {

    public EditTextRegular(Context context) {
        super(context);
        CustomFontUtils.applyCustomFont(this, context, null);
    }

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

    public EditTextRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

}
