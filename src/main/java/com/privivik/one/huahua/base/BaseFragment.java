/*
 * Gives every page the same lifecycle steps. onAttach stores the context and the host activity,
 * and onCreateView inflates getLayoutId. onViewCreated binds views with ButterKnife and then calls
 * the two optional hooks. onDestroyView closes any loading dialog and unbinds. Subclasses override
 * the hooks rather than onViewCreated, so bound views are ready when the hooks run.
 */
package com.privivik.one.huahua.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every page: inflates getLayoutId, binds the *_ViewBinding class, then runs init (Java
 * pages) and initKotlinWidget (Kotlin pages).
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity throws when there is no host activity, but at onAttach the fragment is
        // attached.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // init always runs before initKotlinWidget, and both are empty unless overridden.
        init();
        initKotlinWidget();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        // Unbinding here drops the view references while the fragment object may still live on the
        // back stack; a later onViewCreated binds again.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Back on a page means back on the screen that holds it.
     */
    protected void onBackPressed() {
        mActivity.onBackPressed();
    }

    public void showLoadingC(String text) {
        // Closing any open dialog first keeps at most one loading dialog per page, so a second
        // call replaces the first.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The tip closes itself after a second and a half; the view only carries the delay.
     */
    public void showErrorTip(View view, String text) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(text)
                .create();
        dialog.show();
        view.postDelayed(dialog::dismiss, 1500);
    }
}
