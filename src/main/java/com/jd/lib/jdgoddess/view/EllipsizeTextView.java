/*
 * Cuts displayed text to a configurable number of characters and adds "..." when the text is
 * longer. The full text is kept only in a private field.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jd.lib.jdmiaosha.R;

/**
 * 显示文字长度超过指定范围后显示省略号
 */
public class EllipsizeTextView extends AppCompatTextView {

    /**
     * The default of 5 applies only when the lengthLimited attribute is absent.
     */
    private int lengthLimit = 5;

    private CharSequence rawText;

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
        lengthLimit = a.getInteger(R.styleable.EllipsizeTextView_lengthLimited, 5);
        a.recycle();
        // The super constructor can apply XML text through setText before lengthLimit is read from
        // the attributes. Running the kept raw text through setText again truncates it with the
        // final limit.
        setText(rawText);
    }

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // With limit 5, "ABCDEFG" shows "ABCDE..." and "ABCDE" shows unchanged. A limit of
                // 0 turns any non-empty text into "...".
                if (i == lengthLimit) {
                    builder.append("...");
                    break;
                }
                builder.append(text.charAt(i));
            }

        }


        // Null text displays as an empty string. The result is a plain String, so spans in the
        // input are dropped, and getText returns this truncated text.
        super.setText(builder.toString(), type);
    }
}
