// Stand-in for the host MVP library's BaseNavigator: the base type of a screen's navigator, made by
// MvpBaseActivity.createNavigator().
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
