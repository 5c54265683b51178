/*
 * Shows at most five characters of its text, puts a narrowed non-breaking space between each pair
 * of characters, and adds "..." when the text is longer. getText returns the unmodified text given
 * to setText rather than the spanned string on screen.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class ChangeTextSpaceView extends AppCompatTextView {
    /**
     * Each gap is scaled by (spaceScale + 1) / 10. With the value 0, the gaps are drawn at 0.1 of
     * normal width, and nothing shown here changes that value.
     */
    private float spaceScale = 0;

    /**
     * Last text passed to setText, kept so that getText can return it unchanged.
     */
    private CharSequence originalText;

    public ChangeTextSpaceView(Context context) {
        super(context);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        // For null text, super.setText is skipped, so the previous display stays while getText
        // returns null.
        if (this != null && originalText != null) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < originalText.length(); i++) {
                // For "ABCDEFG", characters 0 to 4 each get a following space, and at index 5
                // "..." is appended, which gives 13 characters. "ABCDE" gets no ellipsis.
                if (i == 5) {
                    builder.append("...");
                    break;
                }
                builder.append(originalText.charAt(i));

                // No space goes after the final character, so "AB" becomes three characters with
                // one space.
                if (i + 1 < originalText.length()) {
                    builder.append("\u00A0");
                }
            }

            SpannableString spannableString = new SpannableString(builder.toString());
            if (builder.toString().length() > 1) {
                // The loop visits the odd indices while they hold a space. In the 13-character
                // example, it scales indices 1, 3, 5, 7 and 9 and stops at index 11, the first
                // dot.
                for (int i = 1; i < builder.toString().length() && builder.charAt(i) == '\u00A0'; i = i + 2) {
                    spannableString.setSpan(new ScaleXSpan((spaceScale + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // SPANNABLE buffer type keeps the scale spans on the displayed text.
            super.setText(spannableString, BufferType.SPANNABLE);
        }
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }
}
