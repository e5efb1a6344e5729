/*
 * Hosts a two-page pager with tabs: ConfigDeviceHandFragment then ConfigDeviceAutoFragment, each
 * titled by the string at the same index in titleList. The tab layout is linked to the pager after
 * the adapter is set and builds one tab per page from getPageTitle. A back view finishes the
 * screen and a scan icon opens ScanActivity.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.home.fragment.ConfigDeviceAutoFragment;
import com.ralrelix.smart.ui.home.fragment.ConfigDeviceHandFragment;
import com.ralrelix.smart.ui.mine.activity.ScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网
 */
public class ConfigDeviceActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_config_device)
    ViewPager vp_config_device;

    /**
     * The two lists are parallel: index i of titleList names page i, so a fragment added without a
     * title makes getPageTitle fail at that index.
     */
    List<Fragment> fragmentList;
    List<String> titleList;

    public static final String DEVICE_TYPE_ZIGBEE = "device_type_zigbee";
    public static final String DEVICE_TYPE_EZ = "device_type_ez";
    public static final String DEVICE_TYPE_AP = "device_type_ap";
    public static final String DEVICE_TYPE_BLE = "device_type_ble";
    public static final String DEVICE_TYPE_WIRED = "device_type_wired";
    public static final String DEVICE_TYPE = "device_type";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // Add order sets tab order: position 0 is ConfigDeviceHandFragment and position 1 is
        // ConfigDeviceAutoFragment.
        fragmentList.add(ConfigDeviceHandFragment.newInstance());
        fragmentList.add(ConfigDeviceAutoFragment.newInstance());

        titleList.add("手动添加");
        titleList.add("自动发现");

        // getItem returns the fragments already built in fragmentList rather than creating new
        // ones, and the page count follows fragmentList's size.
        vp_config_device.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Delegates to FragmentPagerAdapter, which detaches the fragment instead of
                // removing it.
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        // Tabs are filled from the adapter's count and page titles, so two tabs appear.
        tab_layout.setupWithViewPager(vp_config_device);
    }

    @OnClick({R.id.ll_back, R.id.iv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            // This layout has its own back view instead of a title bar, and it closes the screen.
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_scan:
                startActivity(ScanActivity.class);
                break;
        }
    }
}
