package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's SDK set-up, an outside analytics service that is not rebuilt: it records that the
 * SDK was started, after the user's consent.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit = false;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
        Log.i("UMConfigure", "init channel " + channel);
    }
}
