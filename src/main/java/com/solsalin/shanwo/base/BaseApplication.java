/*
 * Calls Utils.init with the application when the process starts, before any activity runs.
 */
package com.solsalin.shanwo.base;

import android.app.Application;

import com.solsalin.shanwo.utils.Utils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
