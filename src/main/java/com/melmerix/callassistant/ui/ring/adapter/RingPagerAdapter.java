/*
 * Supplies nine list fragments, each built once with a fixed category code, to a ViewPager and
 * labels the tabs that the TabLayout creates for them. The fragment array is filled when the
 * adapter is constructed, and getItem hands back those same instances. setupTabTitles must run
 * after the TabLayout has a tab for every title index.
 */
package com.melmerix.callassistant.ui.ring.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.ui.ring.fragment.RingListFragment;

public class RingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Category codes are positional: the fragment at index i belongs to tabTitles[i], so both
     * arrays must keep the same order and length.
     */
    private Fragment[] fragments = new Fragment[]{
            new RingListFragment().setCategory("310165"),
            new RingListFragment().setCategory("310169"),
            new RingListFragment().setCategory("310173"),
            new RingListFragment().setCategory("310177"),
            new RingListFragment().setCategory("310181"),
            new RingListFragment().setCategory("310185"),
            new RingListFragment().setCategory("310189"),
            new RingListFragment().setCategory("310193"),
            new RingListFragment().setCategory("310197")
    };

    public String[] tabTitles = {"热门", "流行", "搞笑", "华语", "欧美", "舞曲", "情歌", "古风", "纯音乐"};

    public RingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public void setupTabTitles(TabLayout tabLayout) {
        for (int i = 0; i < tabTitles.length; ++i) {
            // TabLayout.getTabAt returns null for an index past the last tab, so this needs at
            // least as many tabs as titles.
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
