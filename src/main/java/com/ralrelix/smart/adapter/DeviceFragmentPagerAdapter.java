/*
 * Pages through a caller-supplied list of fragments with matching titles, and lets the caller swap
 * pages after changing that list. instantiateItem records the tag under which FragmentPagerAdapter
 * stores each page fragment. setNewFragments removes every recorded fragment and notifies the
 * pager. Because getItemPosition returns POSITION_NONE, the pager then rebuilds each page from
 * getItem.
 */
package com.ralrelix.smart.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * 存储Fragment对应的tag
     */
    private List<String> tags = new ArrayList<>();


    public DeviceFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragmentManager = fm;
        // Both lists are kept by reference, so changes the caller makes to them are seen by
        // getItem, getCount and getPageTitle. The title list needs at least as many entries as the
        // fragment list.
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    /**
     * 生成Fragment对应的tag
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The tag follows FragmentPagerAdapter's own naming, and the default item id is the
        // position, so the tag finds the fragment the superclass attaches. Every call appends, so
        // the list can hold the same tag more than once.
        final String tag = makeFragmentName(container.getId(), getItemId(position));
        tags.add(tag);
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Makes sure the fragment is shown, committing with state loss allowed so the commit does
        // not fail after the activity's state has been saved.
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 提供动态修改Fragment数据的方法
     */
    public void setNewFragments() {
        /**
         * 移除旧的Fragments
         */
        if (tags != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < tags.size(); i++) {
                ft.remove(mFragmentManager.findFragmentByTag(tags.get(i)));
            }
            ft.commitAllowingStateLoss();
            // Runs the removal immediately, so the old fragments are gone before the pager asks
            // for new ones.
            mFragmentManager.executePendingTransactions();
            // 清空保存的tag
            tags.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so notifyDataSetChanged destroys and re-creates all
        // pages, not only the ones that changed.
        return POSITION_NONE;
    }
}
