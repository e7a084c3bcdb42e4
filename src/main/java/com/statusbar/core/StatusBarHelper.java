package com.statusbar.core;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * ImmersionBar for an activity, with its hosts readable (ImmersionBar keeps those getters
 * package-private). Made with an activity, so no fragment hosts it.
 */
public class StatusBarHelper {
    private final Activity activity;
    private final ImmersionBar bar;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
        bar = ImmersionBar.with(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getSupportFragment() {
        return null;
    }

    public android.app.Fragment getFragment() {
        return null;
    }

    public StatusBarHelper titleBar(View view, boolean statusBarColorTransformEnable) {
        bar.titleBar(view, statusBarColorTransformEnable);
        return this;
    }

    public void init() {
        bar.init();
    }
}
