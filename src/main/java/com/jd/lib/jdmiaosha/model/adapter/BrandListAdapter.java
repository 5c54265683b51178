package com.jd.lib.jdmiaosha.model.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinleiItemFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinleiJuheFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrandProduct;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand floors of one brand-category page (MiaoShaPinleiItemFragment), one card per brand in the
 * brand card layout: background, logo, titles, a countdown line for countdown floors (floorType 1
 * with hasCountDown) and the first three products. A tap on the card or a product goes through
 * BrandFloorClickListener.
 */
public final class BrandListAdapter extends BaseAdapter {
    final MiaoShaPinleiItemFragment fragment;
    private final ArrayList<MiaoShaBrand> brands = new ArrayList<>();
    /** Local time (ms) of the answer the brands came in; their remaining times count from it. */
    private long refreshTime;
    final String mtaData;
    private final MiaoShaPinleiJuheFragment parentFragment;
    private final int tabPosition;
    private final ArrayList<JDMiaoShaUtil> countdownList = new ArrayList<>();

    public BrandListAdapter(MiaoShaPinleiItemFragment fragment, ArrayList<MiaoShaBrand> brands, long refreshTime,
                            String mtaData, MiaoShaPinleiJuheFragment parentFragment, int tabPosition) {
        this.fragment = fragment;
        this.mtaData = mtaData;
        this.parentFragment = parentFragment;
        this.tabPosition = tabPosition;
        setData(brands, refreshTime);
    }

    /**
     * Replaces the brands (copied) and the answer time; the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<MiaoShaBrand> brands, long refreshTime) {
        this.brands.clear();
        this.brands.addAll(brands);
        this.refreshTime = refreshTime;
    }

    /**
     * Exposure key of a row: the brand id, or "" past the end.
     */
    public String getExpoData(int position) {
        return position >= 0 && position < brands.size() ? String.valueOf(brands.get(position).id) : "";
    }

    /**
     * The live list of row timers, so the page can cancel them all.
     */
    public ArrayList<JDMiaoShaUtil> getCountdownList() {
        return countdownList;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FloorHolder holder;
        if (convertView == null) {
            convertView = ImageUtil.inflate(fragment.thisActivity, R.layout.miaosha_pinpai_item_layout, null);
            holder = new FloorHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FloorHolder) convertView.getTag();
        }
        // Rows drawn while this page is the parent's current tab count as seen.
        if (parentFragment != null && parentFragment.currentTab == tabPosition) {
            ExposureTracker.getInstance().appendBrandExpo(getExpoData(position));
        }
        MiaoShaBrand brand = brands.get(position);
        JDImageUtils.displayImage(brand.bgImg, holder.bgView);
        JDImageUtils.displayImage(brand.logoImg, holder.logoView);
        JDImageUtils.displayImage(brand.discountImg, holder.promoIconView);
        holder.titleView.setText(brand.title);
        holder.messageView.setText(brand.getSubTitle());
        bindTime(holder, brand);
        List<MiaoShaBrandProduct> goods = brand.goodsList;
        holder.skuLayout.setVisibility(goods == null || goods.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            bindSku(holder.skuViews[i], brand, goods != null && i < goods.size() ? goods.get(i) : null);
        }
        convertView.setOnClickListener(new BrandFloorClickListener(this, brand, null));
        return convertView;
    }

    /**
     * A countdown floor shows "to start" or "to end" with a running hh:mm:ss; other floors show no
     * time line. The row's previous timer is stopped first.
     */
    private void bindTime(FloorHolder holder, MiaoShaBrand brand) {
        if (holder.countdown != null) {
            holder.countdown.countdownCancel();
            countdownList.remove(holder.countdown);
            holder.countdown = null;
        }
        if (brand.floorType != 1 || !brand.hasCountDown) {
            holder.timeView.setVisibility(View.GONE);
            return;
        }
        holder.timeView.setVisibility(View.VISIBLE);
        long elapsed = System.currentTimeMillis() - refreshTime;
        boolean started = brand.startTimeRemain <= 0;
        String label = fragment.thisActivity.getString(started ? R.string.miaosha_brand_end : R.string.miaosha_brand_start);
        long left = (started ? Math.abs(brand.endTimeRemain) : brand.startTimeRemain) * 1000L - elapsed;
        BrandFloorCountdownListener listener = new BrandFloorCountdownListener(holder.timeView, label);
        holder.countdown = new JDMiaoShaUtil();
        listener.changed(null, left, holder.countdown.toHMS(left), 0);
        if (left > 0) {
            countdownList.add(holder.countdown);
            holder.countdown.setCountdown(0, left, listener);
        }
    }

    private void bindSku(View skuView, MiaoShaBrand brand, MiaoShaBrandProduct product) {
        if (product == null) {
            skuView.setVisibility(View.INVISIBLE);
            return;
        }
        skuView.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(product.imageurl, (SimpleDraweeView) skuView.findViewById(R.id.sku_pic));
        String rmb = fragment.thisActivity.getString(com.weltetia.common.R.string.yangjiao);
        TextView price = (TextView) skuView.findViewById(R.id.price);
        price.setText(rmb + product.getMiaoShaPriceWithOutZero());
        TextView jdPrice = (TextView) skuView.findViewById(R.id.jd_price);
        jdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        jdPrice.setText(TextUtils.isEmpty(product.jdPrice) ? "" : rmb + product.getJdPriceWithOutZero());
        // A sold-out product (miaoSha false) shows the sold-out label in place of its prices.
        skuView.findViewById(R.id.sold_out).setVisibility(product.miaoSha ? View.GONE : View.VISIBLE);
        price.setVisibility(product.miaoSha ? View.VISIBLE : View.INVISIBLE);
        jdPrice.setVisibility(product.miaoSha ? View.VISIBLE : View.INVISIBLE);
        skuView.setOnClickListener(new BrandFloorClickListener(this, brand, product));
    }

    /**
     * Views of one card; the three product slots reuse the same child ids inside their own layout.
     */
    static final class FloorHolder {
        final SimpleDraweeView bgView;
        final SimpleDraweeView logoView;
        final SimpleDraweeView promoIconView;
        final TextView titleView;
        final TextView messageView;
        final TextView timeView;
        final View skuLayout;
        final View[] skuViews = new View[3];
        JDMiaoShaUtil countdown;

        FloorHolder(View rootView) {
            bgView = (SimpleDraweeView) rootView.findViewById(R.id.brand_bg);
            logoView = (SimpleDraweeView) rootView.findViewById(R.id.brand_logo);
            promoIconView = (SimpleDraweeView) rootView.findViewById(R.id.promotion_icon);
            titleView = (TextView) rootView.findViewById(R.id.title);
            messageView = (TextView) rootView.findViewById(R.id.message);
            timeView = (TextView) rootView.findViewById(R.id.time_txt);
            skuLayout = rootView.findViewById(R.id.sku_layout);
            skuViews[0] = rootView.findViewById(R.id.sku_lauout1);
            skuViews[1] = rootView.findViewById(R.id.sku_lauout2);
            skuViews[2] = rootView.findViewById(R.id.sku_lauout3);
        }
    }
}
