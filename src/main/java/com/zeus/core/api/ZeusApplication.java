package com.zeus.core.api;

import android.app.Application;

import com.zeus.core.impl.ZeusSDK;

/**
 * The SDK's application: starts the SDK with the app.
 */
public class ZeusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ZeusSDK.getInstance().init(this);
    }

}
