/*
 * Hosts the ringtone category tabs: a TabLayout bound to a ViewPager whose pages come from
 * RingPagerAdapter, plus a search button. Each page selection posts a page-changed event, which
 * the list fragments use to stop any running preview. The root view is inflated once and reused,
 * so initViews runs only the first time.
 */
package com.melmerix.callassistant.ui.ring.fragment;

import app.event.EventBusHelper;
import app.event.EventMessage;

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
import com.melmerix.callassistant.config.AppConfig;
import com.melmerix.callassistant.ui.ring.SearchRingActivity;
import com.melmerix.callassistant.ui.ring.adapter.RingPagerAdapter;

public class RingTabFragment extends Fragment {
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RingPagerAdapter pagerAdapter;
    private View searchButton;

    // 内容视图
    private View contentView;
    // 网络错误页面信息
    private View errorView;

    private void initViews() {
        contentView = rootView.findViewById(R.id.rl_content);
        errorView = rootView.findViewById(R.id.rl_net_error);
        // Starts in the content state with the network-error layout hidden.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        this.tabLayout = tabLayout;
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        this.viewPager = viewPager;
        // The pager adapter gets the child manager, so the list
        // fragments are added to this fragment's own child FragmentManager.
        pagerAdapter = new RingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page; the adapter supplies no page titles, so setupTabTitles
        // names the tabs afterwards.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every page selection, not during scrolling, so the page being left
                // stops its preview.
                EventBusHelper.post(new EventMessage(AppConfig.EVENT_TYPE_PAGE_CHANGED));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置tab的标签名
        pagerAdapter.setupTabTitles(tabLayout);
        searchButton = rootView.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ringtone search screen.
                SearchRingActivity.start(getContext());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the inflated view keeps the pager and its child fragments when this fragment's
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ring_tab, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregisterFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
