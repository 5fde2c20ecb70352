package com.zendeto.androidlelibrary.init;

import android.content.Context;

/**
 * Application context the HTTP tasks pass to Utils.getHttpModel, which records a 401 in the
 * preferences. Nothing in the library sets it; while it is null no 401 is recorded.
 */
public final class SDKInsigma {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
