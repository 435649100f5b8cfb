/*
 * A Button that gets the custom typeface from CustomFontUtils when it is built. Each constructor
 * calls the matching super constructor, removes the state list animator on API 21 and up, and then
 * applies the font; the code-only constructor passes null attributes.
 */
package com.valrotec.view.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * True Type Font icin yazilmis sinif.
 */

public class ButtonRegular extends Button {

    public ButtonRegular(Context context) {
        super(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Clearing the state list animator removes the press elevation animation that buttons
            // get by default from Lollipop on.
            setStateListAnimator(null);
        }

        CustomFontUtils.applyCustomFont(this, context, null);
    }

    public ButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setStateListAnimator(null);
        }

        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

    public ButtonRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setStateListAnimator(null);
        }

        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

}
