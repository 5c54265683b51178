// Stand-in for the host's sign-in flow: runs the action at once when signed in; otherwise it opens the host's
// login page (an ACTION_VIEW Intent for "jdhost://login") and the action does not run.
package com.weltetia.common.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("jdhost://login")));
        } catch (ActivityNotFoundException e) {
            Log.w("LoginUserHelper", "no login page");
        }
    }
}
