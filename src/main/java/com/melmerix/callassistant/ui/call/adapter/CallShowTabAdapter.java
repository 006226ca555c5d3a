/*
 * Supplies six category tabs, each a CallVideoListFragment with a fixed category id. Fragments and
 * titles are built once in the constructor in matching order, so titles[i] labels fragments[i].
 * attachTitles copies those titles onto the tabs of a TabLayout that already has its tabs.
 */
package com.melmerix.callassistant.ui.call.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.ui.call.fragment.CallVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class CallShowTabAdapter extends FragmentPagerAdapter{
    /**
     * Parallel to fragments: the same index gives the tab label and its page.
     */
    public String[] titles;
    private Fragment[] fragments;

    public CallShowTabAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    /**
     * The order of the adds here sets the tab order.
     */
    private void initFragments(){
        List<String> titles=new ArrayList<>();
        List<Fragment> fragments = new ArrayList<Fragment>();
        CallVideoListFragment fragment=new CallVideoListFragment();
        fragment.setCategoryId("315893");
        fragments.add(fragment);
        titles.add("热门");
        fragment=new CallVideoListFragment();
        fragment.setCategoryId("315877");
        fragments.add(fragment);
        titles.add("最新");
        fragment=new CallVideoListFragment();
        fragment.setCategoryId("314757");
        fragments.add(fragment);
        titles.add("搞笑");
        fragment=new CallVideoListFragment();
        fragment.setCategoryId("315865");
        fragments.add(fragment);
        titles.add("卡通");
        fragment=new CallVideoListFragment();
        fragment.setCategoryId("315901");
        fragments.add(fragment);
        titles.add("颜值");
        fragment=new CallVideoListFragment();
        fragment.setCategoryId("314733");
        fragments.add(fragment);
        titles.add("情侣");
        int itemsCount=titles.size();
        int fragmentsCount=fragments.size();
        // Both arrays are sized to the list counts, six each.
        this.titles=titles.toArray(new String[itemsCount]);
        this.fragments=fragments.toArray(new Fragment[fragmentsCount]);
    }

    /**
     * The TabLayout must already hold a tab for every title; getTabAt returns null for a missing
     * index, and setText would then fail.
     */
    public void attachTitles(TabLayout mTabLayout) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }

    }

    @Override
    public int getCount() {
        // Always six, the number of fragments built in initFragments.
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, not a new fragment.
        return fragments[position];
    }
}
