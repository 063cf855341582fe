/*
 * Routes ad requests through AdManager and turns the end of a rewarded video into a call to
 * adCloseCallBack on the requesting activity. Each instance listens on EventBus between onCreate
 * and onDestroy, so every live AdActivity sees each ADCloseEvent. The static curVideoClass is set
 * to the requester's class name before the video starts, and decides which subscriber responds.
 * When AdConfig.adDisable is set, video requests call back at once and banner and dialog requests
 * do nothing.
 */
package com.privivik.one.huahua.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.privivik.one.huahua.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告的页面基类：激励视频关闭后回调到子类重写的【adCloseCallBack】。
 */
public abstract class AdActivity extends BaseActivity {

    protected boolean isShowDialog = false;
    /**
     * Static, so it spans all activities: only the first loadDialogAd call in the process is
     * skipped, and it just clears the flag.
     */
    private static boolean isFirstDialog = true;
    public static String curVideoClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        showVideoAd1();
    }

    protected void showVideoAd1() {
        if (AdConfig.adDisable) {//屏蔽广告时直接回调
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Any non-working vacation value uses AdManager.showVideoAd; the working value uses
        // showVideoAd1.
        if(AdConfig.vacation != AdConfig.VACATION_WORKING){
            AdManager.getInstance().setActivity(this).showVideoAd();
        }else {
            AdManager.getInstance().setActivity(this).showVideoAd1();
        }
    }

    private void loadDialogAd() {
        if (AdConfig.adDisable || isFirstDialog) {
            isFirstDialog = false;
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(AdActivity.this).loadDialogAdNew();
    }


    protected void loadVacationDialog() {//非工作日
        if (AdConfig.adDisable) {
            return;
        }
        if(AdConfig.vacation == AdConfig.VACATION_WORKING){
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(AdActivity.this).loadDialogAdNew();
    }


    private void showBannerAd(ViewGroup adContainer) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(AdActivity.this).showBannerBottom(adContainer);
    }

    private void showMidBannerAd(ViewGroup adContainer) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(AdActivity.this).showBannerMiddle(adContainer);
    }

    private void showSecondPageAd_BigBanner(ViewGroup adcontainer) {
        loadVacationDialog();
        showMidBannerAd(adcontainer);
    }

    protected void showSecondPage_SmallBanner(ViewGroup adcontainer) {
        loadVacationDialog();
        showBannerAd(adcontainer);
    }

    protected void adCloseCallBack() {
    }


    //激励视频和广告弹窗的事件响应。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adcloseevent) {
        // The first subscriber whose class name matches clears curVideoClass before its callback,
        // so a later or repeated event finds no match.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adclosedialog) {
        // Only resets the flag set by the dialog loaders; nothing else happens when a dialog
        // closes.
        if (isShowDialog) {
            isShowDialog = false;

        }
    }

}
