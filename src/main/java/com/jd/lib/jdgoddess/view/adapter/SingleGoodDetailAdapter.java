/*
 * Keeps one list of recommendations plus an optional header view, and maps adapter positions onto
 * them: position 0 is always the header slot and position p > 0 reads goods.get(p - 1). Both
 * setters replace their state and call notifyDataSetChanged, so every slot is bound again. When
 * the adapter is attached to a grid, HeaderSpanLookup makes the header take the full span count
 * while each card takes one span. The header slot is an empty FrameLayout, and the current header
 * view is moved into it at bind time. Cards are built in code, and each card's holder remembers
 * its bound entity for its click handler.
 */
package com.jd.lib.jdgoddess.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdgoddess.activity.SingleGoodDetailActivity;
import com.jd.lib.jdgoddess.model.entity.RecommendGoodsEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the item detail page: the header view at position 0 (spanning the grid's width), then
 * one card per similar recommendation. Tapping a card opens that recommendation's detail.
 */
public class SingleGoodDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of position 0 only; every other position is a card.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * May be null; the header slot is then an empty container.
     */
    private View headerView;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to a caller's list do
     * not show until it is passed in again.
     */
    private final List<RecommendGoodsEntity> goods = new ArrayList<>();

    public SingleGoodDetailAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Rebinds position 0, so the new header view is moved into the header container.
        notifyDataSetChanged();
    }

    /** Replaces the recommendations; null clears them. */
    public void setRecommendGoods(List<RecommendGoodsEntity> recommendGoods) {
        // Copying rather than keeping the argument keeps getItemCount and the goods list in step
        // until the next call.
        goods.clear();
        if (recommendGoods != null) {
            goods.addAll(recommendGoods);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is only installed if the layout manager is already set when the adapter is
        // attached; with any other layout manager, every item takes its default span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new HeaderSpanLookup(this, gridManager));
        }
    }

    @Override
    public int getItemCount() {
        // The header slot always counts, so with no recommendations the count is 1 (the header
        // alone), and 6 recommendations give 7 items.
        return goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A fresh wrapper rather than headerView itself, because the header view may change or
            // be null after the holder is created.
            FrameLayout header = new FrameLayout(context);
            header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(header);
        }
        // The card builds its own view; parent and viewType are not needed for it.
        return new GoodHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // Nothing to do when this container already holds the header; otherwise the container
            // is emptied, which also clears a stale header when headerView is null.
            if (headerView == null || headerView.getParent() != container) {
                container.removeAllViews();
                if (headerView != null) {
                    // A View can have only one parent, and addView throws if it still has one, so
                    // the header is first taken out of any earlier container.
                    if (headerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    container.addView(headerView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        // Shifted by one for the header: position 3 binds goods.get(2).
        if (holder instanceof GoodHolder) {
            ((GoodHolder) holder).bind(goods.get(position - 1));
        }
    }

    static final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final SingleGoodDetailAdapter adapter;
        final GridLayoutManager manager;

        HeaderSpanLookup(SingleGoodDetailAdapter adapter, GridLayoutManager manager) {
            this.adapter = adapter;
            this.manager = manager;
        }

        @Override
        public int getSpanSize(int position) {
            // With a span count of 2, the header takes both spans and the cards fill two columns,
            // one span each.
            return adapter.getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** A recommendation card: square picture, theme (two lines) and like count. */
    static final class GoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final SimpleDraweeView picture;
        final TextView themeText;
        final TextView likeText;
        /**
         * Set by bind and read by onClick; null until the first bind.
         */
        RecommendGoodsEntity entity;

        GoodHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            // The same margin goes on all four sides of the card and into the picture size below.
            int margin = DPIUtil.dip2px(4);
            RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            cardParams.setMargins(margin, margin, margin, margin);
            card.setLayoutParams(cardParams);
            // Picture height is half of DPIUtil.getWidth() less both side margins; if that width
            // is 1080 px with a 12 px margin, the height is 540 - 24 = 516 px.
            int size = DPIUtil.getWidth() / 2 - 2 * margin;
            picture = new SimpleDraweeView(context);
            card.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
            // Full padding around the theme text; the like text gets half of it on top, so the two
            // lines sit closer together.
            int padding = DPIUtil.dip2px(8);
            themeText = new TextView(context);
            themeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            themeText.setTextColor(Color.parseColor("#333333"));
            themeText.setMaxLines(2);
            themeText.setEllipsize(TextUtils.TruncateAt.END);
            themeText.setPadding(padding, padding, padding, 0);
            card.addView(themeText);
            likeText = new TextView(context);
            likeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            likeText.setTextColor(Color.parseColor("#999999"));
            likeText.setPadding(padding, padding / 2, padding, padding);
            card.addView(likeText);
            // The listener is set once per holder; the entity it acts on comes from the latest
            // bind.
            card.setOnClickListener(this);
        }

        void bind(RecommendGoodsEntity entity) {
            this.entity = entity;
            JDImageUtils.displayImage(entity.goodPic, picture);
            themeText.setText(entity.recommendTheme);
            // A null or empty like count shows as "0", so the line never shows a heart alone.
            likeText.setText("\u2665 " + (TextUtils.isEmpty(entity.likeNum) ? "0" : entity.likeNum));
        }

        @Override
        public void onClick(View v) {
            // A card with no entity or no id does nothing when tapped.
            if (entity == null || TextUtils.isEmpty(entity.id)) {
                return;
            }
            Context context = v.getContext();
            Intent intent = new Intent(context, SingleGoodDetailActivity.class);
            // The detail screen receives the recommendation's id under the key "id".
            intent.putExtra("id", entity.id);
            context.startActivity(intent);
        }
    }
}
