// Stand-in for the host's base-application setup (its plug-in framework): here it only starts Fresco,
// in Java-only mode so that it runs without native libraries.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

public class AuraGlobalSetting {
    public static void initJdMallBaseApplication(Application app) {
        // Fresco's statics outlive an Application, so a second start first shuts the old one down.
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        // Without test mode SoLoader.init fails where there is no native library directory.
        SoLoader.setInTestMode();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
