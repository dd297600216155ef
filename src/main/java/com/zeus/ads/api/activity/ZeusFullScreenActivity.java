package com.zeus.ads.api.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity shown full screen, without a title bar.
 */
public class ZeusFullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
    }

}
