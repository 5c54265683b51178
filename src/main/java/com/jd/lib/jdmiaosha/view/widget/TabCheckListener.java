/*
 * Forwards tab check events to the tab group with the tab's entity and the autoJump flag; unchecks
 * are ignored.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class TabCheckListener implements MiaoshaTabView.OnTabCheckedListener {

    final MiaoshaTabGroup tabGroup;

    TabCheckListener(MiaoshaTabGroup group) {
        this.tabGroup = group;
    }

    @Override
    public final void onCheckChanged(MiaoshaTabView view, boolean checked, boolean autoJump) {
        if (checked)
            tabGroup.notifyTabChecked(view.getEntity(), autoJump);
    }

}
