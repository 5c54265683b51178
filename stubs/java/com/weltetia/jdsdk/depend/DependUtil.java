// Stand-in for the host SDK's dependency locator: getDepend().getUUID() gives a device id, here a
// random id made once per process.
package com.weltetia.jdsdk.depend;

import java.util.UUID;

public class DependUtil {

    public interface Depend {
        String getUUID();
    }

    private static final DependUtil INSTANCE = new DependUtil();

    private final String uuid = UUID.randomUUID().toString();

    private final Depend depend = () -> uuid;

    public static DependUtil getInstance() {
        return INSTANCE;
    }

    public Depend getDepend() {
        return depend;
    }
}
