// Stand-in for the host's JDPopupWindow: a drop-down PopupWindow that shows either a menu list of
// ListPopupWindowMoudle rows (addContent) or one given view (addRootContent); showOrClose toggles it.
package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JDPopupWindow extends PopupWindow {
    private static final int MENU_WIDTH_DP = 150;

    private final Context context;
    private final FrameLayout root;
    private final List<ListPopupWindowMoudle> rows = new ArrayList<>();
    private final ListView listView;
    private final RowAdapter adapter = new RowAdapter();

    public JDPopupWindow(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(root);
        setWidth(Math.round(MENU_WIDTH_DP * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the rows as a menu list, replacing what the window showed. */
    public void addContent(Collection<ListPopupWindowMoudle> modules) {
        rows.clear();
        if (modules != null) {
            rows.addAll(modules);
        }
        adapter.notifyDataSetChanged();
        setRoot(listView);
    }

    /** Shows the view alone, replacing what the window showed. */
    public void addRootContent(View view) {
        setRoot(view);
    }

    private void setRoot(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(view, params);
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Closes the window when it is open, else opens it below the anchor at the given offsets. */
    public void showOrClose(View anchor, int xoff, int yoff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xoff, yoff);
        }
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            ListPopupWindowMoudle module = rows.get(position);
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(0xff333333);
            row.setText(module.showDot ? module.text + " •" : module.text);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(module.drawable, null, null, null);
            return row;
        }
    }
}
