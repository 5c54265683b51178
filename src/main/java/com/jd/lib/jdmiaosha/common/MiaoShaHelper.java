/*
 * Static helpers shared by these screens. They build cache keys for session start times, classify
 * products by their specialKill and miaoSha fields, style tag labels, show a short-lived popup
 * toast, set or cancel reminders, and send subscription, data-commit and exposure requests. The
 * reminder methods read the start time from MiaoShaTimeCache under a key built by
 * buildStartTimeKey or buildStartTimeKeyByProduct, so that time must have been saved under the
 * same key first, or 0 is used. Network calls are added to an asynchronous HTTP pool and return at
 * once without a result.
 */
package com.jd.lib.jdmiaosha.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;
import java.util.regex.Pattern;

public final class MiaoShaHelper {
    /** 校验16进制Color */
    public static boolean isHexColor(String hexcolor) {
        if (TextUtils.isEmpty(hexcolor)) {
            return false;
        }
        // Accepts # followed by 6 hex digits, or by 8 digits with an alpha pair first. "#ff0000"
        // and "#80ff0000" match, while "#fff" and "ff0000" do not.
        String hexModel = "^#([a-fA-F0-9]{2})?[a-fA-F0-9]{6}$";
        Pattern pattern = Pattern.compile(hexModel);
        return pattern.matcher(hexcolor).matches();
    }

    /** 构造秒杀Key */
    public static String buildNewProductKey(long time) {
        String ret = "miaosha_newproduct_0";
        try {
            // The time is appended as it is, so 1500 gives "miaosha_newproduct_1500".
            ret = "miaosha_newproduct_" + time;
        } catch (Exception e) {
        }
        return ret;

    }

    /** 构造秒杀Key */
    public static String buildNextTimeKey(long time) {
        String ret = "miaosha_newproduct_nexttime_0";
        try {
            ret = "miaosha_newproduct_nexttime_" + time;
        } catch (Exception e) {
        }
        return ret;

    }

    /** 构造场次Key */
    public static String buildStartTimeKey(String prefix, List<Product> itemList) {
        // Only the first item's display start time is used. A null or empty list, or a null first
        // item, gives prefix + "0", so "k" becomes "k0".
        if (itemList == null || itemList.size() <= 0 || itemList.get(0) == null)
            return prefix + "0";
        else
            return prefix + itemList.get(0).getStartTimeShow();
    }

    /** 构造场次Key */
    public static String buildStartTimeKeyByProduct(String prefix, Product product) {
        // Same fallback as buildStartTimeKey: a null product gives prefix + "0".
        if (product == null)
            return prefix + "0";
        else
            return prefix + product.getStartTimeShow();
    }

    /** 普通拼接Key */
    public static String concatStrings(String base, String value) {
        // Same as base + value. A null argument becomes the text "null".
        return String.format("%s%s", base, value);
    }

    public static long getStartTimeMills(List<Product> itemList) {
        // Only the first item is consulted. A null or empty list, or a null first item, gives 0.
        if (itemList == null || itemList.size() <= 0 || itemList.get(0) == null)
            return 0;
        else
            return itemList.get(0).startTimeMills;
    }

    public static long getProductStartTime(Product product) {
        if (product == null)
            return 0;
        else
            return product.startTimeMills;
    }

