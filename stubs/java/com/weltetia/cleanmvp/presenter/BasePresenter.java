// Stand-in for the host MVP library's BasePresenter: the base type of a screen's presenter, made by
// MvpBaseActivity.createPresenter().
package com.weltetia.cleanmvp.presenter;

public class BasePresenter {
}
