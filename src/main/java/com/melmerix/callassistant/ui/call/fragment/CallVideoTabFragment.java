/*
 * Hosts the tabbed video screen: a TabLayout bound to a ViewPager whose pages come from
 * CallShowTabAdapter, plus a search icon that opens SearchCallActivity. The views are inflated and
 * wired once and the same root is returned on later onCreateView calls.
 */
package com.melmerix.callassistant.ui.call.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fingerplaycn.ringtone.R;
import com.google.android.material.tabs.TabLayout;
import com.melmerix.callassistant.ui.call.SearchCallActivity;
import com.melmerix.callassistant.ui.call.adapter.CallShowTabAdapter;

public class CallVideoTabFragment extends Fragment {

	private View rootView;
    private CallShowTabAdapter tabAdapter;
    private ImageView searchButton;
    private View contentView,errorView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    
    private void initViews(){
        searchButton = rootView.findViewById(R.id.iv_search_video);
        searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchCallActivity.start(getContext());
			}
		});
        contentView = rootView.findViewById(R.id.rl_content);
        errorView = rootView.findViewById(R.id.rl_net_error);
        // The content view starts visible and the error view hidden, and nothing here changes them
        // afterwards.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        tabLayout =  rootView.findViewById(R.id.tabLayoutVideo);
        viewPager = rootView.findViewById(R.id.viewPagerVideo);
        // The TabLayout is bound before the adapter is set, so it builds its tabs when setAdapter
        // runs. attachTitles comes after that, once those tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one.
        tabAdapter = new CallShowTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabAdapter.attachTitles(tabLayout);
        viewPager.setCurrentItem(0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only once keeps the pager and its adapter when the view is requested again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_call_video, container,false);
			initViews();
		}
		return rootView;
	}
	
}
