// Stand-in for the TopOn ad library (an ad service, not rebuilt): the ads it serves, for every kind.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Serves one text ad per request for any placement, its content made from the placement id. A
 * shown ad's content view and close control carry the tag and content description "ad" and
 * "close".
 */
public final class AdServer {
    /** Code of the error every request made before ATSDK.init gets. */
    static final String NOT_INIT = "2001";
    /** Code of the error a full-screen ad gets when shown on a finishing activity. */
    static final String NOT_SHOWN = "4001";

    /** The answer to a request: the ad, or else the error. */
    public interface Answer {
        void answer(ATAdInfo ad, AdError error);
    }

    /** What a full-screen ad reports. */
    public interface Play {
        void start();

        void end();

        void click();

        void close();

        void fail(AdError error);
    }

    /** The application whose requests get no answer (see dropRequests). */
    private static Context sDropping;

    private AdServer() {
    }

    /**
     * A test's own call: from now on the application's requests get no answer, as when the
     * network drops them.
     */
    public static void dropRequests(Context context) {
        sDropping = context.getApplicationContext();
    }

    /** Answers on the main looper; before ATSDK.init in this application with error NOT_INIT. */
    public static void request(Context context, String placementId, Answer answer) {
        if (sDropping == context.getApplicationContext()) {
            return;
        }
        boolean init = ATSDK.isInit(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = init ? null : new AdError(NOT_INIT, "sdk not init, placement " + placementId);
            if (ATSDK.sNetworkLogDebug) {
                Log.d("ATSDK", placementId + ": " + (init ? "loaded" : error.getFullErrorInfo()));
            }
            answer.answer(init ? new ATAdInfo(placementId) : null, error);
        });
    }

    public static String title(ATAdInfo ad) {
        return "广告 " + ad.getNetworkPlacementId();
    }

    public static String desc(ATAdInfo ad) {
        return "广告位 " + ad.getNetworkPlacementId() + " 的广告";
    }

    /** The shown ad: its content, which reports a click, beside a close control. */
    public static LinearLayout view(Context context, ATAdInfo ad, View.OnClickListener onClick,
                                    View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        TextView content = text(context, title(ad) + "\n" + desc(ad), "ad", onClick);
        content.setGravity(Gravity.CENTER);
        layout.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(text(context, "关闭", "close", onClose));
        return layout;
    }

    private static TextView text(Context context, String text, String name, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(24, 24, 24, 24);
        view.setTag(name);
        view.setContentDescription(name);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Shows the ad in a full-screen dialog. It plays at once and ends on the next turn of the main
     * looper; only then does its close control close it (once). On a finishing activity it fails.
     */
    public static void showFullScreen(Activity activity, ATAdInfo ad, Play play) {
        if (activity.isFinishing()) {
            play.fail(new AdError(NOT_SHOWN, "activity is finishing"));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        boolean[] closable = {false};
        dialog.setContentView(view(activity, ad, v -> play.click(), v -> {
            if (closable[0]) {
                closable[0] = false;
                dialog.dismiss();
                play.close();
            }
        }));
        dialog.show();
        play.start();
        new Handler(Looper.getMainLooper()).post(() -> {
            play.end();
            closable[0] = true;
        });
    }
}
