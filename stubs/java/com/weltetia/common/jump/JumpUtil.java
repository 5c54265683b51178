// Stand-in for the host's navigation ("jump") service: the destinations belong to the host app, so this starts
// an ACTION_VIEW Intent for "jdhost://jump?des=<des>&params=<params JSON>&srv=<srv>&from=<n>", for a run to observe.
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.entity.JumpEntity;

public class JumpUtil {
    public static void execJump(Context context, JumpEntity entity, int from) {
        if (context == null || entity == null || TextUtils.isEmpty(entity.des)) {
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("jdhost").authority("jump")
                .appendQueryParameter("des", entity.des)
                .appendQueryParameter("params", entity.params == null ? "" : entity.params);
        if (entity.srv != null) {
            builder.appendQueryParameter("srv", entity.srv);
        }
        builder.appendQueryParameter("from", String.valueOf(from));
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("JumpUtil", "no page for " + intent.getData());
        }
    }
}
