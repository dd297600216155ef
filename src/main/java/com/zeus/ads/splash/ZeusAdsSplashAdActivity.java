/*
 * Runs a launch splash screen that first asks for privacy-policy consent, then shows a splash ad
 * in a full-screen container, and finally starts the next activity by class name, forwarding the
 * "magic_extra_data" extra. Consent results arrive through onAccept and onRefuse. Leaving is gated
 * by proceedToNext, whose nextPending flag is set and cleared by onResume, onPause and the ad
 * listener callbacks. A TimeoutHandler adds two timed fallbacks: a load timeout that reports an ad
 * error, and a forced close after the ad is shown. Static fields share the current ad's platform,
 * info and load state between the listener and the handler.
 */
package com.zeus.ads.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zeus.ads.api.activity.ZeusFullScreenActivity;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.IZeusSplashAdListener;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import java.lang.ref.WeakReference;

public class ZeusAdsSplashAdActivity extends ZeusFullScreenActivity implements OnPrivacyPolicyListener {

    private static final String TAG = ZeusAdsSplashAdActivity.class.getName();

    /**
     * Two-step gate for leaving: the first proceedToNext call only sets it, and the second starts
     * the next activity. onPause clears it, or sets it for three platforms, and listener callbacks
     * set it while paused.
     */
    private boolean nextPending = false;
    /**
     * Read by the listener callbacks to choose between leaving now and deferring to the next
     * onResume.
     */
    private boolean resumed;
    /**
     * Once an ad is clicked, back and home key events are no longer swallowed.
     */
    private boolean adClicked = false;

    /**
     * Static fields written by onAdShow and shared by every instance; the timeout handler reads
     * currentAdsInfo when it forces a close.
     */
    private static AdPlatform currentPlatform;
    private static AdsInfo currentAdsInfo;
    private static String currentPosId;
    /**
     * Volatile because the timeout handler reads it through isAdLoaded. It is false from the start
     * of showSplashAd until the ad loads or shows, or the load timeout fires, so the timeout error
     * is reported at most once.
     */
    private static volatile boolean adLoaded;

    private String extraData;
    private TimeoutHandler timeoutHandler;

    private ZeusSplashAd splashAd;
    private FrameLayout container;

    static boolean isAdLoaded(){
        return adLoaded;
    }

    /**
     * Example: the first onResume after onCreate finds nextPending false, so it sets it and
     * returns. A later onAdClose while resumed finds it true and calls startNextActivity.
     */
    private void proceedToNext() {
        LogUtils.d(TAG, "[next] ");
        if (!nextPending) {
            nextPending = true;
            return;
        }

        startNextActivity();
    }

