package com.aldera.platform.ui.manager;

/**
 * The login screens. clear() closes every screen registered here once the login is done.
 */
public class LoginManager extends ActivityManager {

    private static LoginManager ourInstance = new LoginManager();

    public static LoginManager getInstance() {
        return ourInstance;
    }

    @Override
    public void clear() {
        exit();
    }
}
