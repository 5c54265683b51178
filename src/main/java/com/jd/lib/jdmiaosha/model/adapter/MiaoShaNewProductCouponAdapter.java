/*
 * Shows a horizontal row of new-product coupons followed by one footer image cell.
 * onBindViewHolder picks each cell's state from the entity's status fields: not started,
 * completed, received, or claimable. Only the claimable state gets a CouponClickListener; that
 * listener and its callback call back into showReceived and showCompleted and read the activity,
 * activity id and tracking fields set here. setTrackInfo has to be called before a tap, or the
 * tracking calls receive null strings.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductCouponEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class MiaoShaNewProductCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String activityId;
    BaseActivity activity;
    /**
     * The list is copied at construction, so later changes to the caller's list are not seen here;
     * a null list would throw from addAll.
     */
    private List<MiaoShaNewProductCouponEntity> couponList = new ArrayList<>();
    private LayoutInflater inflater;
    String pageId;
    String pageName;
    String referrer;
    String controlName;
    String controlSuffix;
    /**
     * Decides whether the footer image is visible; when false, the footer cell still takes a
     * position but is hidden.
     */
    private boolean showFooter;

    public MiaoShaNewProductCouponAdapter(BaseActivity baseActivity, List<MiaoShaNewProductCouponEntity> list, String activityId) {
        this.inflater = LayoutInflater.from(baseActivity);
        this.couponList.addAll(list);
        this.activity = baseActivity;
        this.activityId = activityId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the footer, which is always the last position (see getItemViewType).
        if (viewType == 0) {
            ImageView imgView = new ImageView(activity);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(46)));
            return new FooterViewHolder(imgView);
        }
        View view = this.inflater.inflate(R.layout.miaosha_newproduct_coupon, null);
        // Each coupon cell is 40% of the screen width and 46dp high; on a 1080px-wide screen that
        // is 432px wide.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (DPIUtil.getWidth() * 0.4d), DPIUtil.dip2px(46)));
        return new CouponViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions before the last are coupons, so couponList.get(position) stays in range
        // because getItemCount adds exactly one.
        if (getItemViewType(position) != 0) {
            MiaoShaNewProductCouponEntity entity = this.couponList.get(position);
            CouponViewHolder cHolder = (CouponViewHolder) viewHolder;
            // With no coupon info, the recycled cell is fully blanked and made unclickable so it
            // does not keep a previous coupon's text or listener.
            if (entity.getMiaoShaCouponInfo() == null) {
                cHolder.valueText.setText("");
                cHolder.requirementText.setText("");
                cHolder.contentText.setText("");
                cHolder.unavailableText.setVisibility(View.GONE);
                hideBadges(cHolder);
                cHolder.itemView.setOnClickListener(null);
                cHolder.itemView.setClickable(false);
                return;
            }

            cHolder.valueText.setText(entity.getMiaoShaCouponInfo().value);
            cHolder.requirementText.setText(entity.getMiaoShaCouponInfo().name);
            cHolder.contentText.setText(entity.getMiaoShaCouponInfo().content);

            // The not-started state wins over every other status. It shows the server's
            // description, or a default string when that is empty, and hides the stamp and mask.
            if ("1".equals(entity.moduleStatus) || "1".equals(entity.getMiaoShaCouponInfo().status)) {
                String showDesc = entity.getMiaoShaCouponInfo().getShowDesc();
                hideBadges(cHolder);
                cHolder.itemView.setClickable(false);
                cHolder.unavailableText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showDesc)) {
                    cHolder.unavailableText.setText(showDesc);
                } else {
                    cHolder.unavailableText.setText(R.string.miaosha_newproduct_coupon_will_start);
                }
            } else if ("".equals(entity.getMiaoShaCouponInfo().status) || " ".equals(entity.getMiaoShaCouponInfo().status)
                    || "null".equals(entity.getMiaoShaCouponInfo().status)) {
                showCompleted(cHolder);
            } else {
                // The order matters: canUserGet N (set after a sold-out response) beats
                // canUserNowGet N (set after success or retry), which beats the empty-stock flag.
                if ("N".equals(entity.canUserGet)) {
                    showCompleted(cHolder);
                } else if ("N".equals(entity.canUserNowGet)) {
                    showReceived(cHolder);
                } else {
                    if ("Y".equals(entity.getMiaoShaCouponInfo().isEmpty)) {
                        showCompleted(cHolder);
                        /*可领取*/
                    } else {
                        cHolder.unavailableText.setVisibility(View.GONE);
                        cHolder.itemView.setClickable(true);
                        hideBadges(cHolder);
                        // This is the only branch that attaches a listener. The other branches
                        // leave any earlier listener in place but mark the view not clickable.
                        cHolder.itemView.setOnClickListener(new CouponClickListener(this, entity, cHolder, position));
                    }
                }
            }
            /*最后一项为底部图片*/
        } else if (this.showFooter) {
            ((FooterViewHolder) viewHolder).footerImage.setVisibility(View.VISIBLE);
            // The footer image resource is set again on every bind.
            FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
            footerHolder.footerImage.setImageResource(R.drawable.miaosha_newproduct_coupon_default);
        } else {
            ((FooterViewHolder) viewHolder).footerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one coupon cell; itemView here hides the base class field and points to
     * the same inflated view.
     */
    final class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView labelText;
        private TextView requirementText;
        private TextView unavailableText;
        private TextView valueText;
        private View itemView;
        private SimpleDraweeView stampImage;
        private SimpleDraweeView maskImage;
        public CouponViewHolder(View view) {
            super(view);
            this.valueText = (TextView) view.findViewById(R.id.miaosha_coupon_value);
            this.requirementText = (TextView) view.findViewById(R.id.miaosha_coupon_requirement);
            this.itemView = view;
            this.labelText = (TextView) view.findViewById(R.id.miaosha_coupon_yangjiao);
            this.contentText = (TextView) view.findViewById(R.id.miaosha_coupon_content);
            this.stampImage = (SimpleDraweeView) view.findViewById(R.id.miaosha_coupon_chuo);
            this.unavailableText = (TextView) view.findViewById(R.id.miaosha_coupon_nobegain);
            this.maskImage = (SimpleDraweeView) view.findViewById(R.id.miaosha_coupon_mask);

        }
    }

    /*已领取，已抢完*/
    final void showReceived(CouponViewHolder couponViewHolder) {
        couponViewHolder.unavailableText.setVisibility(View.GONE);
        showBadges(couponViewHolder);
        couponViewHolder.stampImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.miaosha_newproduct_coupon_received));
        couponViewHolder.stampImage.setVisibility(View.VISIBLE);
        couponViewHolder.itemView.setClickable(false);
    }

    /**
     * Same as showReceived except for the stamp drawable; both hide the not-started text and show
     * the mask.
     */
    final void showCompleted(CouponViewHolder couponViewHolder) {
        couponViewHolder.unavailableText.setVisibility(View.GONE);
        showBadges(couponViewHolder);
        couponViewHolder.stampImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.miaosha_newproduct_coupon_complete));
        couponViewHolder.stampImage.setVisibility(View.VISIBLE);
        couponViewHolder.itemView.setClickable(false);
    }

    /*设置视图Visibility*/
    private static void hideBadges(CouponViewHolder couponViewHolder) {
        couponViewHolder.stampImage.setVisibility(View.INVISIBLE);
        couponViewHolder.maskImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Also turns off clicking, so any caller of showBadges leaves the cell inert.
     */
    private static void showBadges(CouponViewHolder couponViewHolder) {
        couponViewHolder.stampImage.setVisibility(View.VISIBLE);
        couponViewHolder.itemView.setClickable(false);
        couponViewHolder.maskImage.setVisibility(View.VISIBLE);
    }


    final class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView footerImage;

        public FooterViewHolder(View view) {
            super(view);
            footerImage = (ImageView) view;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is always the footer; with an empty coupon list, position 0 is the
        // footer.
        if (position == getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        // One more than the coupon count for the footer, so the count is never zero.
        int size = this.couponList.size();
        return size + 1;
    }

    /**
     * Supplies the page, referrer and control strings used in the tracking ids of
     * CouponClickListener and CouponRequestCallback.
     */
    public final void setTrackInfo(String pageName, String pageId, String referrer, String controlName, String controlSuffix) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.referrer = referrer;
        this.controlName = controlName;
        this.controlSuffix = controlSuffix;
    }

}
