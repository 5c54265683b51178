// Stand-in for the host SDK's singleton that hands out the host Application. The application is
// the one set by setApplication(), else the process's current application.
package com.weltetia.jdsdk;

import android.app.Application;

public class JdSdk {

    private static final JdSdk INSTANCE = new JdSdk();

    private volatile Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        Application app = application;
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return app;
    }
}
