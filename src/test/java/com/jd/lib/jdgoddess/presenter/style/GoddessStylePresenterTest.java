/*
 * Checks that GoddessStylePresenter.parseFloors keeps only usable floors. From a vote floor, an
 * advertisements floor and a tab floor with an empty tabList, only the advertisements floor should
 * remain, with its card title parsed.
 */
package com.jd.lib.jdgoddess.presenter.style;

import static org.junit.Assert.assertEquals;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;

import org.junit.Test;

import java.util.List;

public class GoddessStylePresenterTest {

    @Test
    public void floorsOfOtherTemplatesAndTabFloorsWithoutTabsAreDropped() {
        List<FloorEntity> floors = GoddessStylePresenter.parseFloors(JDJSONArray.parseArray("["
                + "{\"template\": \"GODDESS_VOTE\"},"
                + "{\"template\": \"GODDESS_ADVERTISEMENTS\", \"width\": 750, \"height\": 900,"
                + " \"adsList\": [{\"id\": \"1\", \"title\": \"Card\"}]},"
                + "{\"template\": \"GODDESS_TAB\", \"tabList\": []}]"));
        assertEquals(1, floors.size());
        assertEquals("GODDESS_ADVERTISEMENTS", floors.get(0).template);
        assertEquals("Card", floors.get(0).adsList.get(0).title);
    }
}
