package com.ralrelix.smart.ui.mine.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseViewPagerAdapter;
import com.ralrelix.smart.ui.mine.fragment.NewsCenterFamilyFragment;
import com.ralrelix.smart.ui.mine.fragment.NewsCenterNotifyFragment;
import com.ralrelix.smart.ui.mine.fragment.NewsCenterReportFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 消息中心：告警、家庭、通知三页，由 "messageCenter" 路由打开
 */
public class NewsCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_center;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.label_news_center));
        List<Fragment> fragmentList = Arrays.asList(NewsCenterReportFragment.newInstance(),
                NewsCenterFamilyFragment.newInstance(), NewsCenterNotifyFragment.newInstance());
        List<String> titleList = Arrays.asList(getString(R.string.label_push_alarm),
                getString(R.string.label_push_family), getString(R.string.label_push_notice));
        ViewPager vp_news_center = findViewById(R.id.vp_news_center);
        vp_news_center.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(vp_news_center);
    }
}
