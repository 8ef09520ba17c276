/*
 * Process-wide holder for one Context. MainApplication sets it at startup, and getContext returns
 * null until then.
 */
package com.meltano.c2.mobile.modules.audio.manager;

import android.content.Context;

/**
 * The audio module's singleton; holds the context that local clips are resolved with.
 */
public class C2AudioManager {
    /**
     * Built when the class loads, so shareManager never returns null.
     */
    private static final C2AudioManager manager = new C2AudioManager();
    private Context mContext;

    public static C2AudioManager shareManager() {
        return manager;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
