package com.zeus.ads.impl.timeout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class TimeoutHandler {

    // Calls onTimeout() on the main thread 8 seconds after start(), unless cancel() comes first.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                onTimeout();
            }
        }
    };

    public void start() {
        handler.sendEmptyMessageDelayed(111, 8000);

    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void onTimeout();

}
