/*
 * Hosts the three-step account flow in a NoScrollViewPager. Pages move on by calling setPage, and
 * later pages read earlier input through getAccount, getCountryCode and getVerifyCode, which
 * forward to the first two fragments.
 */
package com.ralrelix.smart.ui.account.activity;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseViewPagerAdapter;
import com.ralrelix.smart.ui.account.fragment.InputVerifyCodeFragment;
import com.ralrelix.smart.ui.account.fragment.RegisterForgetPwdFragment;
import com.ralrelix.smart.ui.account.fragment.SettingPwdFragment;
import com.ralrelix.smart.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 注册 / 忘记密码：extra "type" 1 注册，2 忘记（修改）密码。三页：账号、验证码、设置密码，由各页翻页
 */
public class RegisterForgetPwdActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Kept so the getters can reach the account page directly instead of through the list.
     */
    private RegisterForgetPwdFragment registerForgetPwdFragment;
    private InputVerifyCodeFragment inputVerifyCodeFragment;
    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_forget_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra gives type 0, which is passed unchanged to all three fragments.
        int type = getIntent().getIntExtra("type", 0);
        registerForgetPwdFragment = RegisterForgetPwdFragment.newInstance(type);
        inputVerifyCodeFragment = InputVerifyCodeFragment.newInstance(type);
        // List order fixes page indices: 0 account, 1 verify code, 2 password. setPage and
        // onBackPressed index into it, and onBackPressed casts each entry to BaseFragment.
        fragmentList = new ArrayList<>(Arrays.asList(registerForgetPwdFragment, inputVerifyCodeFragment,
                SettingPwdFragment.newInstance(type)));
        // A limit of 2 keeps all three pages alive, so the first two fragments still hold their
        // input when the password page asks for it.
        viewPager.setOffscreenPageLimit(2);
        // Empty titles, one per page; the adapter needs one title for each fragment.
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList,
                Arrays.asList("", "", "")));
    }

    public void setPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Only valid after initView has built the fragments; before that these fields are null.
     */
    public String getAccount() {
        return registerForgetPwdFragment.getAccount();
    }

    public String getCountryCode() {
        return registerForgetPwdFragment.getCountryCode();
    }

    public String getVerifyCode() {
        return inputVerifyCodeFragment.getVerifyCode();
    }

    /**
     * The back key does what the current page's back icon does.
     */
    @Override
    public void onBackPressed() {
        ((BaseFragment) fragmentList.get(viewPager.getCurrentItem())).back();
    }
}
