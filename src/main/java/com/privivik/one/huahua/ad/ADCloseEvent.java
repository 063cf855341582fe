package com.privivik.one.huahua.ad;

/**
 * 激励视频关闭事件
 */
public class ADCloseEvent {
}
