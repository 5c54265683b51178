// Stand-in for the host's JDDialogFactory: builds JDDialogs in the host's layouts, here plain views made in code.
package com.weltetia.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** A dialog with a message and two buttons (left, right); both cancel it until given other listeners. */
    public JDDialog createJdDialogWithStyle2(Activity activity, String message, String leftText, String rightText) {
        JDDialog dialog = new JDDialog(activity);
        int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);

        TextView messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xff333333);
        messageView.setTextSize(16);
        messageView.setPadding(padding, padding, padding, padding);
        content.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button left = new Button(activity);
        left.setText(leftText);
        Button right = new Button(activity);
        right.setText(rightText);
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(content);
        dialog.messageView = messageView;
        dialog.negButton = left;
        dialog.posButton = right;
        dialog.setMessage(message, false);
        dialog.useCancelClickEvent(left);
        dialog.useCancelClickEvent(right);
        return dialog;
    }
}
