/*
 * Collects product exposure records for four sections in a singleton and reports each section as
 * one batch. Each append call adds a record to that section's buffer, with records joined by "_".
 * The matching send call passes the buffer to MiaoShaHelper.sendExposure with that section's event
 * and page ids, then swaps in an empty buffer so the next batch starts fresh. A send with an empty
 * buffer reports nothing. The new-brand section also keeps a list of ids to skip: addSkippedId
 * marks an id, the next append of that id is dropped and uses up the mark, and sending a new-brand
 * batch clears the list.
 */
package com.jd.lib.jdmiaosha.common;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;

public final class ExposureTracker {
    /**
     * Created lazily by getInstance and never reset in this class, so unsent records survive
     * across screens until a send call flushes them.
     */
    private static ExposureTracker instance;
    /**
     * 1、保存秒杀频道商品的曝光信息
     * 2、保存ArrayList用于记录要跳过的商品id
     */
    private StringBuffer seckillExpo, brandExpo, newBrandExpo, specialPriceExpo;
    
    /**
     * Raw list of ids whose next new-brand append is dropped. An id added twice needs two appends
     * to use up both marks, because each skip removes only one occurrence.
     */
    private ArrayList skippedIds;

    private ExposureTracker() {
        seckillExpo = new StringBuffer();
        brandExpo = new StringBuffer();
        newBrandExpo = new StringBuffer();
        specialPriceExpo = new StringBuffer();
        skippedIds = new ArrayList();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ExposureTracker getInstance() {
        if (instance == null) {
            instance = new ExposureTracker();
        }
        return instance;
    }

    /**
     * 秒杀频道商品曝光监控，拼接本地商品数据，后续发送
     */
    public final void appendSeckillExpo(String goodsId, String id, int index) {
        // Only goodsId is checked, so a null id is written as the text "null".
        if (TextUtils.isEmpty(goodsId) || seckillExpo == null) {
            return;
        }
        // The first record gets no leading separator: goodsId "A", index 2, id "B", followed by
        // "C", 3, "D", give "A#2#B_C#3#D".
        if (seckillExpo.length() == 0) {
            seckillExpo.append(goodsId + "#" + index + "#" + id);
        } else {
            seckillExpo.append("_");
            seckillExpo.append(goodsId + "#" + index + "#" + id);
        }
    }

    /** 秒杀频道商品曝光数据发送 */
    public final void sendSeckillExpo() {
        try {
            // Any exception from the context lookup or from sending is swallowed before the buffer
            // is replaced, so the records stay in place for a later send.
            Context context = JdSdk.getInstance().getApplication().getApplicationContext();
            if (context == null || seckillExpo == null) {
                return;
            }
            if (!TextUtils.isEmpty(seckillExpo.toString())) {
                MiaoShaHelper.sendExposure(context, "HandSeckill_ProductExpo",
                        seckillExpo.toString(), MiaoShaActivity.class.getName(), "", "HandSeckill_Main");
                // Replaced only after sendExposure returns, so the same records are not reported
                // twice.
                seckillExpo = new StringBuffer();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 品牌秒杀商品曝光监控，拼接本地商品数据，后续发送
     */
    public final void appendBrandExpo(String goodsId) {
        if (TextUtils.isEmpty(goodsId) || brandExpo == null) {
            return;
        }
        // Brand records are bare goods ids, so three calls with A, B and C give "A_B_C".
        if (brandExpo.length() == 0) {
            brandExpo.append(goodsId);
        } else {
            brandExpo.append("_");
            brandExpo.append(goodsId);
        }
    }

    /** 品牌秒杀商品曝光数据发送 */
    public final void sendBrandExpo() {
        try {
            Context context = JdSdk.getInstance().getApplication().getApplicationContext();
            if (context == null || brandExpo == null) {
                return;
            }
            if (!TextUtils.isEmpty(brandExpo.toString())) {
                MiaoShaHelper.sendExposure(context, "BrandMerge_ProductExpo",
                        brandExpo.toString(), MiaoShaActivity.class.getName(), "", "BrandMerge_Main");
                brandExpo = new StringBuffer();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 新品专场商品曝光监控，拼接本地商品数据，后续发送
     */
    public final void appendNewBrandExpo(String skuId, int index) {
        try {
            if (TextUtils.isEmpty(skuId) || newBrandExpo == null) {
                return;
            }
            //若包含在过滤集合中，移除并跳过后续的添加逻辑
            if (checkSkipIds(skuId)) {
                // Uses up one mark, so only the next append of this id is skipped and later
                // appends are recorded again.
                skippedIds.remove(skuId);
                return;
            }

            // Each record is skuId#index, so S1 at 0 and then S2 at 1 give "S1#0_S2#1".
            if (newBrandExpo.length() == 0) {
                newBrandExpo.append(skuId + "#" + index);
            } else {
                newBrandExpo.append("_");
                newBrandExpo.append(skuId + "#" + index);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 标明需要过滤的元素，下次拼接该id时跳过
     */
    public final void addSkippedId(String id) {
        // Empty ids and the literal text "null" are never marked.
        if (TextUtils.isEmpty(id) || "null".equals(id) || skippedIds == null)
            return;
        skippedIds.add(id);
    }

    /**
     * 检查当前的skuId是否被标记跳过
     * @param skuId skuId
     * @return true在集合中则需要跳过
     */
    private boolean checkSkipIds(String skuId) {
        return skippedIds != null && skippedIds.size() != 0 && skippedIds.contains(skuId);
    }

    /** 新品专场商品曝光数据发送 */
    public final void sendNewBrandExpo() {
        try {
            Context context = JdSdk.getInstance().getApplication().getApplicationContext();
            if (context == null || newBrandExpo == null) {
                return;
            }
            if (!TextUtils.isEmpty(newBrandExpo.toString())) {
                MiaoShaHelper.sendExposure(context, "NewBrandMerge_ProductExpo",
                        newBrandExpo.toString(), MiaoShaActivity.class.getName(), "", "NewBrandMerge_Main");
                // The skip list is cleared only when a non-empty batch is sent. Marks made while
                // the buffer is empty carry over to the next batch.
                newBrandExpo = new StringBuffer();
                //顺便清空集合
                skippedIds = new ArrayList();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 特价专场商品曝光监控，拼接本地商品数据，后续发送
     */
    public final void appendSpecialPriceExpo(String skuId, int index) {
        try {
            if (TextUtils.isEmpty(skuId) || specialPriceExpo == null) {
                return;
            }
            if (specialPriceExpo.length() == 0) {
                // Special-price records start with a space, then #index#skuId. Index 4 with S9
                // gives " #4#S9", and a second record at 5 with S8 makes " #4#S9_ #5#S8".
                specialPriceExpo.append(" #" + index + "#" + skuId);
            } else {
                specialPriceExpo.append("_");
                specialPriceExpo.append(" #" + index + "#" + skuId);
            }
        } catch (Exception e) {
        }
    }

    /** 特价专场商品曝光数据发送 */
    public final void sendSpecialPriceExpo() {
        try {
            Context context = JdSdk.getInstance().getApplication().getApplicationContext();
            if (context == null || specialPriceExpo == null) {
                return;
            }
            if (!TextUtils.isEmpty(specialPriceExpo.toString())) {
                MiaoShaHelper.sendExposure(context, "SpecialPrice_ProductExpo",
                        specialPriceExpo.toString(), MiaoShaActivity.class.getName(), "", "SpecialPrice_Main");
                specialPriceExpo = new StringBuffer();
            }
        } catch (Exception e) {
        }
    }


}
