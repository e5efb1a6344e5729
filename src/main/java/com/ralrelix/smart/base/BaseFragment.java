/*
 * Fragment counterpart of BaseActivity. A subclass gives the layout id and may override initView,
 * initData and isRegisterEventBus; the view lifecycle handles binding and registration around
 * them. Registration and unbinding follow the view rather than the fragment, so a fragment that
 * outlives its view receives no events between onDestroyView and the next onViewCreated. The
 * loading dialog belongs to the host activity, so all fragments in one BaseActivity share it.
 */
package com.ralrelix.smart.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类：onCreateView 加载 getLayoutId() 并绑定 ButterKnife，onViewCreated 中按需注册
 * EventBus，然后 initView()、initData()；加载框交给宿主 BaseActivity
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared afterwards.
     */
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Read in onViewCreated and onDestroyView, so it must return the same value both times.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; otherwise they would
        // still point into the old view tree after the fragment outlives it.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so the field never refers to the unbinder of a destroyed view.
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Wires the back icon to this fragment's back().
     */
    protected void initTitleBar(TitleBar titleBar, String title) {
        titleBar.setTitle(title);
        titleBar.setOnBackClickListener(v -> back());
    }

    /**
     * Hides the keyboard; the host stays open (the account pages turn their pager back).
     */
    public void back() {
        // Does nothing when the view has not been created or the fragment has never been attached.
        View view = getView();
        if (view != null && mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        // With no BaseActivity host, or while detached (getActivity() is null, so instanceof is
        // false), the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
