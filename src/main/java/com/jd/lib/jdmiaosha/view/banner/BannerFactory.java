/*
 * Maps a banner entity's pattern code to the matching BaseBannerView subclass. It returns null for
 * an unknown code, for an unmet module count, or for any exception thrown while building,
 * including a null entity or a null pattern.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.content.Context;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;

public final class BannerFactory {

    public static BaseBannerView create(Context context, MiaoShaListBannerEntity entity, int index, int slot,BannerActionListener holder){
        try {
            switch (entity.pattern){
                case "1-1":
                    return new SimpleBanner(context,entity,index,slot,holder);
                case "2-1":
                    return new HeroBanner(context,entity,index,slot,holder);
                case "2-2":
                    return new TwoImageBannerView(context,entity,index,slot,holder);
                case "2-3":
                    return new ThreeImageBannerView(context,entity,index,slot,holder);
                case "2-4":
                    return new ScrollPicBanner(context,entity,index,slot,holder);
                case "2-5":
                    // "2-5" needs at least two modules; with fewer it breaks out to the
                    // four-module check below.
                    if(entity.moduleList!=null && entity.moduleList.size()>1){
                        return new MorePicBanner(context,entity,index,slot,holder);
                    }
                    break;
                case "2-6":
                    break;
                default:
                    return null;
            }
            // Reached only from "2-5" with at most one module or from "2-6", so only "2-6" can
            // yield a FourLabelBannerView, e.g. "2-6" with four modules gives one, and with three
            // gives null.
            if(entity.moduleList!=null && entity.moduleList.size()==4){
                return new FourLabelBannerView(context,entity,index,slot,holder);
            }
        }catch (Exception e){}
        return null;
    }
}
