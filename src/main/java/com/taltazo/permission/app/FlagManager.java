/*
 * Keeps one process-wide boolean switch behind PermissionSwitch, created lazily with
 * double-checked locking; it starts false, setChecked overwrites it and reset returns it to false.
 */
package com.taltazo.permission.app;

import com.taltazo.permission.app.guide.PermissionSwitch;

public class FlagManager implements PermissionSwitch {

    private static volatile FlagManager instance;

    private boolean flag;

    private FlagManager() {

    }

    public static PermissionSwitch getInstance(){
        if (instance == null) {
            synchronized (FlagManager.class) {
                if (instance == null) {
                    instance = new FlagManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setChecked(boolean checked) {
        flag = checked;
    }

    @Override
    public boolean isChecked() {
        return flag;
    }

    /**
     * Same effect as setChecked(false).
     */
    @Override
    public void reset() {
        flag = false;
    }
}
