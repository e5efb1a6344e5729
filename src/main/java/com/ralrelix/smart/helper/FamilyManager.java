package com.ralrelix.smart.helper;

import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.util.AppUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * 当前家庭：内存中一份，持久化在 Constant.USER_CURRENT_FAMILY，并告知已注册的家庭服务
 */
public class FamilyManager {

    private static final FamilyManager INSTANCE = new FamilyManager();
    private HomeBean mCurrentHome;

    private FamilyManager() {
    }

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current home, read back from preferences after a restart. Never null: with no home it
     * is a placeholder whose id is -1 and whose name is "".
     */
    public HomeBean getCurrentHome() {
        if (mCurrentHome == null) {
            String json = SpUtil.getString(AppUtil.getContext(), Constant.USER_CURRENT_FAMILY, "");
            if (!StringUtil.isEmpty(json)) {
                mCurrentHome = GsonUtil.gsonToBean(json, HomeBean.class);
            }
        }
        if (mCurrentHome == null) {
            HomeBean none = new HomeBean();
            none.setHomeId(-1);
            none.setName("");
            return none;
        }
        return mCurrentHome;
    }

    public long getCurrentHomeId() {
        return getCurrentHome().getHomeId();
    }

    /**
     * Makes home current (null clears it), saves it, and shifts the registered family service to
     * it so the bundles work in the same home.
     */
    public void setCurrentHome(HomeBean home) {
        mCurrentHome = home;
        SpUtil.putString(AppUtil.getContext(), Constant.USER_CURRENT_FAMILY, home == null ? "" : GsonUtil.beanToJson(home));
        AbsBizBundleFamilyService familyService = HomeActivity.getFamilyService();
        if (familyService != null) {
            familyService.shiftCurrentFamily(home == null ? 0 : home.getHomeId(), home == null ? "" : home.getName());
        }
    }

    public void clearCurrentHome() {
        setCurrentHome(null);
    }
}
