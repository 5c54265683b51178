/*
 * Backs a RecyclerView feed of content cards followed by one shared footer view, which is always
 * the last item. An entity becomes a video card when its videoInfo has both a URL and an id;
 * otherwise it becomes a picture card. Each ContentHolder builds its views once for its kind and
 * reuses them on every bind. The owner supplies the footer and the video callback, and a card's
 * player is released when the card is recycled. findVideoView lets callers reach a card's player
 * from a list child.
 */
package com.jd.lib.jdgoddess.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdgoddess.model.entity.GoddessProductEntity;
import com.jd.lib.jdgoddess.view.ChangeTextSpaceView;
import com.jd.lib.jdgoddess.view.EllipsizeTextView;
import com.jd.lib.jdgoddess.view.GoddessFooterView;
import com.jd.lib.jdgoddess.view.view.video.ItemVideoView;
import com.jd.lib.jdgoddess.view.view.video.PlayerStateView;
import com.jd.lib.jdgoddess.view.view.video.VideoCallback;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of one tab feed, one card each, then the footer. A card shows the author (avatar, name
 * cut to five characters, follower count), the picture (or, for an editor's show-order, up to three
 * of its pictures; for a video, the video player area), title, subtitle and up to three topics.
 * Tapping a card, its author or a topic follows that one's jump.
 */
