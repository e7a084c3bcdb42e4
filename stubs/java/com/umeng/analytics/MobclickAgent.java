package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for Umeng analytics, an outside service that is not rebuilt: once UMConfigure has been
 * initialised, each event is written to the log instead of being sent.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        if (UMConfigure.isInit) {
            Log.i("MobclickAgent", "event " + eventId);
        }
    }
}
