// Stand-in for the host image library's JDDisplayImageOptions: what an image view shows while loading, on
// failure and for an empty url (a drawable, a drawable resource, or one of the host's preset placeholders), and
// whether the view is cleared before loading. JDImageUtils reads them back through the getters.
package com.weltetia.app.util.image;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class JDDisplayImageOptions {
    /** Colour of the host's preset placeholders. */
    private static final int PLACEHOLDER_COLOR = 0xfff2f2f2;

    private int placeholder;
    private int loadingRes;
    private int failRes;
    private int emptyUriRes;
    private Drawable loadingDrawable;
    private Drawable failDrawable;
    private Drawable emptyUriDrawable;
    private boolean resetViewBeforeLoading = true;

    /** Picks one of the host's preset placeholders (a kind number, not a resource); 0 means none. */
    public JDDisplayImageOptions setPlaceholder(int kind) {
        placeholder = kind;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        loadingRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(Drawable drawable) {
        loadingDrawable = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        failRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        failDrawable = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        emptyUriRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        emptyUriDrawable = drawable;
        return this;
    }

    public JDDisplayImageOptions resetViewBeforeLoading(boolean reset) {
        resetViewBeforeLoading = reset;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    /** The image to show while loading, or null for none. */
    public Drawable getImageOnLoading(Resources res) {
        return pick(res, loadingDrawable, loadingRes);
    }

    /** The image to show when loading fails, or null for none. */
    public Drawable getImageOnFail(Resources res) {
        return pick(res, failDrawable, failRes);
    }

    /** The image to show when the url is empty, or null for none. */
    public Drawable getImageForEmptyUri(Resources res) {
        return pick(res, emptyUriDrawable, emptyUriRes);
    }

    @SuppressWarnings("deprecation")
    private Drawable pick(Resources res, Drawable drawable, int resId) {
        if (drawable != null) {
            return drawable;
        }
        if (resId != 0 && res != null) {
            try {
                return res.getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return placeholder != 0 ? new ColorDrawable(PLACEHOLDER_COLOR) : null;
    }
}
