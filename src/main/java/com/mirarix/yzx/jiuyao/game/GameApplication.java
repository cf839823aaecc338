/*
 * Registers one AppLifecycleHandler for every activity's lifecycle events when the process starts,
 * so MainActivity can query AppLifecycleHandler.isApplicationInBackground(), and unregisters it on
 * terminate.
 */
package com.mirarix.yzx.jiuyao.game;

import android.app.Application;

import com.valvatro.jsp.AppLifecycleHandler;

public class GameApplication extends Application {
    private AppLifecycleHandler lifecycleHandler = new AppLifecycleHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        //注册监听每个activity的生命周期
        registerActivityLifecycleCallbacks(lifecycleHandler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //移除监听
        unregisterActivityLifecycleCallbacks(lifecycleHandler);
    }
}
