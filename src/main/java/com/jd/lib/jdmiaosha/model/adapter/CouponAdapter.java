/*
 * Shows a list of coupon cards whose look and clickability follow each entity's status flags.
 * Binding picks one of three styles: available, received or exhausted. Only a card that can be
 * claimed now gets a CouponCardClickListener. That listener sends the claim request, and
 * CouponRequestListener handles the reply. Its posted updaters change the entity's flags and call
 * showReceived or showExhausted on the same holder. Tracking ids set through setMtaParams are
 * shared with both listeners.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCouponEntity;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The constructor copies the given coupons into this list, so later changes to the caller's
	 * list are not seen by the adapter.
	 */
	private List<MiaoShaCouponEntity> coupons = new ArrayList<>();
	private LayoutInflater inflater;
	BaseActivity activity;
	String activityId;

	/**
	 * These four fields stay null until setMtaParams is called. The click and request listeners
	 * read them when they send tracking events.
	 */
	String mtaPageId;
	String mtaSource;
	String mtaParam;
	String mtaElement;
	
	public CouponAdapter(BaseActivity context, List<MiaoShaCouponEntity> coupons, String activityId) {
		this.inflater = LayoutInflater.from(context);
		this.coupons.addAll(coupons);
		this.activity = context;
		this.activityId = activityId;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
		// Inflating with a null parent means the layout params on the XML root are not applied to
		// the card.
		final View view = inflater.inflate(R.layout.miaosha_coupon, null);
		return new CouponViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final MiaoShaCouponEntity entity = coupons.get(position);
		CouponViewHolder itemHolder = (CouponViewHolder) holder;
		// An entity without coupon info clears the recycled holder's texts and click.
		if (entity.getMiaoShaCouponInfo() != null) {
			itemHolder.valueText.setText(entity.getMiaoShaCouponInfo().value);
			itemHolder.contentText.setText(entity.getMiaoShaCouponInfo().content);
			// The checks run in a fixed order of precedence. For example, an entity with
			// moduleStatus "2", canUserGet "Y" and canUserNowGet "N" skips the first two checks
			// and is shown as received. If both canUserNowGet and isEmpty allow it, the card falls
			// through to the claimable branch.
			if ("1".equals(entity.moduleStatus)) {
				showAvailable(itemHolder);
				// In this branch the card keeps its available styling, but clicks are turned off
				// and the unclaimed overlay is shown.
				itemHolder.itemView.setClickable(false);
				itemHolder.unclaimedLayout.setVisibility(View.VISIBLE);
			} else if ("N".equals(entity.canUserGet)) {
				showExhausted(itemHolder);
			} else if ("N".equals(entity.canUserNowGet)) {
				showReceived(itemHolder);
			} else {
				if ("Y".equals(entity.getMiaoShaCouponInfo().isEmpty)) {
					showExhausted(itemHolder);
				} else {
					// This is the only branch that attaches a click listener. A new listener is
					// made on each bind, so it always refers to the entity now in this holder.
					itemHolder.unclaimedLayout.setVisibility(View.GONE);
					itemHolder.itemView.setClickable(true);
					showAvailable(itemHolder);
					itemHolder.itemView
							.setOnClickListener(new CouponCardClickListener(this, entity, itemHolder));
				}
			}
		} else {
			itemHolder.valueText.setText("");
			itemHolder.contentText.setText("");
			itemHolder.itemView.setOnClickListener(null);
			itemHolder.itemView.setClickable(false);
		}
	}

	/**
	 * Also called by the request updaters after a successful or repeated claim. It applies the
	 * grey styling, shows the received stamp and turns off clicks.
	 */
	final void showReceived(CouponViewHolder holder) {
		holder.unclaimedLayout.setVisibility(View.GONE);
		showUnavailable(holder);
		holder.couponIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.miaosha_coupon_received));
		holder.couponIcon.setVisibility(View.VISIBLE);
		holder.itemView.setClickable(false);
	}

	/**
	 * Same steps as showReceived but with the exhausted stamp. ExhaustedStateUpdater calls it
	 * after a claim is rejected as ended.
	 */
	final void showExhausted(CouponViewHolder holder) {
		holder.unclaimedLayout.setVisibility(View.GONE);
		showUnavailable(holder);
		holder.couponIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.miaosha_coupon_complet));
		holder.couponIcon.setVisibility(View.VISIBLE);
		holder.itemView.setClickable(false);
	}

	/**
	 * The stamp is made INVISIBLE rather than GONE, so the layout keeps its space and cards line
	 * up the same in every state.
	 */
	private void showAvailable(CouponViewHolder itemHolder) {
		itemHolder.valueText.setTextColor(0xffF02B2B);
		itemHolder.contentText
				.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.miaosha_coupon_content_red));
		itemHolder.tagText.setTextColor(0xffF02B2B);
		itemHolder.statusText.setTextColor(0xffF02B2B);
		itemHolder.couponIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Leaves the stamp visible, and every caller sets the stamp image right after this call.
	 */
	private void showUnavailable(CouponViewHolder itemHolder) {
		itemHolder.valueText.setTextColor(0xffCACACA);
		itemHolder.contentText
				.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.miaosha_coupon_content_gray));
		itemHolder.tagText.setTextColor(0xffCACACA);
		itemHolder.statusText.setTextColor(0xffCACACA);
		itemHolder.couponIcon.setVisibility(View.VISIBLE);
		itemHolder.itemView.setClickable(false);
	}

	@Override
	public final int getItemCount() {
		return coupons.size();
	}

	final class CouponViewHolder extends RecyclerView.ViewHolder {
		private TextView valueText;
		private TextView contentText;
		/**
		 * Holds the same view as the inherited itemView. Inside this adapter, holder.itemView
		 * reads this field.
		 */
		private View itemView;
		private TextView tagText;
		private TextView statusText;
		private SimpleDraweeView couponIcon;
		private RelativeLayout unclaimedLayout;

		public CouponViewHolder(View v) {
			super(v);
			valueText = (TextView) v.findViewById(R.id.miaosha_coupon_value);
			contentText = (TextView) v.findViewById(R.id.miaosha_coupon_content);
			itemView = v;
			tagText = (TextView) v.findViewById(R.id.miaosha_coupon_yangjiao);
			statusText = (TextView) v.findViewById(R.id.miaosha_coupon_text);
			couponIcon = (SimpleDraweeView) v.findViewById(R.id.miaosha_coupon_chuo);
			unclaimedLayout = (RelativeLayout) v.findViewById(R.id.miaosha_coupon_nobegain);
		}
	}

	/**
	 * Must be called before any card is tapped, or the tracking events carry null ids.
	 */
	public final void setMtaParams(String pageId, String source, String param, String element) {
		this.mtaPageId = pageId;
		this.mtaSource = source;
		this.mtaParam = param;
		this.mtaElement = element;
	}
}
