/*
 * Hosts the app's main screen, which has three bottom tabs and shows one of three fragments in
 * fl_content at a time. A tab tap goes through onClick to switchToFragment. That method first
 * recolors the tab bar through switchTab. It then sets the status bar style and, in one
 * transaction, adds the chosen fragment if it is new, hides the others and shows it. Fragments
 * live in fields and are only hidden, so each is created once. The activity also passes permission
 * results to the listener held by PermissionManager and forwards activity results to every
 * fragment. It exits on a second back press within two seconds and turns one EventBus route event
 * into a native screen.
 */
package com.ralrelix.smart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.manager.PermissionManager;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.ralrelix.smart.ui.home.fragment.HomeFragment;
import com.ralrelix.smart.ui.mine.fragment.MineFragment;
import com.ralrelix.smart.ui.smart.fragment.SmartFragment;
import com.ralrelix.smart.util.CheckUpdateUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The view fields below are filled by HomeActivity_ViewBinding; they must be non-null before
     * switchToFragment runs.
     */
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.iv_my_home)
    ImageView iv_my_home;
    @BindView(R.id.tv_my_home)
    TextView tv_my_home;
    @BindView(R.id.iv_smart)
    ImageView iv_smart;
    @BindView(R.id.tv_smart)
    TextView tv_smart;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gives a difference far above 2000 and only shows the toast.
     */
    private long mExitTime;
    /**
     * Tab indices shared by switchToFragment and switchTab; a value outside 0 to 2 matches no case
     * in either method.
     */
    public static final int INDEX_MY_HOME = 0;
    public static final int INDEX_SMART = 1;
    public static final int INDEX_MINE = 2;
    /**
     * Each fragment stays null until its tab is first chosen, then is reused. The null checks
     * decide whether to add it or only hide it.
     */
    private HomeFragment homeFragment;
    private SmartFragment smartFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // The home tab is selected on startup, so homeFragment is the first fragment added.
        switchToFragment(INDEX_MY_HOME);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so the base class registers this activity with EventBus; onCodeEvent
        // depends on it.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        CheckUpdateUtil.checkUpdateWithShowPop(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Results are dropped when no listener is set in PermissionManager.
        if (PermissionManager.getInstance().getPermissionListener() != null) {
            // The array is sized to the list, so toArray fills it instead of allocating a new one.
            // Success is reported only if every permission in the list is granted at this check;
            // otherwise onFailed is called.
            String[] permissionList = new String[list.size()];
            if (EasyPermissions.hasPermissions(this, list.toArray(permissionList))) {
                PermissionManager.getInstance().getPermissionListener().onSuccess();
            } else {
                PermissionManager.getInstance().getPermissionListener().onFailed();
            }
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Any denial reports failure to the listener, whatever the request code.
        if (PermissionManager.getInstance().getPermissionListener() != null) {
            PermissionManager.getInstance().getPermissionListener().onFailed();
        }
    }
    @OnClick({R.id.rl_my_home,R.id.rl_smart,R.id.rl_mine})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_my_home:
                switchToFragment(INDEX_MY_HOME);
                break;
            case R.id.rl_smart:
                switchToFragment(INDEX_SMART);
                break;
            case R.id.rl_mine:
                switchToFragment(INDEX_MINE);
                break;

        }
    }

    /**
     * 切换主页内容fragment
     *
     * @param tabId 选中的tabId
     */
    private void switchToFragment(int tabId) {
        // The tab bar is recolored before the transaction, so icons and text change even though
        // the fragment swap is committed asynchronously.
        switchTab(tabId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (tabId) {
            case INDEX_MY_HOME:
                // Home and mine use a translucent status bar with dark icons, while smart uses a
                // solid white bar with light mode.
                StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
                StatusBarUtil.setDarkMode(HomeActivity.this);
                // On the first visit the new fragment is assigned and added to fl_content. Later
                // visits skip this and only show it.
                if(homeFragment == null){
                    transaction.show(homeFragment = new HomeFragment());
                    transaction.add(R.id.fl_content,homeFragment);
                }
                // The other fragments are hidden only if they were ever created; hiding keeps
                // their state instead of destroying them.
                if (smartFragment != null) {
                    transaction.hide(smartFragment);
                }
                if(mineFragment !=null){
                    transaction.hide(mineFragment);
                }
                transaction.show(homeFragment);
                // Commits even if the activity state has been saved, so the switch does not throw
                // then, but it can be lost on restore.
                transaction.commitAllowingStateLoss();
                break;

            case INDEX_SMART:
                StatusBarUtil.setColor(HomeActivity.this, getResources().getColor(R.color.color_white),0);//白色沉浸
                StatusBarUtil.setLightMode(HomeActivity.this);                                                 //白色模板
                if(smartFragment == null){
                    transaction.add(R.id.fl_content,smartFragment =new SmartFragment());
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if(mineFragment !=null){
                    transaction.hide(mineFragment);
                }
                transaction.show(smartFragment);
                transaction.commitAllowingStateLoss();
                break;
            case INDEX_MINE:
                StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
                StatusBarUtil.setDarkMode(HomeActivity.this);
                if(mineFragment == null){
                    transaction.add(R.id.fl_content,mineFragment =new MineFragment());
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if(smartFragment !=null){
                    transaction.hide(smartFragment);
                }
                transaction.show(mineFragment);
                transaction.commitAllowingStateLoss();
                break;

        }
    }

    /**
     * 选中主导航
     *
     * @param tabId 主导航id
     */
    private void switchTab(int tabId) {
        // 取消所有选中
        iv_my_home.setImageResource(R.mipmap.home_n);
        // Every tab is reset to the gray unselected look first, so only the chosen tab ends up
        // highlighted.
        tv_my_home.setTextColor(ResourceUtil.getColor(R.color.color_gray));
        iv_smart.setImageResource(R.mipmap.smart_n);
        tv_smart.setTextColor(ResourceUtil.getColor(R.color.color_gray));
        iv_mine.setImageResource(R.mipmap.mine_n);
        tv_mine.setTextColor(ResourceUtil.getColor(R.color.color_gray));

        // If tabId matches no case, all three tabs stay gray.
        switch (tabId) {
            // 我的家
            case INDEX_MY_HOME:
                iv_my_home.setImageResource(R.mipmap.home_s);
                tv_my_home.setTextColor(ResourceUtil.getColor(R.color.color_blue));
                break;
         // 智能
            case INDEX_SMART:
                iv_smart.setImageResource(R.mipmap.smart_s);
                tv_smart.setTextColor(ResourceUtil.getColor(R.color.color_blue));
                break;

            // 我的
            case INDEX_MINE:
                iv_mine.setImageResource(R.mipmap.mine_s);
                tv_mine.setTextColor(ResourceUtil.getColor(R.color.color_blue));
                break;

        }
    }

    public static AbsBizBundleFamilyService getFamilyService() {
        // Looks up the family service registered under the interface's class name in the
        // micro-service registry.
        return MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }

        /**
         * 主要是在Fragment中回调到当前界面进行处理使用，必须调用super否则不能传递数据到Fragment中
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Calls super first, then hands the result to every fragment in the manager only when
            // data is non-null, so results without an intent reach no fragment from this loop.
            super.onActivityResult(requestCode, resultCode, data);
            LogUtil.e("" + data);
            if (data != null) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and sets mExitTime to t. A press at t+1500
        // gives 1500, which is not above 2000, so the app exits. A press at t+2500 shows the toast
        // again and resets the time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showToast(getString(R.string.push_again_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            // Finishes every tracked activity, then ends the process with System.exit.
            AppManager.getInstance().finishAllActivity();
            System.exit(0);
        }
    }

    //EventBus 接收到H5通知事件，如果是家庭新增页面，使用原生页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.TuyaRouteEvent event) {
        String target = event.getUrlBuilder().target;
        //调整 H5 家庭管理界面 的跳转 ，屏蔽 H5 家庭管理界面,使用原生家庭
        if ("tysh_family_add_member_rn".equals(target)) {
            Bundle bundle = new Bundle();
            bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHomeId());
            startActivity(FamilyAddMemberActivity.class, bundle);
        }
    }


}
