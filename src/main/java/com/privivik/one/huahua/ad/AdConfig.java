/*
 * Holds process-wide, mutable ad settings in static fields shared by the ad base classes. These
 * are the disable switch, the ad app id and per-format code ids behind getter and setter pairs,
 * the vacation mode, and counters and amounts. Any write through a setter or public field is seen
 * at once by every caller.
 */
package com.privivik.one.huahua.ad;

/**
 * 广告参数
 */
public class AdConfig {
    /**
     * Defaults to false, so ads stay enabled until something sets it.
     */
    public static boolean adDisable;
    public static String UmengId = "YOUR_UMENG_APP_KEY";

    private static String AD_APP_ID = "1";
    private static String SplashCodeId = "";
    private static String VideoCodeId = "";
    private static String DialogCodeId = "";
    private static String BannerCodeId = "";
    private static String BannerCodeId_600x150 = "";

    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * The ad base classes compare only against VACATION_WORKING, so OFF_WORK and HOLIDAY act the
     * same there.
     */
    public static final int VACATION_WORKING = 0;
    public static final int VACATION_OFF_WORK = 1;
    public static final int VACATION_HOLIDAY = 2;

    /**
     * Starts as working, so loadVacationDialog returns early and video requests go to
     * AdManager.showVideoAd1; either other value switches both.
     */
    public static int vacation = VACATION_WORKING;

    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0; //记录：弹窗广告数量

    public static int dialogAdAmount = 6;
    public static int rewardAmount = 8;
    public static boolean isShowAd = true;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String ad_SplashCodeId) {
        SplashCodeId = ad_SplashCodeId;
    }

    public static void setVideoCodeId(String ad_VideoCodeId) {
        VideoCodeId = ad_VideoCodeId;
    }

    public static void setDialogCodeId(String ad_DialogCodeId) {
        DialogCodeId = ad_DialogCodeId;
    }

    public static void setBannerCodeId(String ad_BannerCodeId) {
        BannerCodeId = ad_BannerCodeId;
    }
    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }
}
