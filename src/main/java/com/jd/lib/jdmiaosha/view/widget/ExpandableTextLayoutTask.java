/*
 * Runnable that reads the content text's laid-out height into fullHeight and marks the view
 * expandable only when the text has more than two lines. It then shows or hides the expand toggle
 * to match and sets the content text's layout height to the value from
 * ExpandableTextView.access$500.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class ExpandableTextLayoutTask implements Runnable
{
    final ExpandableTextView textView;

    ExpandableTextLayoutTask(ExpandableTextView expandabletextview)
    {
        textView = expandabletextview;
    }

    @Override
    public final void run()
    {
        int i = 0;
        textView.fullHeight = textView.contentText.getHeight();
        if(textView.contentText.getLineCount() <= 2)
            textView.expandable = false;
        else
            textView.expandable = true;
        // 8 is View.GONE, so two lines or fewer hide the toggle; otherwise i stays 0,
        // View.VISIBLE.
        if(!textView.expandable)
            i = 8;
        textView.expandToggle.setVisibility(i);
        android.view.ViewGroup.LayoutParams layoutparams = textView.contentText.getLayoutParams();
        layoutparams.height = ExpandableTextView.access$500(textView);
        textView.contentText.setLayoutParams(layoutparams);
    }
}
