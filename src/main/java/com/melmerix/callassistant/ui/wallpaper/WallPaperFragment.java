/*
 * Shows wallpaper categories as tabs over a ViewPager, fetched from WallPaperApi when the view is
 * first created. When at least one tab arrives and the fragment is still attached, a
 * TabPagerAdapter is built and the second tab is selected. Otherwise an error layout is shown, and
 * tapping it fetches again. The root view is kept in a field, so a later onCreateView returns it
 * without fetching again.
 */
package com.melmerix.callassistant.ui.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fingerplaycn.ringtone.R;
import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.api.domain.WallPaperTab;
import com.melmerix.callassistant.network.WallPaperApi;
import com.melmerix.callassistant.ui.wallpaper.adapter.TabPagerAdapter;

import java.util.List;

public class WallPaperFragment extends Fragment {

    private View rootView;
    private View contentLayout;
    private View errorLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    public WallPaperFragment() {
    }

    private void initViews() {
        contentLayout = rootView.findViewById(R.id.rl_content);
        errorLayout = rootView.findViewById(R.id.rl_net_error);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout retries the fetch, and the result goes through showTabs
                // again.
                loadTabs();
            }
        });

        viewPager = rootView.findViewById(R.id.viewPager2);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(1);
    }

    private void loadTabs() {
        WallPaperApi api = new WallPaperApi();
        api.fetchWallPaperTabs(new WallPaperApi.WallPaperListCallback<WallPaperTab>() {
            @Override
            public void onFailure() {
                showTabs(null);
            }

            @Override
            public void onSuccess(List<WallPaperTab> list) {
                showTabs(list);
            }
        });
    }

    private void showTabs(List<WallPaperTab> tabs) {
        // A null or empty list, or a fragment no longer attached to an activity, falls through to
        // the error layout.
        if (tabs != null && tabs.size() > 0 && getActivity() != null) {
            contentLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setupTabs(tabLayout);
            // Selects the second tab. ViewPager clamps the index, so with a single tab the first
            // one stays selected.
            viewPager.setCurrentItem(1);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and fetches only once per instance, and later calls reuse the stored view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
            loadTabs();

            initViews();
        }
        return rootView;
    }
}
