/*
 * Pages a list of group entities in a ViewPager, inflating one three-product card per page. Each
 * card is bound through MiaoShaCardViewHolder with its own JDMiaoShaUtil countdown. The bound view
 * is cached by position, so a page that comes back is re-added rather than rebuilt. A separate
 * timer started in the constructor drives GroupCountdownListener, which raises elapsedMillis once
 * per tick. cancelCountdowns is the only place in this class where these timers are stopped.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaGroupNewProductEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaCardViewHolder;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class MiaoshaGroupPagerAdapter extends PagerAdapter
{
    private LayoutInflater inflater;
    /**
     * Adapter-wide timer, started in the constructor with a length of 864000 and the listener that
     * increments elapsedMillis.
     */
    private JDMiaoShaUtil countdown = new JDMiaoShaUtil();
    // 倒计时
    private ArrayList<JDMiaoShaUtil> countdowns = new ArrayList<>();
    private List<MiaoshaGroupNewProductEntity.ListEntity> groups;
    private Context context;
    private SparseArray<View> viewCache;
    /**
     * Starts at zero and only grows in 1000 ms steps; it is public, and each card holder is given
     * this adapter instance.
     */
    public long elapsedMillis = 0L;
    public MiaoshaGroupPagerAdapter(Context context, List<MiaoshaGroupNewProductEntity.ListEntity> groups)
    {
        viewCache = new SparseArray<View>();
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
        viewCache = new SparseArray<>();
        // If starting the timer throws, the error is only printed when Log.D is set, and the
        // adapter still pages normally with elapsedMillis left at zero.
        try {
            this.countdown.setCountdown(864000L, 0L, new GroupCountdownListener(this));
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getCount() {
        return groups.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A cached view was only detached by destroyItem, so it is added back as-is, keeping the
        // holder and countdown from its first binding.
        if (viewCache.get(position) != null) {
            container.addView(viewCache.get(position));
            view = viewCache.get(position);
        } else {
            view = inflater.inflate(R.layout.miaosha_newproduct_group_item_3product, container, false);
            try {
                // Each fresh inflation gets its own timer, recorded in countdowns so
                // cancelCountdowns can reach it.
                JDMiaoShaUtil countdown = new JDMiaoShaUtil();
                countdowns.add(countdown);
                MiaoShaCardViewHolder cardViewHolder = new MiaoShaCardViewHolder(this.context, countdown, groups.get(position), position, this);
                cardViewHolder.bindView(view);
                // The view is cached only after binding returns normally.
                viewCache.put(position, view);
                container.addView(view);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
                // If binding threw before the view was attached, the unbound view is still added
                // so the pager has a view for this position.
                if (view.getParent() == null) {
                    container.addView(view);
                }
            }
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in viewCache for reuse by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Any exception ends the loop early and is swallowed, so later timers in the list may stay
     * running. The list is not cleared, so a second call cancels the same timers again.
     */
    public final void cancelCountdowns() {
        try {
            if (countdown != null) {
                countdown.countdownCancel();
            }
            if (countdowns != null) {
                for (int i = 0; i < countdowns.size(); i++) {
                    if (countdowns.get(i) != null) {
                        countdowns.get(i).countdownCancel();
                    }
                }
            }
        } catch (Exception ee) {
        }
    }
}
