package com.privivik.one.huahua.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad network SDK, which is not part of this build: it loads and shows no ads.
 * A video ad "closes" at once by posting ADCloseEvent, and a dialog ad by posting
 * ADDialogCloseEvent, so every screen's ad gate (AdActivity / AdFragment) still runs.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        return this;
    }

    public void showVideoAd() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    public void showVideoAd1() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    public void loadDialogAdNew() {
        EventBus.getDefault().post(new ADDialogCloseEvent());
    }

    public void loadFullVideoAd(boolean show) {
    }

    public void showBannerBottom(ViewGroup container) {
    }

    public void showBannerMiddle(ViewGroup container) {
    }
}
