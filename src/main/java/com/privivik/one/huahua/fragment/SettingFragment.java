/*
 * A settings screen whose three tappable views open either the feedback screen or one of two rule
 * pages, with no ad shown first. init is empty, because all of its wiring comes from the click
 * binding.
 */
package com.privivik.one.huahua.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.activity.FeedbackActivity;
import com.privivik.one.huahua.activity.PrivacyActivity;
import com.privivik.one.huahua.ad.AdFragment;

public class SettingFragment extends AdFragment {

    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy})
    public void viewClick(View v) {
        // Each id opens a different destination. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.feedback: {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
            break;
            case R.id.layoutPrivacy: {
                // showRule gets 0 for layoutPrivacy and 1 for policy. The meaning of each index is
                // decided in PrivacyActivity.
                PrivacyActivity.showRule(getContext(), 0);
            }
            break;
            case R.id.policy: {
                PrivacyActivity.showRule(getContext(), 1);
            }
            break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {

    }
}
