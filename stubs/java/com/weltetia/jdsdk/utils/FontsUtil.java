// Stand-in for the host SDK's digits font helper: there is no host font file here, so prices get
// the system sans-serif face (style flag 4098 = regular, anything else = bold).
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {

    private static final int STYLE_BOLD = 4097;
    private static final int STYLE_REGULAR = 4098;

    public static void changeTextFont(TextView textView) {
        changeTextFont(textView, STYLE_BOLD);
    }

    public static void changeTextFont(TextView textView, int style) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF,
                style == STYLE_REGULAR ? Typeface.NORMAL : Typeface.BOLD));
    }

    public static Typeface getTypeFace(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
