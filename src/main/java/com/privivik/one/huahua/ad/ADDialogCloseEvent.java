package com.privivik.one.huahua.ad;

/**
 * 广告弹窗关闭事件
 */
public class ADDialogCloseEvent {
}
