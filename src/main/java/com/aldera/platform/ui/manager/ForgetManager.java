package com.aldera.platform.ui.manager;

/**
 * The forgotten-password screens. clear() closes every screen registered here once the new
 * password is set.
 */
public class ForgetManager extends ActivityManager {

    private static ForgetManager ourInstance = new ForgetManager();

    public static ForgetManager getInstance() {
        return ourInstance;
    }

    @Override
    public void clear() {
        exit();
    }
}
