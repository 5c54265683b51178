/*
 * Passes a velocity to ParentRecyclerView: clears its flinging flag, then starts a vertical fling
 * with that velocity.
 */
package com.jd.lib.jdmiaosha.view.nest;

/**
 * 父类fling响应，处理外部fling到内部滚动列表fling
 */
final class ParentFlingListener
        implements FlingListener
{
    final ParentRecyclerView parent;

    ParentFlingListener(ParentRecyclerView recyclerView)
    {
        parent = recyclerView;
    }

    public void onFling(int i)
    {
        parent.flinging = false;
        parent.fling(0, i);
    }
}
