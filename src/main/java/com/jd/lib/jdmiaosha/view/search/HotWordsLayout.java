/*
 * Lays out search words as wrapping rows of pill-shaped items, capped at maxRows rows. addWords
 * stores every word it receives in allWords, keeps those with a non-empty word, and packs them
 * greedily: an item joins the last row if its estimated width fits, otherwise a new row is opened,
 * and packing stops once createRow refuses. getItemWidth predicts each item's width before any
 * layout pass, and refresh rebuilds everything from allWords with the last maxRows and isHistory.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.HotWordsEntity;
import com.jd.lib.jdmiaosha.view.listener.RefreshListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class HotWordsLayout extends LinearLayout implements RefreshListener {
    private int maxRows;
    private int rowCount = 0;
    BaseActivity activity;
    boolean isHistory;
    List<HotWordsEntity> filteredWords;
    /**
     * Rows in display order; the last is the one still being filled.
     */
    ArrayList<Row> rows;
    private List<HotWordsEntity> allWords;

    /**
     * Widths are pixels; remainingWidth equal to fullWidth means the row holds nothing yet.
     */
    public final class Row {
        public LinearLayout container;
        public int fullWidth;
        public int remainingWidth;
    }

    public HotWordsLayout(BaseActivity activity) {
        super(activity);
        this.allWords = new ArrayList<>();
        this.filteredWords = new ArrayList<>();
        this.rows = new ArrayList<>();
        this.activity = activity;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void refresh() {
        // Clears views and row bookkeeping so the replay starts from an empty layout with rowCount
        // 0.
        this.removeAllViews();
        this.rowCount = 0;
        this.filteredWords = new ArrayList<>();
        this.rows = new ArrayList<>();
        // addWords appends to allWords, so hand it a copy and start from empty
        List<HotWordsEntity> words = new ArrayList<>(this.allWords);
        this.allWords.clear();
        this.addWords(this.maxRows, words, this.isHistory);
    }

    /**
     * Rows persist between calls, so a second call without refresh continues on the last row and
     * counts toward the same maxRows.
     */
    public final void addWords(int maxRows, List<HotWordsEntity> newWords, boolean isHistory) {
        this.maxRows = maxRows;
        this.isHistory = isHistory;
        // Stored before the checks below, so refresh can replay them even if this call lays
        // nothing out.
        if (newWords != null) {
            this.allWords.addAll(newWords);
        }
        
        if (newWords == null || newWords.size() <= 0) {
            return;
        }
        
        if (maxRows <= 0) {
            return;
        }
        
        filteredWords.clear();
        
        for (HotWordsEntity entity : newWords) {
            if (!TextUtils.isEmpty(entity.word)) {
                this.filteredWords.add(entity);
            }
        }

        try {
            // index advances only once an item is placed; otherwise a new row is created and the
            // same word is retried on it.
            for (int index = 0; index < filteredWords.size(); ) {
                Row row;
                if (rows.size() > 0) {
                    row = rows.get(rows.size() - 1);
                } else {
                    row = createRow();
                }

                // createRow returns null once maxRows rows exist, which ends packing and leaves
                // the remaining words unshown.
                if (row == null) {
                    return;
                }

                HotWordsEntity entity = filteredWords.get(index);
                boolean hasSuccess;
                int itemWidth = getItemWidth(entity);
                // Example with fullWidth 1000: a 400 item fits and leaves 600; a 700 item then
                // fails and gets a fresh row.
                if (itemWidth <= row.remainingWidth) {
                    row.remainingWidth -= itemWidth;
                    row.container.addView(createWordItem(this, entity));
                    hasSuccess = true;
                } else if (itemWidth > row.remainingWidth && row.remainingWidth == row.fullWidth) {
                    row.remainingWidth = 0;
                    row.container.addView(createWordItem(this, entity));
                    hasSuccess = true;
                } else {
                    hasSuccess = false;
                }

                if (hasSuccess) {
                    ++index;
                } else {
                    row = this.createRow();
                    if (row == null) {
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when rowCount has reached maxRows; otherwise adds a full-width row of scaled
     * height 50, records it and counts it.
     */
    private Row createRow() {
        Row row = null;
        if (this.rowCount < this.maxRows) {
            LinearLayout container = new LinearLayout(this.activity);
            container.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(50));
            container.setLayoutParams(params);
            params.setMargins(ScreenScale.getScaledSize(10), 0, DPIUtil.dip2px(this.activity, 15.0F * 1), ScreenScale.getScaledSize(20));
            row = new Row();
            row.container = container;
            row.fullWidth = availableWidth();
            row.remainingWidth = availableWidth();
            this.addView(row.container);
            this.rows.add(row);
            ++this.rowCount;
        }
        return row;
    }

    /**
     * The scaled 20 left margin and 18 padding on each side match wordPaddingWidth, and the tag
     * image's scaled 30 width plus 5 right margin correspond to the scaled 35 in getItemWidth, so
     * the estimate tracks the real item.
     */
    private static LinearLayout createWordItem(HotWordsLayout owner, HotWordsEntity entity) {
        LinearLayout item = new LinearLayout(owner.activity);
        item.setOrientation(LinearLayout.HORIZONTAL);
        int height = ScreenScale.getScaledSize(50);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        itemParams.setMargins(ScreenScale.getScaledSize(20), 0, 0, 0);
        item.setLayoutParams(itemParams);
        int padding = ScreenScale.getScaledSize(18);
        item.setPadding(padding, ScreenScale.getScaledSize(0), padding, ScreenScale.getScaledSize(0));

        if (!TextUtils.isEmpty(entity.tagImg)) {
            SimpleDraweeView tagImage = new SimpleDraweeView(owner.activity);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ScreenScale.getScaledSize(30), ScreenScale.getScaledSize(32));
            tagParams.setMargins(ScreenScale.getScaledSize(0), ScreenScale.getScaledSize(9), ScreenScale.getScaledSize(5), ScreenScale.getScaledSize(9));
            tagImage.setLayoutParams(tagParams);
            item.addView(tagImage);
            JDImageUtils.displayImage(entity.tagImg, tagImage);
        }

        TextView wordView = owner.createWordTextView();
        wordView.setText(entity.word);
        owner.measureTextWidth(entity.word);
        wordPaddingWidth();
        ScreenScale.getScaledSize(35);
        item.addView(wordView);
        item.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.background_radius_max_f6f6f6));

        item.setOnClickListener(new HotWordClickListener(owner, entity));

        return item;
    }

    /**
     * A null entity gives 0; otherwise it is scaled 35 for a tag image, plus the measured text,
     * plus wordPaddingWidth.
     */
    private int getItemWidth(HotWordsEntity entity) {
        int width = 0;
        if (entity == null) {
            return width;
        }

        if (!TextUtils.isEmpty(entity.tagImg)) {
            width += ScreenScale.getScaledSize(35);
        }

        if (!TextUtils.isEmpty(entity.word)) {
            createWordTextView();
            width += measureTextWidth(entity.word);
        }

        return width + wordPaddingWidth();
    }

    private TextView createWordTextView() {
        TextView view = new TextView(this.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaledSize(26));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setTextColor(Color.parseColor("#000000"));
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /**
     * Uses a fresh TextView's paint so the text size matches the real item; the width is truncated
     * to int.
     */
    private int measureTextWidth(String word) {
        return (int) createWordTextView().getPaint().measureText(word);
    }

    /**
     * Row width in pixels: screen width minus scaled 40.
     */
    private static int availableWidth() {
        return ScreenScale.getScreenSize().x - ScreenScale.getScaledSize(40);
    }

    private static int wordPaddingWidth() {
        return ScreenScale.getScaledSize(20) + ScreenScale.getScaledSize(18) * 2;
    }
}
