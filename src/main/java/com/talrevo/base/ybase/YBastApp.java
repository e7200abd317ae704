package com.talrevo.base.ybase;

import android.app.Application;
import android.content.Context;

import com.talrevo.base.yuts.YIActivityUtil;

/**
 * Base application: keeps the process-wide contexts and tracks the open activities.
 */
public class YBastApp extends Application {
    public static Context context;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
        YIActivityUtil.getInstance().register(this);
    }
}
