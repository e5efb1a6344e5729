/*
 * Base for every screen. A subclass supplies the layout id and may override initView, initData and
 * isRegisterEventBus; the lifecycle methods here handle inflation, view binding, activity tracking
 * and event-bus registration around them, and onDestroy undoes each. It also owns one loading
 * dialog per activity, which BaseFragment reaches through its host. Helpers start activities with
 * an optional Bundle, hide the keyboard and wire a TitleBar.
 */
package com.ralrelix.smart.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity 基类：onCreate 中依次 setContentView(getLayoutId())、ButterKnife 绑定、加入 AppManager、
 * 按需注册 EventBus，然后 initView()、initData()
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Subclasses with @Subscribe methods return true.
     */
    protected boolean isRegisterEventBus() {
        // The value is read in both onCreate and onDestroy, so it must not change during the
        // activity's life, or register and unregister would not pair up.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Both hooks run after binding and registration, and initView runs before initData, so
        // subclasses can use bound views and receive events in either.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        dismissLoadingDialog();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the title and wires the back icon to back() and the right-hand text to more().
     */
    protected void initTitleBar(TitleBar titleBar, String title) {
        titleBar.setTitle(title);
        titleBar.setOnBackClickListener(v -> back());
        titleBar.setOnMoreClickListener(v -> more());
    }

    /**
     * The default only finishes. The title bar's back icon reaches this through initTitleBar, and
     * subclasses such as WebActivity override it.
     */
    public void back() {
        finish();
    }

    public void more() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the one modal loading indicator; repeated calls keep showing the same one.
     */
    public void showLoadingDialog() {
        // Showing a dialog on a finishing or destroyed activity would throw, because its window is
        // gone, so the call is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Built once on first use with no title, a bare ProgressBar as content, no cancelling by
        // back or outside touch, and a transparent window so only the spinner shows.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
            Window window = mLoadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden; the dialog object is
        // kept for reuse.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void hideKeyboard() {
        // With no focused view the decor view's token is used, so the keyboard can still be
        // hidden.
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the result to its request and call the subclass's
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