    private void startNextActivity(){
        LogUtils.d(TAG, "[startNextActivity] ");
        // Dropping queued timeout messages keeps them from firing listener callbacks after the
        // switch.
        if (timeoutHandler != null){
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        try {
            // Loads the target by name through reflection. If lookup or startActivity throws, the
            // stack trace is printed and this activity stays open without finishing.
            Class nextActivity = Class.forName("{Next_Activity}");
            Intent intent = new Intent(this, nextActivity);
            intent.putExtra("magic_extra_data", extraData);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and home events are consumed, returning true, until an ad click sets adClicked; all
        // other keys go to the default dispatch.
        boolean hookEvent = event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME;
        if (hookEvent && !adClicked) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAccept() {
        if (container != null){
            showSplashAd(container);
        }else {
            startNextActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 28 and later, content is laid out edge to edge and into the display cutout on its
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which setContentView does
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String action = getIntent().getAction();
        LogUtils.w(TAG, "[action] " + action);
        //Avoid focused activity was duplicated.
        if (!Intent.ACTION_MAIN.equals(action)) {
            LogUtils.w(TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            // The intent is passed to the platform lifecycle before finishing, so it still reaches
            // the running instance.
            ZeusPlatform.Lifecycle.onNewIntent(getIntent());
            finish();
            return;
        }

        //If focused activity is not the root of the task, finish it.
        if (!isTaskRoot()) {
            LogUtils.w(TAG, "isTaskRoot: false");
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            extraData = intent.getStringExtra("magic_extra_data");
        }

        container = new FrameLayout(this);
        //Add splash background.
        int drawId = getResources().getIdentifier("zeus_ads_splash_bg", "drawable", getPackageName());
        if (drawId != 0){
            ImageView imgBg = new ImageView(this);
            imgBg.setImageResource(drawId);
            imgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imgBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The consent result comes back through onAccept or onRefuse, which this activity
        // implements.
        ZeusSDK.getInstance().showPrivacyPolicy(this, false, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "[onDestroy] ");
        // Cancels pending timeout messages and destroys the ad. Exceptions from the ad SDK are
        // printed, not rethrown.
        if (timeoutHandler != null){
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        try {
            if (splashAd != null){
                splashAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        LogUtils.d(TAG, "[onPause] ");
        // For these platforms the flag is set on pause, so the next onResume starts the next
        // activity at once. For all others, resume only sets the flag again, unless the ad closed
        // or failed while paused.
        nextPending = false;
        if (currentPlatform == AdPlatform.XIAOMI_AD
                || currentPlatform == AdPlatform.TT_AD
                || currentPlatform == AdPlatform.HUAWEI_AD){
            nextPending = true;
        }
    }

    @Override
    public void onRefuse() {
        LogUtils.d(TAG, "[onRefuse] ");
        // Refusing consent skips the ad entirely and leaves at once.
        startNextActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.d(TAG, "[onResume] ");
        // On the first resume this only arms the gate. After an ad-driven pause it leaves only if
        // nextPending was set during the pause or by onPause itself.
        proceedToNext();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "[onStop] ");
    }

    private void showSplashAd(ViewGroup container){
        ZeusSplashAdListener listener = new ZeusSplashAdListener();
        // Reset so the new load timeout can fire for this show attempt.
        adLoaded = false;
        timeoutHandler = new TimeoutHandler(listener);
        // Message 1 after 8000 ms reports a load timeout through onAdError, unless the ad has
        // loaded or shown by then.
        timeoutHandler.sendEmptyMessageDelayed(1, 8000);

        splashAd = new ZeusSplashAd(this, "splash_ad", container);
        splashAd.setAdListener(listener);
        splashAd.show("splash");
    }

    /**
     * Static, and it holds the listener only weakly. If the listener has been collected, both
     * messages do nothing. Being a plain Handler, it runs on the looper of the thread that
     * constructs it.
     */
    public static class TimeoutHandler extends Handler {
        private WeakReference<ZeusSplashAdListener> mReference = null;

        TimeoutHandler(ZeusSplashAdListener listener) {
            mReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // adLoaded is set after reporting, so a second message 1 cannot report the
                    // error again.
                    if (!isAdLoaded()) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().onAdError(-1, "load splash ad timeout");
                        }
                        adLoaded = true;
                    }
                    break;
                case 2:
                    // Message 2 forces the close path with the info saved by onAdShow.
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().onAdClose(currentAdsInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Inner class, so its callbacks change the enclosing activity's flags directly.
     */
    public class ZeusSplashAdListener implements IZeusSplashAdListener{
        @Override
        public void onAdClick(AdsInfo adsInfo) {
            LogUtils.d(TAG, "[onAdClick] " + adsInfo);
            adClicked = true;
        }

        @Override
        public void onAdClose(AdsInfo adsInfo) {
            LogUtils.d(TAG, "[onAdClose] " + adsInfo);
            // A callback that arrives while paused sets the flag, so the next onResume leaves.
            if (resumed){
                proceedToNext();
            }else {
                nextPending = true;
            }
        }

        @Override
        public void onAdError(int code, String message) {
            LogUtils.e(TAG, "[onAdFailed] code=" + code +",msg="+message);
            // Handled like a close, and the load timeout also arrives here. Leaving happens now if
            // resumed, otherwise on the next onResume.
            if (resumed){
                proceedToNext();
            }else {
                nextPending = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d(TAG, "[onAdLoaded] ");
            adLoaded = true;
        }

        @Override
        public void onAdShow(AdsInfo adsInfo) {
            LogUtils.d(TAG, "[onAdShow] " + adsInfo);
            adLoaded = true;
            // Saved for onPause's platform check and for the forced close sent by the timeout
            // handler.
            currentPlatform = adsInfo.getAdPlatform();
            currentPosId = adsInfo.getSourcePosId();
            currentAdsInfo = adsInfo;
            if (timeoutHandler != null){
                // Message 2 after 10000 ms forces onAdClose, so a shown ad that never reports
                // closing still ends the splash.
                timeoutHandler.sendEmptyMessageDelayed(2, 10000);
            }
        }
    }
}
