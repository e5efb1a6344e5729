/*
 * Hosts two pages in a ViewPager, the model page first and the device page second, served from
 * fragmentList by position. The adapter is built on the child fragment manager, so the pages
 * belong to this fragment rather than to its activity.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    List<Fragment> fragmentList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_home;
    }


    @Override
    protected void initData() {
        super.initData();
        // The list order fixes the page order: position 0 is HomeModelFragment and position 1 is
        // HomeDeviceFragment, and getCount returns 2.
        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeModelFragment());
        fragmentList.add(new HomeDeviceFragment());
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only delegates to the base class, so pages are handled exactly as
                // FragmentPagerAdapter handles them.
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Every page title is empty, so any tab strip linked to this pager would show no
                // text.
                return "";
            }
        });
    }
}
