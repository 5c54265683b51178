// Stand-in for the host MVP library's MvpBaseActivity: a BaseActivity that sets its layout from createLayout()
// and keeps the presenter and navigator made by createPresenter()/createNavigator().
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {
    private BasePresenter presenter;
    private BaseNavigator navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    /** The layout resource of the screen. */
    protected abstract int createLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = createPresenter();
        navigator = createNavigator();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }
}
