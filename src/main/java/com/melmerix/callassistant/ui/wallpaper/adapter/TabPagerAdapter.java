/*
 * Builds a fixed set of pager tabs: a favorites page first, then one list fragment per
 * WallPaperTab, each given that tab's URL format. titles and fragments are filled together in the
 * constructor, so index i of each describes the same page. getCount and getItem read fragments,
 * and setupTabs copies titles onto an already populated TabLayout.
 */
package com.melmerix.callassistant.ui.wallpaper.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.api.domain.WallPaperTab;
import com.melmerix.callassistant.ui.wallpaper.fragment.FavoriteWallFragment;
import com.melmerix.callassistant.ui.wallpaper.fragment.WallPaperListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    public String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<WallPaperTab> list) {
        super(fm);
        initTabs(list);
    }

    private void initTabs(List<WallPaperTab> list) {
        List<String> titles = new ArrayList<>();
        // Fixed title for the favorites page, which always sits at index 0.
        titles.add("收藏");

        List<Fragment> fs = new ArrayList<>();
        FavoriteWallFragment favFragment = new FavoriteWallFragment();
        fs.add(favFragment);

        // With an empty list the adapter still has exactly one page, the favorites page.
        for(WallPaperTab t : list){
            titles.add(t.tabName);

            WallPaperListFragment fragment = new WallPaperListFragment();
            fragment.setUrlFormat(t.tabUrl);
            fs.add(fragment);
        }


        int length = titles.size();
        int length2 = fs.size();

        // Both arrays have one entry per page, e.g. three server tabs give four titles and four
        // fragments.
        this.titles = titles.toArray(new String[length]);
        this.fragments = fs.toArray(new Fragment[length2]);
    }

    public void setupTabs(TabLayout tabLayout){
        for(int i=0;i<titles.length;i++){
            // The TabLayout must already hold at least one tab per title, since getTabAt returns
            // null past its tab count.
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

}
