package com.jd.lib.jdgoddess.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the content pages of the channel page that are on screen, so the activity can pause them
 * all (their videos) when it goes to the background.
 */
public final class GoddessPageManager {

    /** A page that holds something to pause, such as a playing video. */
    public interface Page {
        void pause();
    }

    private static final GoddessPageManager INSTANCE = new GoddessPageManager();

    private final List<Page> pages = new ArrayList<>();

    private GoddessPageManager() {
    }

    public static GoddessPageManager getInstance() {
        return INSTANCE;
    }

    public void addPage(Page page) {
        if (page != null && !pages.contains(page)) {
            pages.add(page);
        }
    }

    public void removePage(Page page) {
        pages.remove(page);
    }

    public void pauseAll() {
        for (Page page : new ArrayList<>(pages)) {
            page.pause();
        }
    }
}
