/*
 * Serves a caller-supplied fragment list to a ViewPager, with each title taken from a parallel
 * list at the same index. getItemPosition always answers POSITION_NONE, so when setFragmentList
 * calls notifyDataSetChanged the pager removes and re-instantiates every page instead of keeping
 * the pages it has.
 */
package com.ralrelix.smart.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页适配器（旧行为：页面可见时回调 setUserVisibleHint），标题供 TabLayout 使用
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    /**
     * Must hold at least as many entries as the fragment list, since getPageTitle indexes it with
     * the same position.
     */
    private final List<String> mTitles;

    @SuppressWarnings("deprecation")
    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setFragmentList(List<Fragment> fragments) {
        this.mFragments = fragments;
        notifyDataSetChanged();
    }
}
