// Stand-in for the host SDK's server configuration: every API host is the one named by the
// system property "jdmiaosha.api.host" (host:port, default localhost:8080).
package com.weltetia.jdsdk.config;

public class Configuration {

    public static final String API_HOST_PROPERTY = "jdmiaosha.api.host";

    public static String getPortalHost() {
        return System.getProperty(API_HOST_PROPERTY, "localhost:8080");
    }

    public static String getNgwHost() {
        return getPortalHost();
    }
}
