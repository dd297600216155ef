// Stand-in for the TopOn ad library (an ad service, not rebuilt): an image view for ad images.
package com.anythink.nativead.api;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at a content, file or resource URI (the stand-in fetches nothing remote). */
    public void setImage(String url) {
        setImageURI(Uri.parse(url));
    }
}
