package com.ralrelix.smart.ui.smart.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AutomationAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.ui.smart.activity.SceneSortActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.Md5Util;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 智能页：两个标签，一键执行（OneKeyExecuteFragment）和自动化（当前家庭带条件的场景：开关、编辑、添加、排序）
 */
public class SmartFragment extends BaseFragment {
    private TextView tv_tab_scene;
    private TextView tv_tab_automation;
    private View fl_one_key;
    private View ll_automation;
    private AutomationAdapter automationAdapter;
    private final List<SceneBean> automationList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        View root = getView();
        tv_tab_scene = root.findViewById(R.id.tv_tab_scene);
        tv_tab_automation = root.findViewById(R.id.tv_tab_automation);
        fl_one_key = root.findViewById(R.id.fl_one_key);
        ll_automation = root.findViewById(R.id.ll_automation);
        tv_tab_scene.setOnClickListener(v -> selectTab(false));
        tv_tab_automation.setOnClickListener(v -> selectTab(true));
        root.findViewById(R.id.tv_automation_add).setOnClickListener(v -> SceneManager.getInstance().addScene(mActivity, 101));
        root.findViewById(R.id.tv_automation_sort).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHomeId());
            startActivity(SceneSortActivity.class, bundle);
        });

        RecyclerView rv_automation = root.findViewById(R.id.rv_automation);
        rv_automation.setLayoutManager(new LinearLayoutManager(mContext));
        automationAdapter = new AutomationAdapter(mContext, R.layout.item_automation, automationList);
        automationAdapter.setmOnSwitchClickListener(position -> switchAutomation(automationList.get(position)));
        automationAdapter.setmOnEditClickListener(position -> {
            SceneBean sceneBean = automationList.get(position);
            if (SceneManager.getInstance().needPassword(sceneBean.getId())) {
                showInputPasswordTip(sceneBean);
            } else {
                editScene(sceneBean);
            }
        });
        rv_automation.setAdapter(automationAdapter);

        if (getChildFragmentManager().findFragmentById(R.id.fl_one_key) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_one_key, new OneKeyExecuteFragment()).commit();
        }
        selectTab(false);
    }

    private void selectTab(boolean automation) {
        tv_tab_scene.setTextColor(ResourceUtil.getColor(automation ? R.color.color_gray : R.color.color_blue));
        tv_tab_automation.setTextColor(ResourceUtil.getColor(automation ? R.color.color_blue : R.color.color_gray));
        fl_one_key.setVisibility(automation ? View.GONE : View.VISIBLE);
        ll_automation.setVisibility(automation ? View.VISIBLE : View.GONE);
        if (automation) {
            getAutomationList();
        }
    }

    private void getAutomationList() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (homeId == -1) {
            automationList.clear();
            automationAdapter.notifyDataSetChanged();
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                if (automationAdapter == null) {
                    return;
                }
                automationList.clear();
                for (SceneBean sceneBean : result) {
                    if (sceneBean.getConditions() != null) {
                        automationList.add(sceneBean);
                    }
                }
                automationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void switchAutomation(SceneBean sceneBean) {
        boolean enable = !sceneBean.isEnabled();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                sceneBean.setEnabled(enable);
                if (automationAdapter != null) {
                    automationAdapter.notifyDataSetChanged();
                }
            }
        };
        if (enable) {
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).enableScene(callback);
        } else {
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).disableScene(callback);
        }
    }

    private void editScene(SceneBean sceneBean) {
        Bundle bundle = new Bundle();
        CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
        bundle.putBoolean("passwordEnable", SceneManager.getInstance().needPassword(sceneBean.getId()));
        bundle.putLong("roomId", (customSceneBean == null || TextUtils.isEmpty(customSceneBean.getRoomId())) ? -1 : Long.parseLong(customSceneBean.getRoomId()));
        SceneManager.getInstance().editScene(mActivity, sceneBean, bundle, 101);
    }

    /**
     * The same scene-password check as the one-key scenes before editing.
     */
    private void showInputPasswordTip(SceneBean sceneBean) {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener((holder, dialog) -> {
                    EditText et_content = holder.getView(R.id.et_content);
                    et_content.setHint(R.string.input_password);
                    holder.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                        String password = et_content.getText().toString().trim();
                        dialog.dismiss();
                        CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
                        String md5 = Md5Util.getMD5Str(password).toLowerCase(Locale.ROOT);
                        if (StringUtil.isEmpty(password)) {
                            ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                        } else if (!md5.equals(customSceneBean.getSafetyLock()) && !md5.equals(customSceneBean.getSuperLock())) {
                            ToastUtil.showToast(getString(R.string.sence_password_error));
                        } else {
                            editScene(sceneBean);
                        }
                    });
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getChildFragmentManager());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        automationAdapter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SceneChangeEvent event) {
        getAutomationList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.CurrentHomeChangeEvent event) {
        getAutomationList();
    }
}
