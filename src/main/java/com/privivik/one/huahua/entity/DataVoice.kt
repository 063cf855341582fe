/*
 * Wraps a list of VoiceEntity items that starts as an empty ArrayList, so reads never see null.
 */
package com.privivik.one.huahua.entity

import java.util.ArrayList

class DataVoice {
    var list: List<VoiceEntity> = ArrayList<VoiceEntity>()
}