    /** 展示Toast */
    public static void showToastWindow(final BaseActivity activity, View parent0,
            PopupWindow popupWindow) {
        // Does nothing when the popup or the anchor is null. activity is not checked, and a
        // failure there is caught and printed.
        if (popupWindow != null && parent0 != null) {
            try {
                popupWindow.showAtLocation(parent0, Gravity.CENTER, 0, 0);
                // Hands a ToastDismissTask and 3000 to activity.post. When that task runs, it
                // dismisses the popup only if it is still showing.
                activity.post(new ToastDismissTask(popupWindow), 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 设置Tag文字 */
    private static void setTagText(TextView textView, String text) {
        // Empty text hides the label rather than showing it blank.
        if (!TextUtils.isEmpty(text)) {
            if (text.length() <= 3) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Texts longer than 3 characters have each literal backslash-n pair turned into a
                // real line break, so a tag sent as "new\narrival" shows on two lines.
                text = text.replaceAll("\\\\n", "\\\n");
            }
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /** 检查提醒 */
    public static boolean checkReminder(String type, String ids, String cacheKey) {
        boolean set = false;
        // Any Throwable is printed and reported as false, so false means either that no reminder
        // is set or that the check failed.
        try {
            set =
                    JDReminderNewUtils.checkReminder(type, ids, MiaoShaTimeCache.getInstance()
                            .getStartTime(cacheKey));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return set;
    }

    /** 设置提醒 */
    public static boolean setOrCancelReminder(BaseActivity activity, boolean reminder, View view,
            Product product, String cacheKey) {
        boolean ret = true;
        try {
            // Uses the product id and falls back to parsing skuId as a Long. A non-numeric skuId
            // or a null product throws, the error is caught below, and the method returns true
            // with nothing done.
            Long id = product.getId() == null ? Long.valueOf(product.getSkuId()) : product.getId();
            if (reminder) {
                // The default payload opens the product detail, for example
                // {"des":"productDetail","params":"{\"skuId\":\"123\"}"}.
                String skuParams = new ReportParamsBuilder("productDetail")
                        .addParam("skuId", id + "").toJsonString();
                // For specialKill 2, 3 or 4 with a jump whose des is non-empty, the product's own
                // jump JSON replaces the default payload.
                if (isSpecialKillWithJump(product) && hasDetailJump(product.goodsDetailJump)) {
                    skuParams = product.goodsDetailJump.toJsonString();
                }
                JDReminderNewEntity.ReminderBuilder entity =
                        new JDReminderNewEntity.ReminderBuilder("SECKILL",
                                "\u79d2\u6740", String.valueOf(id),
                                product.getName(), MiaoShaTimeCache.getInstance().getStartTime(
                                        cacheKey), skuParams);
                // Only the set path returns the utility's result. The cancel path leaves ret true
                // and shows the "off" toast anchored on view.
                ret = JDReminderNewUtils.setReminder(entity.build());
            } else {
                JDReminderNewUtils.cancelReminder("SECKILL",
                        String.valueOf(id), MiaoShaTimeCache.getInstance().getStartTime(cacheKey));
                MiaoShaHelper.showToastWindow(
                        activity,
                        view,
                        MiaoShaHelper.createLimitBuyToast(activity,
                                activity.getString(R.string.limit_buy_button_text_off),
                                R.drawable.app_toast_exclamation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** 设置新品提醒 */
    public static void setOrCancelNewReminder(boolean reminder, long newGoodsId, String name,
            String cacheKey) {
        try {
            if (reminder) {
                // The payload carries newGoodsId instead of skuId. Unlike setOrCancelReminder,
                // nothing is returned and no toast is shown.
                String skuParams =
                        new ReportParamsBuilder("seckill_newproduct").addParam("newGoodsId",
                                String.valueOf(newGoodsId)).toJsonString();
                JDReminderNewEntity.ReminderBuilder entity =
                        new JDReminderNewEntity.ReminderBuilder("SECKILLNEW",
                                "\u65b0\u54c1\u79d2\u6740",
                                String.valueOf(newGoodsId), name, MiaoShaTimeCache.getInstance()
                                        .getStartTime(cacheKey), skuParams);
                JDReminderNewUtils.setReminder(entity.build());
            } else {
                JDReminderNewUtils.cancelReminder("SECKILLNEW",
                        String.valueOf(newGoodsId), MiaoShaTimeCache.getInstance()
                                .getStartTime(cacheKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TOAST
     */
    public static PopupWindow createLimitBuyToast(Context context, String text, int rsid) {
        PopupWindow popupWindow = new PopupWindow(context);
        try {
            int screenWidth = DPIUtil.getWidth();
            // Integer division: a 1080px screen loses 154px and gives a width of 926px. The height
            // is a fixed 120dp.
            int diffWidth = screenWidth / 7;
            popupWindow.setWidth(screenWidth - diffWidth);
            popupWindow.setHeight(DPIUtil.dip2px(120));
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.miaosha_auracolor_51555b_corners));

            View view = ImageUtil.inflate(context, R.layout.miaosha_aura_limit_buy_toast, null);
            popupWindow.setContentView(view);
            // 	设置动画
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            //	允许焦点
            popupWindow.setFocusable(true);
            //	允许弹出框以外可触摸
            popupWindow.setOutsideTouchable(true);

            TextView toastTv = (TextView) view.findViewById(R.id.app_limit_buy_toast_text);
            ImageView icon = (ImageView) view.findViewById(R.id.app_limit_buy_toast_icon);
            toastTv.setText(text);
            icon.setImageResource(rsid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;
    }

    /** 设置TAG */
    public static void setTagView(TextView tagView, int tagStatus, String tagMessage) {
        // Zero or a negative status hides the tag. Statuses 1, 2, 4, 5 and 6 show a background
        // plus the message, 10 to 13 and Integer.MAX_VALUE show an image background with empty
        // text, and any other positive value, such as 3 or 7, hides the tag.
        if (tagStatus > 0) {
            tagView.setVisibility(View.VISIBLE);
            switch (tagStatus) {
                case 1:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag1);
                    setTagText(tagView, tagMessage);
                    break;
                case 2:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag2);
                    setTagText(tagView, tagMessage);
                    break;
                case 4:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag4);
                    setTagText(tagView, tagMessage);
                    break;
                case 5:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag5);
                    setTagText(tagView, tagMessage);
                    break;
                case 6:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag6);
                    setTagText(tagView, tagMessage);
                    break;
                case 10:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag10);
                    tagView.setText("");
                    break;
                case 11:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag11);
                    tagView.setText("");
                    break;
                case 12:
                    tagView.setBackgroundResource(R.drawable.miaosha_aura_tag12);
                    tagView.setText("");
                    break;
                case 13:
                    tagView.setBackgroundResource(R.drawable.miaosha_tag_meizhuang);
                    tagView.setText("");
                    break;
                case Integer.MAX_VALUE:
                    tagView.setBackgroundResource(R.drawable.miaosha_star_goods_icon);
                    tagView.setText("");
                    break;
                default:
                    tagView.setVisibility(View.GONE);
                    break;
            }
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /** 发送订阅请求 */
    public static void sendClockRequest(String spuId, boolean isClock, boolean isNewGoods) {
        // Queues a miaoShaClock request with state 1 when isClock is true and 2 otherwise.
        // clockType is added only for new goods, and no callback is attached.
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("miaoShaClock");
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.putJsonParam("spuId", spuId);
        if (isClock) {
            setting.putJsonParam("state", 1);
        } else {
            setting.putJsonParam("state", 2);
        }
        if (isNewGoods) {
            setting.putJsonParam("clockType", "seckillnewgoods");
        }
        setting.setEffect(0);
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /** specialKill 为 1 的商品 */
    public static boolean isSeckillProduct(Product product) {
        boolean flag = false;
        // A null product or a null specialKill counts as false.
        if (product != null && product.getSpecialKill() != null
                && product.getSpecialKill() == 1) {
            flag = true;
        }
        return flag;
    }

    /** 特价商品 */
    public static boolean isSpecialPriceProduct(Product product) {
        boolean flag = false;
        if (product != null
                && product.getSpecialKill() != null
                && product.getSpecialKill() == 2) {
            flag = true;
        }
        return flag;
    }

    /** 秒杀商品带跳转 */
    public static boolean isSpecialKillWithJump(Product product) {
        boolean flag = false;
        // Type 2 is included here, so a specialKill 2 product passes both this check and
        // isSpecialPriceProduct.
        if (product != null
                && product.getSpecialKill() != null
                && (product.getSpecialKill() == 2
                        || product.getSpecialKill() == 3 || product
                        .getSpecialKill() == 4)) {
            flag = true;
        }
        return flag;
    }

    /** 秒杀商品带跳转 类型4 */
    public static boolean isSpecialKillFour(Product product) {
        boolean flag = false;
        if (product != null
                && product.getSpecialKill() != null
                && product.getSpecialKill() == 4) {
            flag = true;
        }
        return flag;
    }

    public static boolean hasDetailJump(JumpEntity entity) {
        // A jump counts only when its des is non-empty.
        return entity != null && !TextUtils.isEmpty(entity.des);
    }

    /** 非秒杀商品（getMiaoSha() 为 false） */
    public static boolean isNotMiaoSha(Product product) {
        boolean flag = false;
        // Only an explicit false counts, so a null miaoSha value returns false.
        if (product != null && product.getMiaoSha() != null && product.getMiaoSha() == false) {
            flag = true;
        }
        return flag;
    }

    public static int parseColorOr(String color, int or) {
        // Falls back to or for empty text or for anything Color.parseColor rejects: "red" parses,
        // while "#12" returns or.
        if (!TextUtils.isEmpty(color)) {
            try {
                int result =  Color.parseColor(color);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return or;
    }

    /**
     * 跳转商品详情，已登录时提交 seckillDataCommit
     *
     * @param context
     * @param entity
     */
    public static void openNewProductDetail(Context context, MiaoShaNewProductPageEntity entity) {
        if (entity == null) {
            return;
        }
        DeeplinkProductDetailHelper.startProductDetail(context, DeeplinkProductDetailHelper.BundleBuilder
                .from(entity.skuId)
                .imageTitlePrice(entity.newGoodsImg, entity.skuName, entity.getJdPrice())
                .personas()
                .build());
        // The detail page opens first. The non-POST seckillDataCommit request is queued only for a
        // logged-in user, and its outcome is not observed.
        if (LoginUserBase.hasLogin()) {
            HttpSetting setting = new HttpSetting();
            setting.setHost(Configuration.getPortalHost());
            setting.setPost(false);
            setting.setLocalFileCache(false);
            setting.setOnTouchEvent(true);
            setting.setEffect(0);
            setting.setFunctionId("seckillDataCommit");
            setting.putJsonParam("newGoodsId", entity.id);
            HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        }
    }

    public static boolean isTypeOne(int homeLayoutType) {
        // Only layout type 1 returns true.
        switch (homeLayoutType) {
            case 1:
                return true;
            default:
                return false;
        }

    }

    public static void sendExposure(Context context, String eventId, String eventParam,
                                    Object page, String pageName, String pageId) {
        // Reorders the arguments for the analytics call: page id before page name, then the event
        // id and parameter, followed by three empty fields.
        JDMtaUtils.sendExposureData(context, page, pageId, pageName,
                eventId, eventParam, "", "", "");
    }

}
