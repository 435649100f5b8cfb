/*
 * A TextView whose every constructor applies the custom typeface after calling super; the
 * code-only constructor passes null attributes, so it gets the regular font.
 */
package com.valrotec.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context) {
        super(context);
        CustomFontUtils.applyCustomFont(this, context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }


}
