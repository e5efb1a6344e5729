/*
 * Shows the current home's scenes that have no conditions in a two-column grid. A tap runs a
 * scene, and the edit action opens it in the editor. A row opens the home switcher and an icon
 * opens the sort screen. Loading goes through queryHomeList, which settles FamilyManager's current
 * home and then calls getHttpScene to refill sceneBeanList, the list the grid adapter and both
 * click listeners read. Password-protected edits go through showInputPasswordTip, which checks an
 * MD5 of the input before calling editScene. EventBus events for home changes, scene changes,
 * deletes and updates feed back into these same load paths.
 */
package com.ralrelix.smart.ui.smart.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.OneKeyExecuteAdapter;
import com.ralrelix.smart.adapter.SelectGatewayAdapter;
import com.ralrelix.smart.adapter.SwitchFamilyAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.entity.SelectGatewayBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.ui.home.activity.FamilyManagerActivity;
import com.ralrelix.smart.ui.smart.activity.SceneSortActivity;
import com.ralrelix.smart.util.CollectionUtils;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.Md5Util;
import com.ralrelix.smart.util.SceneUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneKeyExecuteFragment extends BaseFragment {
    /**
     * Header showing the current home's name, set by queryHomeList, the switch-family dialog and
     * CurrentHomeChangeEvent.
     */
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_scene)
    RecyclerView rv_scene;
    private OneKeyExecuteAdapter oneKeyExecuteAdapter;
    private SwitchFamilyAdapter switchFamilyAdapter;
    /**
     * Backing list of oneKeyExecuteAdapter; getHttpScene clears and refills it in place so the
     * adapter keeps reading the same list, and SceneUtil.updateScene receives it on update events.
     */
    private List<SceneBean> sceneBeanList;
    /**
     * Homes listed in the switch dialog, rebuilt each time that dialog opens; item click positions
     * index this list.
     */
    private ArrayList<HomeBean> homeBeanList = new ArrayList<>();
    /**
     * Rows for showDeviceListDialog, rebuilt from the passed devices each time that dialog's view
     * is converted.
     */
    private List<SelectGatewayBean> sceneDeviceBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_key_execute;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts into EventBus registration through the base class; the @Subscribe
        // methods below depend on it to receive events.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the adapter because the adapter, both click listeners and getHttpScene
        // all share this single list instance.
        sceneBeanList = new ArrayList<>();
        // Spacing values are converted from dp so the gaps between grid cells scale with screen
        // density.
        rv_scene.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dp2px(5), DisplayUtil.dp2px(10), DisplayUtil.dp2px(5), 0));
        // Two columns per row; the span lookup set below lets some items take the full row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rv_scene.setLayoutManager(manager);
        oneKeyExecuteAdapter = new OneKeyExecuteAdapter(mContext, R.layout.item_one_key_execute, sceneBeanList);
        oneKeyExecuteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (sceneBeanList.size() == 0 || sceneBeanList.size() < position) {
                    return;
                }
                SceneBean sceneBean = sceneBeanList.get(position);
                // The loading dialog stays up until the scene run reports success or failure,
                // since both callbacks dismiss it.
                showLoadingDialog();
                SceneManager.getInstance().executeScene(sceneBean, getActivity(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item whose view type is 2 spans both columns; any other item takes one, so
                // three ordinary scenes fill one row of two and one row with a single cell.
                return oneKeyExecuteAdapter.getItemViewType(position) == 2 ? 2 : 1;
            }
        });
        oneKeyExecuteAdapter.setmOnEditClickListener(new OneKeyExecuteAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                if (sceneBeanList.size() == 0 || sceneBeanList.size() < position) {
                    return;
                }
                SceneBean sceneBean = sceneBeanList.get(position);
                // Scenes that need a password go through the password prompt with action 1, which
                // means edit; others open the editor directly.
                if (SceneManager.getInstance().needPassword(sceneBean.getId())) {
                    showInputPasswordTip(sceneBean, 1);
                } else {
                    editScene(sceneBean);
                }
            }
        });
        rv_scene.setAdapter(oneKeyExecuteAdapter);
        // Scenes are only fetched after queryHomeList has chosen a current home.
        queryHomeList();
    }

    /**
     * Opens the scene editor with request code 101, passing whether the scene needs a password and
     * the room id taken from SceneManager's custom record for the same scene id.
     */
    private void editScene(SceneBean sceneBean) {
        Bundle bundle = new Bundle();
        CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
        bundle.putBoolean("passwordEnable", SceneManager.getInstance().needPassword(sceneBean.getId()));
        // roomId is -1 when there is no custom record or its room id is empty; a stored room id of
        // "12" is sent as 12, and Long.parseLong throws NumberFormatException on a non-numeric
        // value.
        bundle.putLong("roomId", (customSceneBean == null || TextUtils.isEmpty(customSceneBean.getRoomId())) ? -1 : Long.parseLong(customSceneBean.getRoomId()));
        SceneManager.getInstance().editScene(getActivity(), sceneBean, bundle, 101);
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; load-more is switched off, which is why onLoadMore is left
        // empty.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks SceneManager to refresh its custom scene data, then reloads homes and,
                // through them, the scene list.
                SceneManager.getInstance().getCustomScene();
                queryHomeList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * Fetches the user's homes, makes sure FamilyManager's current home is one of them, shows its
     * name and then loads that home's scenes. The loading dialog and refresh spinner are closed
     * here only on error or an empty home list; otherwise getHttpScene closes them.
     */
    private void queryHomeList() {
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // With homes available, the first one becomes current when none is set yet or the
                // current id is -1.
                if (!CollectionUtils.isEmpty(homeBeans) && (FamilyManager.getInstance().getCurrentHome() == null || FamilyManager.getInstance().getCurrentHomeId() == -1)) {
                    FamilyManager.getInstance().setCurrentHome(homeBeans.get(0));
                }
                HomeBean currentHomeBean = FamilyManager.getInstance().getCurrentHome();
                if (!CollectionUtils.isEmpty(homeBeans)) {
                    // Falls back to the first fetched home when the stored current home is not
                    // among the fetched ones; matching is by id, so a current id of 7 against
                    // fetched ids 3 and 7 keeps home 7.
                    boolean needSwitch = true;
                    for (HomeBean homeBean : homeBeans) {
                        if (currentHomeBean.getHomeId() == homeBean.getHomeId()) {
                            needSwitch = false;
                            break;
                        }
                    }

                    if (needSwitch) {
                        FamilyManager.getInstance().setCurrentHome(homeBeans.get(0));
                    }
                }
                tv_family_name.setText(FamilyManager.getInstance().getCurrentHome().getName());
                // With no homes there is no id to fetch scenes for, so loading ends here.
                if (CollectionUtils.isEmpty(homeBeans)) {
                    dismissLoadingDialog();
                    // A delay of 0 makes the refresh spinner finish at once.
                    refresh_layout.finishRefresh(0);
                    return;
                }
                getHttpScene(FamilyManager.getInstance().getCurrentHome().getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                refresh_layout.finishRefresh(0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteScene(Events.SceneDeleteEvent event) {
        // Deletion is sent to the server; the displayed list only changes when the resulting
        // SceneChangeEvent triggers a reload.
        deleteScene(event.getSceneId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScene(Events.SceneUpdateEvent event) {
        updateScene(event.getSceneBean(), event.getRoomId(), event.isPasswordEnable());
    }

    private void updateScene(SceneBean sceneBean, long roomId, boolean safety) {
        // SceneUtil receives sceneBeanList so it can change the displayed scenes in place, using
        // the room id and password flag carried by the event.
        SceneUtil.updateScene(sceneBean, roomId, safety, sceneBeanList);
    }

    /**
     * Acts only when the id matches a displayed scene, sends a single delete request and then
     * stops scanning. An HTTP 200 response posts SceneChangeEvent, which reloads the grid through
     * onCodeEvent; any other code shows the response message as a toast.
     */
    private void deleteScene(String sceneId) {
        for (SceneBean sceneBean : sceneBeanList) {
            if (sceneBean.getId().equals(sceneId)) {
                // The id sent to the server comes from SceneManager's custom scene record for this
                // scene, converted to a string.
                RetrofitFactory.getInstance().retrofitApi().deleteScene(String.valueOf(SceneManager.getInstance().getSceneBean(sceneId).getId())).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                EventBus.getDefault().post(new Events.SceneChangeEvent());
                            } else {
                                ToastUtil.showToast(response.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are logged and shown as a toast; the list is left
                        // unchanged.
                        LogUtil.e(t.getMessage());
                        ToastUtil.showToast(t.getMessage());
                    }
                });
                break;
            }
        }
    }

    /**
     * Loads the scene list of the given home and keeps only scenes whose conditions are null in
     * sceneBeanList, then refreshes the grid. Success and error both close the loading dialog and
     * the refresh spinner, and an error also shows the message as a toast.
     */
    private void getHttpScene(long homeId) {
        showLoadingDialog();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                dismissLoadingDialog();
                // Clearing first stops scenes from a previously selected home from staying in the
                // grid.
                sceneBeanList.clear();
                refresh_layout.finishRefresh(0);
                // Only scenes without conditions can be executed with one tap
                for (SceneBean sceneBean : result) {
                    if (sceneBean.getConditions() == null) {
                        sceneBeanList.add(sceneBean);
                    }
                }
                // A single notifyDataSetChanged after filtering redraws the grid from the new list
                // contents.
                oneKeyExecuteAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
                refresh_layout.finishRefresh(0);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                refresh_layout.finishRefresh(0);
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Reuses the rename-family dialog layout as a password prompt. On confirm the trimmed input is
     * MD5-hashed, lower-cased and accepted if it equals either the scene's safety lock or its
     * super lock. Action 1 then opens the editor and action 2 runs the scene. Empty input or a
     * mismatch only shows a toast.
     */
    private void showInputPasswordTip(SceneBean sceneBean, int action) {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener((holder, dialog) -> {
                    EditText et_content = holder.getView(R.id.et_content);
                    et_content.setHint(R.string.input_password);
                    holder.setOnClickListener(R.id.tv_cancel, view -> {
                        dialog.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                        String password = et_content.getText().toString().trim();
                        // The dialog closes before the password is checked, so after an error the
                        // user must open the prompt again.
                        dialog.dismiss();
                        if (StringUtil.isEmpty(password)) {
                            ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                        } else {
                            CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
                            if (!Md5Util.getMD5Str(password).toLowerCase(Locale.ROOT).equals(customSceneBean.getSafetyLock())
                                    && !Md5Util.getMD5Str(password).toLowerCase(Locale.ROOT).equals(customSceneBean.getSuperLock())) {
                                ToastUtil.showToast(getString(R.string.sence_password_error));
                            } else {
                                if (action == 1) {
                                    editScene(sceneBean);
                                } else if (action == 2) {
                                    // The execute callbacks dismiss the loading dialog again when
                                    // the run finishes.
                                    dismissLoadingDialog();
                                    SceneManager.getInstance().executeScene(sceneBean, getActivity(), new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }
                            }
                        }
                    });
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getChildFragmentManager());
    }

    @OnClick({R.id.ll_family, R.id.iv_sort})
    public void onClick(View view) {
        // The sort screen opens only when a current home exists, and it receives type 1 and that
        // home's id.
        switch (view.getId()) {
            case R.id.ll_family:
                showSwitchFamilyDialog();
                break;
            case R.id.iv_sort:
                if (FamilyManager.getInstance().getCurrentHome() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHome().getHomeId());
                    startActivity(SceneSortActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Shows the given devices in a titled dialog, one row each, with a row pre-checked when its
     * device is online. The shared sceneDeviceBeanList is rebuilt every time, and row taps do
     * nothing.
     */
    private void showDeviceListDialog(String title, List<DeviceBean> deviceBeanList) {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_scene_device_list)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        ((TextView) holder.getView(R.id.tv_title)).setText(title);
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        RecyclerView rv_gateway = holder.getView(R.id.rv_gateway);
                        rv_gateway.setLayoutManager(new LinearLayoutManager(mContext));
                        // Cleared so rows from a previous call of this dialog do not add up.
                        sceneDeviceBeanList.clear();
                        for (DeviceBean deviceBean : deviceBeanList) {
                            SelectGatewayBean selectGatewayBean = new SelectGatewayBean();
                            selectGatewayBean.setDeviceBean(deviceBean);
                            selectGatewayBean.setCheck(deviceBean.getIsOnline());
                            sceneDeviceBeanList.add(selectGatewayBean);
                        }
                        SelectGatewayAdapter selectGatewayAdapter = new SelectGatewayAdapter(mContext, R.layout.item_select_gateway, sceneDeviceBeanList);
                        selectGatewayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                        rv_gateway.setAdapter(selectGatewayAdapter);
                    }
                })
                .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.8)))
                .setShowBottom(false)
                .show(getFragmentManager());
    }


    /**
     * 弹出切换家庭弹窗
     */
    private void showSwitchFamilyDialog() {
        // Fetches the home list again on each open so the dialog shows current data; if that
        // fails, only a toast appears and no dialog opens.
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                dismissLoadingDialog();
                CommonDialog.newInstance()
                        .setLayoutId(R.layout.dialog_home_switch_family)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, BaseDialog dialog) {
                                holder.setOnClickListener(R.id.tv_family_manage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opening the family manager also closes this dialog.
                                        startActivity(FamilyManagerActivity.class);
                                        dialog.dismiss();
                                    }
                                });

                                RecyclerView rv_family_manager = holder.getView(R.id.rv_family_manager);
                                rv_family_manager.setLayoutManager(new LinearLayoutManager(mContext));
                                homeBeanList.clear();
                                for (int i = 0; i < homeBeans.size(); i++) {
                                    // Only homes whose status equals 2 are listed, so dialog
                                    // positions index homeBeanList, not homeBeans.
                                    if (homeBeans.get(i).getHomeStatus() == 2) {
                                        homeBeanList.add(homeBeans.get(i));
                                    }
                                }
                                switchFamilyAdapter = new SwitchFamilyAdapter(mContext, R.layout.item_switch_family, homeBeanList);
                                switchFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Stores the new current home and then posts
                                        // CurrentHomeChangeEvent, which this fragment also
                                        // receives, so its scenes reload for the chosen home.
                                        FamilyManager.getInstance().setCurrentHome(homeBeanList.get(position));
                                        EventBus.getDefault().post(new Events.CurrentHomeChangeEvent(homeBeanList.get(position)));
                                        tv_family_name.setText(homeBeanList.get(position).getName());
                                        dialog.dismiss();
                                    }
                                });
                                rv_family_manager.setAdapter(switchFamilyAdapter);
                            }
                        })
                        .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                        .setShowBottom(true)
                        .show(getFragmentManager());
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.CurrentHomeChangeEvent event) {
        // A non-null event renames the header and reloads scenes for FamilyManager's current home,
        // not for the event's home directly; a null event falls back to a full home-list query.
        if (event != null) {
            tv_family_name.setText(event.getHomeBean().getName());
            getHttpScene(FamilyManager.getInstance().getCurrentHome().getHomeId());
        } else {
            queryHomeList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SceneChangeEvent event) {
        // Posted after a successful delete in deleteScene; reloads scenes for the current home.
        getHttpScene(FamilyManager.getInstance().getCurrentHome().getHomeId());
    }
}
