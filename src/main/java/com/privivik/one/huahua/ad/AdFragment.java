/*
 * Fragment counterpart of AdActivity: it requests ads through AdManager on behalf of its host
 * activity. It calls fragmentAdClose when a rewarded video it started ends. It writes its class
 * name into the static AdActivity.curVideoClass, so activities and fragments share one requester
 * slot, and an ADCloseEvent is answered by the registered subscriber whose class matches. Unlike
 * AdActivity, its loadDialogAd has no first-call skip.
 */
package com.privivik.one.huahua.ad;

import android.os.Bundle;

import com.privivik.one.huahua.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告的 Fragment 基类：激励视频关闭后回调到子类重写的【fragmentAdClose】。
 */
public abstract class AdFragment extends BaseFragment {

    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        showVideoAd1();
    }

    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            fragmentAdClose();//屏蔽广告时直接回调关闭方法
            return;
        }

        // Overwrites any pending requester, so if another class starts a video before this one's
        // closes, only the latest gets the callback.
        AdActivity.curVideoClass = getClass().getName();
        if(AdConfig.vacation != AdConfig.VACATION_WORKING){
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        }else {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }

    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void loadVacationDialog() {//非工作日
        if (AdConfig.adDisable) {
            return;
        }
        if(AdConfig.vacation == AdConfig.VACATION_WORKING){
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void fragmentAdClose() {
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    //激励视频和广告弹窗的事件响应。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adcloseevent) {
        // Activities and fragments both receive this event; the name check lets only the requester
        // act, and clearing the slot stops a repeat.
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adclosedialog) {
        // Only clears the flag set by loadDialogAd or loadVacationDialog; nothing else reacts to a
        // dialog close here.
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

}
