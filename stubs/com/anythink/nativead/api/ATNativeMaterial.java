// Stand-in for the TopOn ad library (an ad service, not rebuilt): a native ad's content.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdServer;

import java.util.List;
import java.util.Map;

/** The stand-in serves text ads: title, description and a media view; no icon, images or logo. */
public class ATNativeMaterial {
    private final Context mContext;
    private final ATAdInfo mAd;
    private final Map<String, Object> mLocalExtra;

    ATNativeMaterial(Context context, ATAdInfo ad, Map<String, Object> localExtra) {
        mContext = context;
        mAd = ad;
        mLocalExtra = localExtra;
    }

    public String getTitle() {
        return AdServer.title(mAd);
    }

    public String getDescriptionText() {
        return AdServer.desc(mAd);
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    /** The title on a coloured block, at least as high as the request's "key_height". */
    public View getAdMediaView(ViewGroup parent, int width) {
        TextView view = new TextView(mContext);
        view.setText(getTitle());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFE3ECF7);
        Object height = mLocalExtra == null ? null : mLocalExtra.get("key_height");
        if (height instanceof Number) {
            view.setMinimumHeight(((Number) height).intValue());
        }
        return view;
    }

    public String getMainImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }
}
