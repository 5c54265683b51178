// Stand-in for the host SDK's PDHelper: names the host's product-detail page (sent as an analytics field).
package com.weltetia.common.helper;

public class PDHelper {
    public static String getPDClassName() {
        return "ProductDetailActivity";
    }
}
