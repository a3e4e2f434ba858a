/*
 * Application subclass whose onCreate stores the running instance in a private static field before
 * any activity is created.
 */
package com.km.life.realgirl;

import android.app.Application;

public class ApplicationController extends Application {

    public static final String TAG = ApplicationController.class.getSimpleName();
    private static ApplicationController instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
