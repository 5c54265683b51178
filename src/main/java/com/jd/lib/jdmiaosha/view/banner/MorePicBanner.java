/*
 * Horizontally scrolling row of picture cards, each with a tag image, a main picture and two text
 * lines, sized so two cards span the screen width. bindEntity stores the entity and builds the
 * layout once. refresh, from RefreshListener, resets the height, removes every child and rebuilds
 * from the stored entity, so card sizes follow the current screen width. Clicking a card sends its
 * entry to bindItem, which logs the click and runs the jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;
import com.jd.lib.jdmiaosha.view.listener.RefreshListener;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class MorePicBanner extends BaseBannerView implements RefreshListener {

    /**
     * Kept for refresh. The field has no initializer, so the value bindEntity assigns during the
     * base constructor is not overwritten.
     */
    private MiaoShaListBannerEntity entity;
    private HorizontalScrollView scrollView;

    public MorePicBanner(Context context, MiaoShaListBannerEntity entity, int index,int slot, BannerActionListener holder) {
        super(context, entity, index, slot, holder);
    }

    @Override
    protected final void bindEntity(MiaoShaListBannerEntity entity) {
        this.entity = entity;
        // The entity is stored before this check, so refresh still sees it, but an empty list
        // leaves layout params unset.
        if (entity == null || entity.moduleList == null || entity.moduleList.size() == 0) {
            return;
        }

        // Height is 232 design units scaled by ScreenScale, the same value refresh restores.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.getScaledWidth(232)));

        buildLayout(entity);
    }

    private void buildLayout(MiaoShaListBannerEntity entity){
        // A non-empty borderColor wins; bgImg is used only when borderColor is empty, as a
        // full-size image drawn behind every child added later.
        if (!TextUtils.isEmpty(entity.borderColor)) {
            setBackgroundColor(MiaoShaHelper.parseColorOr(entity.borderColor, 0xfff3f3f3));
        }else if(!TextUtils.isEmpty(entity.bgImg)){
            SimpleDraweeView bg = new SimpleDraweeView(getContext());
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(bg,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            JDImageUtils.displayImage(entity.bgImg, bg, null, false);
        }

        // After removeAllViews in refresh the line has no parent again and is re-added; the parent
        // check avoids adding a view that already has one, which Android rejects.
        if (this.image != null && this.imageParams != null && this.image.getParent() == null) {
            addView(this.image, this.imageParams);
        }

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        addView(scrollView);
        scrollView.addView(container);

        // Each pass adds a card before checking its entry, so a null entry leaves an empty card
        // and child i always matches entry i for the click loop below.
        for (int i = 0; i < entity.moduleList.size(); i++) {
            // The cast requires the inflated layout's root to be a RelativeLayout.
            RelativeLayout item = (RelativeLayout) ImageUtil.inflate(getContext(), R.layout.miaosha_headfloor_morepic_item_layout, null);
            LinearLayout.LayoutParams lp;

            // Width subtracts three 10-unit gaps plus 28 units and splits the rest between two
            // cards; e.g. on a 720-px screen where scaled values equal their design values, (720 -
            // 30 - 28) / 2 = 331 px.
            lp = new LinearLayout.LayoutParams((ScreenScale.getScreenSize().x - ScreenScale.getScaledWidth(10) * 3 - ScreenScale.getScaledWidth(28)) / 2, ScreenScale.getScaledWidth(192));

            // Exactly two cards get a 20-unit left margin and any other count gets 10; every card
            // gets a 20-unit top margin.
            lp.setMargins(entity.moduleList.size() == 2 ? ScreenScale.getScaledWidth(20) : ScreenScale.getScaledWidth(10), ScreenScale.getScaledWidth(20), 0, 0);

            container.addView(item, lp);

            MiaoShaListBannerImgEntity banner = entity.moduleList.get(i);
            if (banner == null) {
                continue;
            }

            SimpleDraweeView label = (SimpleDraweeView) item.findViewById(R.id.id_miaosha_headfloor_morepic_item_tag);
            SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.id_miaosha_headfloor_morepic_item_pic);
            TextView title1 = (TextView) item.findViewById(R.id.id_miaosha_headfloor_morepic_item_top_title);
            TextView title2 = (TextView) item.findViewById(R.id.id_miaosha_headfloor_morepic_item_bottom_title);

            JDImageUtils.displayImage(banner.labelImg, label, null, false);
            JDImageUtils.displayImage(banner.img, img, null,true);

            title1.setText(banner.activityName);

            title2.setText(banner.operatorWord);
        }

        // Listeners are attached in a second pass matched by index, skipping null entries, so
        // empty cards stay unclickable.
        for (int i = 0; i < entity.moduleList.size(); i++) {
            MiaoShaListBannerImgEntity banner = entity.moduleList.get(i);
            if(container.getChildAt(i)!=null && banner!=null){
                container.getChildAt(i).setOnClickListener(new MorePicClickListener(this,banner));
            }
        }
    }

    @Override
    protected final void bindItem(MiaoShaListBannerImgEntity entity) {
        // Logs with the jump's srv only when a jump exists; execJump runs regardless.
        if (entity.jump != null) {
            JDMtaUtils.onClickWithPageId(getContext(), "HandSeckill_ActivityForm", "MiaoShaActivity", entity.jump.getSrv(), "HandSeckill_Main");
        }
        JumpUtil.execJump(getContext(), entity.jump, 0);
    }

    @Override
    public final void refresh() {
        // Requires layout params to exist already, which bindEntity sets only for a non-empty
        // module list.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ScreenScale.getScaledWidth(232);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
        // Clearing first keeps a rebuild from stacking duplicate cards, backgrounds and scroll
        // views on top of the old ones.
        removeAllViews();
        if (this.entity != null && this.entity.moduleList != null) {
            buildLayout(this.entity);
        }
    }
}
