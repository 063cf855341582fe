/*
 * Shows a privacy consent dialog until the user agrees once, recording consent in the LuckyPrivacy
 * preferences under the key first. showPrivacy() reads that flag, opens the dialog only while it
 * is still true, and reports whether it did. The message carries two tappable blue ranges that
 * open PrivacyActivity rules; initView() builds them at creation and refreshView() rebuilds them
 * at creation and on each show(). Agreeing clears the flag, while declining leaves it set, so a
 * declined dialog appears again on the next showPrivacy() call.
 */
package com.privivik.one.huahua.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privivik.one.huahua.R;
import com.privivik.one.huahua.activity.PrivacyActivity;

/**
 * Description: 自定义对话框,提供更多灵活性
 * <p>
 * 用户隐私对话框
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private Button negtiveBn;
    private Button positiveBn;
    private TextView messageTv;
    /**
     * Both button handlers call this directly, so callers must pass a non-null listener.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * A missing preference counts as true, so on a fresh install this opens the dialog and returns
     * true; once agreement is stored it returns false and shows nothing.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("first", true);
        if (first) {
            new PrivacyDialog(context, listener).show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both cancel paths off, back presses and outside touches do nothing, so only the two
        // buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            // apply() writes to disk asynchronously, but the in-memory preferences hold false at
            // once, so a later showPrivacy() in the same process already sees consent; the
            // listener runs before dismiss().
            SharedPreferences sp = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
            sp.edit().putBoolean("first", false).apply();
            onClickBottomListener.onPositiveClick();
            dismiss();
        });
        // Declining stores nothing, so the flag stays true.
        negtiveBn.setOnClickListener(v -> {
            onClickBottomListener.onNegtiveClick();
            dismiss();
        });

    }

    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };
        // Offsets index the message string: [9,13) covers 用户协议 and calls showRule with 1, and
        // [16,20) covers 隐私政策 and calls showRule with 0. Changing the text before these words
        // shifts them and needs new offsets.
        builder.setSpan(clickableSpan1, 9, 13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 16, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.
                parseColor("#0000FF"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 16, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the ranges render but
        // do not respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    /**
     * On the first call super.show() triggers onCreate(), which has already built the message, so
     * refreshView() then replaces it with freshly created spans.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = this.findViewById(R.id.negtive);
        positiveBn = this.findViewById(R.id.positive);
        messageTv = this.findViewById(R.id.message);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };
        // Same offsets and targets as in refreshView(); both places must change together whenever
        // the message text changes.
        builder.setSpan(clickableSpan1, 9, 13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 16, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 16, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

}
