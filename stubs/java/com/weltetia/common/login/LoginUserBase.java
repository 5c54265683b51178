// Stand-in for the host's sign-in state: signed in iff the system property "jdmiaosha.login.user" holds a
// user name (default: signed out).
package com.weltetia.common.login;

public class LoginUserBase {
    public static final String LOGIN_USER_PROPERTY = "jdmiaosha.login.user";

    public static boolean hasLogin() {
        return !getLoginUserName().isEmpty();
    }

    /** The signed-in user's name, or "" when signed out. */
    public static String getLoginUserName() {
        String user = System.getProperty(LOGIN_USER_PROPERTY);
        return user == null ? "" : user.trim();
    }
}
