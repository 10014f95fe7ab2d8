/*
 * Records the running Application in a static field when it is created; getInstance returns null
 * before that happens.
 */
package com.mivorio.dev660523.app664900;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
