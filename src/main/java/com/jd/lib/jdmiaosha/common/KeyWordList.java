package com.jd.lib.jdmiaosha.common;

import java.util.ArrayList;

/**
 * Search keywords in the order they were last used, oldest first. Each keyword is kept once:
 * adding a keyword that is already there moves it to the end.
 */
public class KeyWordList<E> extends ArrayList<E> {

    @Override
    public boolean add(E keyWord) {
        remove(keyWord);
        return super.add(keyWord);
    }
}
