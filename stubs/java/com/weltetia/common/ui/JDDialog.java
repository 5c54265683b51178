// Stand-in for the host's JDDialog: a title-less Dialog with a message view and buttons. Callers may set their
// own content and then point messageView/posButton at its views.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class JDDialog extends Dialog {
    public TextView messageView;
    /** The right (confirming) button. */
    public Button posButton;
    /** The left (cancelling) button. */
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Shows the message in messageView, read as HTML when html is true. */
    @SuppressWarnings("deprecation")
    public void setMessage(String message, boolean html) {
        if (messageView != null) {
            messageView.setText(html && message != null ? Html.fromHtml(message) : message);
        }
    }

    /** Makes the button cancel the dialog. */
    public void useCancelClickEvent(Button button) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }
}
