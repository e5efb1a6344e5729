/*
 * Lists the user's homes and lets the user open a home's settings, answer a home invitation, or go
 * on to add a home. initView builds the adapter over homeBeanList, and queryHomeList fills that
 * list in place from the SDK. Tapping a row with status 1 opens the invitation dialog, and other
 * rows open FamilySettingActivity with "home_id". The dialog's buttons call processInvitation and,
 * on success, update the row locally and post HomeChangeEvent. This activity subscribes to that
 * event itself, so it then reloads the list. The title bar's extra action opens AddFamilyActivity.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.FamilyManagerAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyManagerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_family_manager)
    RecyclerView rv_family_manager;

    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<HomeBean> homeBeanList;
    private FamilyManagerAdapter familyManagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_manager;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The @Subscribe handlers at the bottom depend on this flag for the activity to receive
        // HomeChangeEvent and CurrentHomeChangeEvent.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.family_manager));
        title_bar.setTitleMore(getString(R.string.add_family));
        homeBeanList = new ArrayList<>();
        rv_family_manager.setLayoutManager(new LinearLayoutManager(mContext));
        familyManagerAdapter = new FamilyManagerAdapter(this,R.layout.item_family_manager,homeBeanList);
        familyManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows with status 1 are handled as invitations through processInvitation; any
                // other row goes to the settings screen.
                if(homeBeanList.get(position).getHomeStatus() == 1){
                    showWaitToJoinDialog(position);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putLong("home_id", homeBeanList.get(position).getHomeId());
                    startActivity(FamilySettingActivity.class,bundle);
                }
            }
        });
        rv_family_manager.setAdapter(familyManagerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        queryHomeList();
    }

    /**
     * 查询家庭列表
     */
    private void queryHomeList(){
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                dismissLoadingDialog();
                // Clearing before the copy means repeated reloads from the event handlers replace
                // the rows instead of appending duplicates.
                homeBeanList.clear();
                for(int i=0;i<homeBeans.size();i++){
                    // Only statuses 2 and 1 are kept: statuses [2, 0, 1] yield two rows, and the
                    // row with 0 is dropped.
                    if(homeBeans.get(i).getHomeStatus() == 2 || homeBeans.get(i).getHomeStatus() ==1){
                        homeBeanList.add(homeBeans.get(i));
                    }
                }
                familyManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    /**
     * The callbacks read homeBeanList at the captured position when the reply arrives, so the list
     * must not have been refilled or reordered since the dialog opened.
     */
    private void showWaitToJoinDialog(int position) {
        ConfirmDialog.newInstance(true,
                getString(R.string.hint),
                getString(R.string.wait_to_join_family_confirm),
                        getString(R.string.refuse),
                        getString(R.string.accept))
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {
                        //拒绝加入
                        showLoadingDialog();
                        // The refuse button maps to cancel() and sends false; the accept button
                        // maps to confirm() and sends true.
                        TuyaHomeSdk.getMemberInstance().processInvitation(homeBeanList.get(position).getHomeId(), false, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                EventBus.getDefault().post(new Events.HomeChangeEvent());
                                ToastUtil.showToast(getString(R.string.operation_succeeded));
                                // The refused row is removed at once; the HomeChangeEvent posted
                                // above then also triggers a full reload through onCodeEvent.
                                homeBeanList.remove(position);
                                familyManagerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(errorMsg);
                            }
                        });
                    }

                    @Override
                    public void confirm() {
                        //接受加入
                        showLoadingDialog();
                        TuyaHomeSdk.getMemberInstance().processInvitation(homeBeanList.get(position).getHomeId(), true, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                EventBus.getDefault().post(new Events.HomeChangeEvent());
                                ToastUtil.showToast(getString(R.string.operation_succeeded));
                                // The accepted row switches to status 2, so a later tap opens
                                // settings instead of this dialog.
                                homeBeanList.get(position).setHomeStatus(2);
                                familyManagerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(errorMsg);
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp((int)(DisplayUtil.getWindowWidth()*0.65)))
                .show(getSupportFragmentManager());

    }

    @Override
    public void more() {
        super.more();
        startActivity(AddFamilyActivity.class);
    }

    /**
     * Both events trigger a full server reload rather than a local patch of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.HomeChangeEvent event){
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.CurrentHomeChangeEvent event){
        queryHomeList();
    }
}
