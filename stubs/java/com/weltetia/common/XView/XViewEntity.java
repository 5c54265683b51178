// Stand-in for the host's XViewEntity: what an XView layer shows and how.
package com.weltetia.common.XView;

public class XViewEntity {
    /** The page the layer loads. */
    public String url;
    /** When true, the layer takes all touches while it is displayed. */
    public boolean isIntercepted;
    /** When true, the layer displays itself as soon as its page is ready. */
    public boolean needAutoDisplay;
}
