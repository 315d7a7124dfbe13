package org.devio.takephoto;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the GlideApp that TakePhoto's build generated (not served here): Glide's own
 * request manager, whose requests take the options directly in Glide 4.9.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