public class GoddessFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; the footer type is returned only for the position after the last item.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final GoddessFooterView footerView;
    private final VideoCallback videoCallback;
    /**
     * The adapter's own list, so later changes to a caller's list do not reach the feed; setItems
     * and addItems copy entries in.
     */
    private final List<GoddessProductEntity> items = new ArrayList<>();

    public GoddessFeedAdapter(Context context, GoddessFooterView footerView, VideoCallback videoCallback) {
        this.context = context;
        this.footerView = footerView;
        this.videoCallback = videoCallback;
    }

    /**
     * Replaces the whole feed; null leaves it empty, and the footer still counts as one item.
     */
    public void setItems(List<GoddessProductEntity> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page; a null or empty list is ignored, so no empty insert is reported. With 10
     * items and 5 new ones, positions 10 to 14 are reported inserted, which moves the footer from
     * 10 to 15.
     */
    public void addItems(List<GoddessProductEntity> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    /** The video view of a feed card (the card itself is the list's child), or null. */
    public static ItemVideoView findVideoView(View card) {
        // Checks the card itself and then only its direct children, so a player nested deeper is
        // not found.
        if (card instanceof ItemVideoView) {
            return (ItemVideoView) card;
        }
        if (card instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) card;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ItemVideoView) {
                    return (ItemVideoView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so the count is never zero.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        GoddessProductEntity entity = items.get(position);
        // A video needs both a non-empty URL and a non-empty id; missing either falls back to a
        // picture card even when videoInfo is set.
        boolean video = entity.videoInfo != null && !TextUtils.isEmpty(entity.videoInfo.videoUrl)
                && !TextUtils.isEmpty(entity.videoInfo.videoId);
        return video ? TYPE_VIDEO : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is one view instance, so it is detached from any earlier parent before a
            // holder takes it; adding a view that still has a parent throws.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            // RecyclerView needs its own LayoutParams type on item views, so any params the footer
            // had are replaced.
            footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(footerView);
        }
        // Video and picture cards share ContentHolder but get different subviews, so they use
        // separate view types and a recycled holder always matches the kind being bound.
        return new ContentHolder(context, viewType == TYPE_VIDEO, videoCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).bind(items.get(position), position);
        } else {
            // Each time the footer position is bound, the footer's current state is applied again.
            footerView.setState(footerView.getState());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only video cards carry an ItemVideoView; for the footer and picture cards this finds
        // none and nothing happens.
        ItemVideoView videoView = findVideoView(holder.itemView);
        if (videoView != null) {
            videoView.release();
        }
    }

    static final class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds a whole card in code once per holder and keeps references to its parts. The card, its
     * author row and each topic send taps to onClick, which tells them apart.
     */
    static final class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final int MAX_PICTURES = 3;
        private static final int MAX_TOPICS = 3;

        final LinearLayout authorRow;
        final SimpleDraweeView authorImage;
        final TextView authorName;
        final TextView followText;
        final SimpleDraweeView picture;
        final LinearLayout pictureRow;
        final ItemVideoView videoView;
        final SimpleDraweeView videoCover;
        final TextView titleText;
        final TextView subTitleText;
        final LinearLayout topicRow;
        /**
         * Entity of the last bind; it stays null until the first bind, and onClick ignores taps
         * while it is null.
         */
        GoddessProductEntity entity;

        ContentHolder(Context context, boolean video, VideoCallback videoCallback) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            int margin = DPIUtil.dip2px(8);
            int padding = DPIUtil.dip2px(10);
            RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Only half margins above and below, so two adjacent cards end up a full margin apart.
            cardParams.setMargins(margin, margin / 2, margin, margin / 2);
            card.setLayoutParams(cardParams);
            card.setPadding(padding, padding, padding, padding);
            card.setOnClickListener(this);
            // Width left for content inside the card: the width DPIUtil.getWidth reports, less
            // both side margins and both paddings. If dip2px converts at 3x, a 1080 px width gives
            // 1080 - 48 - 60 = 972.
            int contentWidth = DPIUtil.getWidth() - 2 * margin - 2 * padding;

            authorRow = new LinearLayout(context);
            authorRow.setOrientation(LinearLayout.HORIZONTAL);
            authorRow.setGravity(Gravity.CENTER_VERTICAL);
            authorRow.setOnClickListener(this);
            authorImage = new SimpleDraweeView(context);
            authorImage.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            int avatarSize = DPIUtil.dip2px(24);
            authorRow.addView(authorImage, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            authorName = new EllipsizeTextView(context);
            authorName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            authorName.setTextColor(Color.parseColor("#333333"));
            authorName.setPadding(DPIUtil.dip2px(6), 0, 0, 0);
            // Zero width with weight 1 lets the name take the space left after the avatar and
            // follow count, which pushes the count to the right end.
            authorRow.addView(authorName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            followText = new TextView(context);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            followText.setTextColor(Color.parseColor("#999999"));
            authorRow.addView(followText);
            LinearLayout.LayoutParams authorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            authorParams.bottomMargin = DPIUtil.dip2px(8);
            card.addView(authorRow, authorParams);

            // Video cards get no picture views and picture cards no video views; the unused fields
            // stay null, and bind picks its branch by checking videoView.
            if (video) {
                picture = null;
                pictureRow = null;
                // A 16:9 player area: 972 px of width gives 972*9/16 = 546 px of height, since
                // integer division drops the fraction.
                int videoHeight = contentWidth * 9 / 16;
                videoView = new ItemVideoView(context);
                videoCover = new SimpleDraweeView(context);
                videoView.addView(videoCover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                PlayerStateView stateView = new PlayerStateView(context);
                videoView.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                LinearLayout controlBar = new LinearLayout(context);
                controlBar.setOrientation(LinearLayout.HORIZONTAL);
                controlBar.setGravity(Gravity.CENTER_VERTICAL);
                controlBar.setPadding(padding, 0, padding, 0);
                // The horizontal style gives a determinate bar; with a max of 100, progress values
                // run on a 0 to 100 scale.
                ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                controlBar.addView(progressBar, new LinearLayout.LayoutParams(0, DPIUtil.dip2px(3), 1f));
                TextView timeText = new TextView(context);
                timeText.setTextColor(Color.WHITE);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                timeText.setPadding(DPIUtil.dip2px(6), 0, 0, 0);
                controlBar.addView(timeText);
                videoView.addView(controlBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        DPIUtil.dip2px(24), Gravity.BOTTOM));
                controlBar.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                // Hands the player its state overlay, progress bar, control bar and time label;
                // the cover stays a plain child of the player.
                videoView.bindViews(stateView, progressBar, controlBar, timeText);
                videoView.setCallback(videoCallback);
                card.addView(videoView, new LinearLayout.LayoutParams(contentWidth, videoHeight));
            } else {
                videoView = null;
                videoCover = null;
                picture = new SimpleDraweeView(context);
                picture.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DPIUtil.dip2px(4)));
                // One picture at 3:2, so a 972 px width gives a height of 648 px.
                card.addView(picture, new LinearLayout.LayoutParams(contentWidth, contentWidth * 2 / 3));
                pictureRow = new LinearLayout(context);
                pictureRow.setOrientation(LinearLayout.HORIZONTAL);
                int gap = DPIUtil.dip2px(4);
                // Three square thumbnails fill the width around two gaps: at 3x, (972 - 2*12)/3 =
                // 316 px each.
                int size = (contentWidth - gap * (MAX_PICTURES - 1)) / MAX_PICTURES;
                for (int i = 0; i < MAX_PICTURES; i++) {
                    SimpleDraweeView thumb = new SimpleDraweeView(context);
                    LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(size, size);
                    thumbParams.leftMargin = i == 0 ? 0 : gap;
                    pictureRow.addView(thumb, thumbParams);
                }
                card.addView(pictureRow);
            }

            titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleText.setTextColor(Color.parseColor("#222222"));
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setPadding(0, DPIUtil.dip2px(8), 0, 0);
            card.addView(titleText);
            subTitleText = new TextView(context);
            subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            subTitleText.setTextColor(Color.parseColor("#666666"));
            subTitleText.setMaxLines(2);
            subTitleText.setEllipsize(TextUtils.TruncateAt.END);
            subTitleText.setPadding(0, DPIUtil.dip2px(4), 0, 0);
            card.addView(subTitleText);

            topicRow = new LinearLayout(context);
            topicRow.setOrientation(LinearLayout.HORIZONTAL);
            topicRow.setPadding(0, DPIUtil.dip2px(6), 0, 0);
            // A fixed set of topic views is made once and bind shows or hides them, so at most
            // MAX_TOPICS topics appear.
            for (int i = 0; i < MAX_TOPICS; i++) {
                ChangeTextSpaceView topic = new ChangeTextSpaceView(context);
                topic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                topic.setTextColor(Color.parseColor("#FF5C8D"));
                topic.setBackgroundColor(Color.parseColor("#FFF0F5"));
                topic.setPadding(DPIUtil.dip2px(6), DPIUtil.dip2px(2), DPIUtil.dip2px(6), DPIUtil.dip2px(2));
                topic.setOnClickListener(this);
                LinearLayout.LayoutParams topicParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topicParams.rightMargin = DPIUtil.dip2px(6);
                topicRow.addView(topic, topicParams);
            }
            card.addView(topicRow);
        }

        /**
         * Sets or hides every part of the reused card, because views keep whatever an earlier
         * entity left on them between binds.
         */
        void bind(GoddessProductEntity entity, int position) {
            this.entity = entity;
            boolean hasAuthor = !TextUtils.isEmpty(entity.authorName);
            authorRow.setVisibility(hasAuthor ? View.VISIBLE : View.GONE);
            if (hasAuthor) {
                JDImageUtils.displayImage(entity.authorPic, authorImage);
                authorName.setText(entity.authorName);
                // The follow count gets a heart sign in front; an empty count clears the text left
                // by an earlier entity.
                followText.setText(TextUtils.isEmpty(entity.followCount) ? "" : "\u2665 " + entity.followCount);
            }
            if (videoView != null) {
                JDImageUtils.displayImage(entity.indexImage, videoCover);
                // Passes the player the size fixed at creation, read back from its layout params.
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                videoView.setVideoInfo(entity.videoInfo, position, params.width, params.height);
            } else {
                bindPictures(entity);
            }
            titleText.setText(entity.title);
            titleText.setVisibility(TextUtils.isEmpty(entity.title) ? View.GONE : View.VISIBLE);
            subTitleText.setText(entity.subTitle);
            subTitleText.setVisibility(TextUtils.isEmpty(entity.subTitle) ? View.GONE : View.VISIBLE);
            int topics = entity.subContents == null ? 0 : entity.subContents.length;
            for (int i = 0; i < topicRow.getChildCount(); i++) {
                TextView topic = (TextView) topicRow.getChildAt(i);
                // A slot is shown only when the array has a non-null entry at its index; hidden
                // slots lose their tag, so no stale topic stays attached.
                if (i < topics && entity.subContents[i] != null) {
                    topic.setText(entity.subContents[i].title);
                    topic.setTag(entity.subContents[i]);
                    topic.setVisibility(View.VISIBLE);
                } else {
                    topic.setTag(null);
                    topic.setVisibility(View.GONE);
                }
            }
            // The row hides only when the array is null or empty; an array of only null entries
            // leaves the row visible with every slot hidden.
            topicRow.setVisibility(topics > 0 ? View.VISIBLE : View.GONE);
        }

        /** An editor's show-order shows its pictures in a row; other contents their index picture. */
        private void bindPictures(GoddessProductEntity entity) {
            int pictures = entity.imgList == null ? 0 : entity.imgList.length;
            pictureRow.setVisibility(pictures > 0 ? View.VISIBLE : View.GONE);
            // With pictures, the row shows and the single picture hides; without pictures, the
            // single picture shows only if indexImage is non-empty.
            picture.setVisibility(pictures == 0 && !TextUtils.isEmpty(entity.indexImage) ? View.VISIBLE : View.GONE);
            if (pictures == 0) {
                JDImageUtils.displayImage(entity.indexImage, picture);
                return;
            }
            // With 2 pictures, slots 0 and 1 load imgList[0] and imgList[1], and slot 2 is made
            // INVISIBLE. Only indices below the slot count are read, so any pictures past the
            // third are ignored.
            for (int i = 0; i < pictureRow.getChildCount(); i++) {
                SimpleDraweeView thumb = (SimpleDraweeView) pictureRow.getChildAt(i);
                if (i < pictures) {
                    thumb.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(entity.imgList[i], thumb);
                } else {
                    thumb.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (entity == null) {
                return;
            }
            // The author row is matched first by identity, then a topic by its tag; the card and
            // anything else fall through to the content's own jump.
            if (v == authorRow) {
                JumpUtil.execJump(v.getContext(), entity.authorPageJump, 6);
            } else if (v.getTag() instanceof GoddessProductEntity.GoddessTopicEntity) {
                JumpUtil.execJump(v.getContext(), ((GoddessProductEntity.GoddessTopicEntity) v.getTag()).jump, 6);
            } else {
                JumpUtil.execJump(v.getContext(), entity.jump, 6);
            }
        }
    }
}
