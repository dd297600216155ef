package com.zeus.ads.impl.plugin;

import android.content.Context;

import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.log.api.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the ad plug-ins that the SDK config declares, one per ad platform:
 * "ad_plugins": [{"class": "com.zeus.ads.topon.ToponAd", "app_id": "...", "app_key": "..."}].
 * Each class is an IAdPluginAdapter with a public no-argument constructor.
 */
public class AdPluginManager {

    private static final String TAG = AdPluginManager.class.getName();

    private static final AdPluginManager sInstance = new AdPluginManager();

    private final Map<AdPlatform, IAdPluginAdapter> mPlugins = new ConcurrentHashMap<>();

    public static AdPluginManager getInstance() {
        return sInstance;
    }

    /**
     * Creates and starts the declared plug-ins; a plug-in that is a PrivatePolicyCallback is told
     * when the privacy policy is agreed.
     */
    public void init(Context context, JSONArray pluginConfigs) {
        mPlugins.clear();
        for (int i = 0; pluginConfigs != null && i < pluginConfigs.length(); i++) {
            JSONObject config = pluginConfigs.optJSONObject(i);
            try {
                IAdPluginAdapter plugin = (IAdPluginAdapter) Class.forName(config.getString("class"))
                        .getDeclaredConstructor().newInstance();
                plugin.init(context, new AdInitParams(config.optString("app_id"), config.optString("app_key")));
                if (plugin instanceof PrivatePolicyCallback) {
                    ZeusSDK.getInstance().addPrivatePolicyCallback((PrivatePolicyCallback) plugin);
                }
                mPlugins.put(plugin.getAdPlatform(), plugin);
                LogUtils.i(TAG, "[ad plugin started] " + plugin.getAdPlatform());
            } catch (Exception e) {
                LogUtils.e(TAG, "[ad plugin start failed] " + config + ", " + e);
            }
        }
    }

    /**
     * The plug-in of that ad platform, or null when the config declares none.
     */
    public IAdPluginAdapter getAdPlugin(AdPlatform adPlatform) {
        return adPlatform == null ? null : mPlugins.get(adPlatform);
    }

}
