/*
 * Singleton that init sets up: it keeps the application context, loads the JSON config from
 * assets, stores the adguide flag, registers lifecycle tracking and starts the ad plug-ins with
 * the config's ad_plugins array. The config getters read that object with org.json defaults. The
 * privacy prompt stores agreement in ZeusStorageManager and notifies the registered callbacks. Two
 * helpers run work on a single background thread or on the main looper.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zeus.ads.impl.plugin.AdPluginManager;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's start: keeps the app context, reads the SDK config, starts the ad plug-ins, tracks
 * the activity lifecycle, and shows the privacy policy.
 */
public class ZeusSDK {

    private static final String TAG = ZeusSDK.class.getName();

    private static final String CONFIG_FILE = "zeus_sdk_config.json";
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";

    private static final ZeusSDK sInstance = new ZeusSDK();

    private final List<PrivatePolicyCallback> mPrivatePolicyCallbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    /**
     * Starts empty rather than null, so the getters return defaults before init or after a failed
     * read: empty strings and false.
     */
    private JSONObject mConfig = new JSONObject();

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mConfig = readConfig(mContext);
        LogUtils.i(TAG, "[zeus sdk init] channel=" + getChannelName() + ", debug=" + isDebugMode());
        // Callbacks added before init are discarded here, so addPrivatePolicyCallback must come
        // after init for a callback to be told of agreement.
        mPrivatePolicyCallbacks.clear();
        // Storage is set up before the adguide write below, because putBoolean on storage that has
        // not been initialised does nothing.
        ZeusStorageManager.getInstance().init(mContext);
        ZeusStorageManager.getInstance().putBoolean("adguide", mConfig.optBoolean("adguide"));
        ActivityLifecycleManager.getInstance().init((Application) mContext);
        AdPluginManager.getInstance().init(mContext, mConfig.optJSONArray("ad_plugins"));
    }

    private static JSONObject readConfig(Context context) {
        // Any failure, such as a missing asset or invalid JSON, goes to the catch and yields an
        // empty config instead of an exception. For example, a file holding just {"debug":true}
        // gives isDebugMode true and an empty channel name.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.e(TAG, "[read sdk config failed] " + e);
            return new JSONObject();
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The SDK config (assets/zeus_sdk_config.json).
     */
    public JSONObject getConfig() {
        return mConfig;
    }

    public String getChannelName() {
        return mConfig.optString("channel_name");
    }

    public String getChannelNameTag() {
        return mConfig.optString("channel_name_tag");
    }

    public boolean isDebugMode() {
        return mConfig.optBoolean("debug");
    }

    public boolean isLandscapeGame() {
        return mConfig.optBoolean("landscape");
    }

    public void addPrivatePolicyCallback(PrivatePolicyCallback callback) {
        // Duplicates are checked with contains, so a callback added twice is notified once; null
        // is ignored.
        if (callback != null && !mPrivatePolicyCallbacks.contains(callback)) {
            mPrivatePolicyCallbacks.add(callback);
        }
    }

    public boolean isAgreePrivacyPolicy() {
        return ZeusStorageManager.getInstance().getBoolean(KEY_AGREE_PRIVACY_POLICY);
    }

    /**
     * Shows the privacy policy unless it was agreed before (forceShow shows it all the same).
     */
    public void showPrivacyPolicy(Activity activity, boolean forceShow, final OnPrivacyPolicyListener listener) {
        // A remembered agreement calls onAccept at once, with no dialog and without notifying the
        // PrivatePolicyCallbacks again.
        if (!forceShow && isAgreePrivacyPolicy()) {
            listener.onAccept();
            return;
        }
        // The dialog is built not cancelable, so back or an outside tap cannot dismiss it, and the
        // listener hears of whichever button is tapped.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用本游戏！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读并同意《用户协议》与《隐私政策》，我们将严格按照其中的约定收集、使用和保护您的信息。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.d(TAG, "[privacy policy] agree");
                        // The flag is stored before anyone is notified, so a callback that checks
                        // isAgreePrivacyPolicy already sees true.
                        ZeusStorageManager.getInstance().putBoolean(KEY_AGREE_PRIVACY_POLICY, true);
                        for (PrivatePolicyCallback callback : mPrivatePolicyCallbacks) {
                            callback.onPrivacyPolicyAgree();
                        }
                        listener.onAccept();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.d(TAG, "[privacy policy] refuse");
                        // Refusal stores nothing, so the next call shows the dialog again.
                        listener.onRefuse();
                    }
                })
                .show();
    }

    /**
     * Runs the task in the background; tasks run one after another in the order posted.
     */
    public void post(Runnable task) {
        mExecutor.execute(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        // Even with a zero delay, the task is queued on the main looper rather than run inline.
        mMainHandler.postDelayed(task, delayMillis);
    }

}
