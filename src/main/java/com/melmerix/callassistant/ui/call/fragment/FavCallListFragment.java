/*
 * Shows the favourites held by FavCallObject in the inherited grid, reading a local list instead
 * of calling the network and turning off the load-more footer.
 */
package com.melmerix.callassistant.ui.call.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.cache.FavCallObject;

import java.util.List;

public class FavCallListFragment extends CallVideoListFragment {

	@Override
	protected void loadData() {
		List<VideoRingDo> favList = FavCallObject.getFavCallObject().getList();
		videoList.clear();
		videoList = favList;
		// updateList skips ad insertion, so favourites never show placeholders. A refresh just
		// reads the stored list again.
		updateList(favList);
		recyclerView.setRefreshing(false);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView.setFooterRefreshEnable(false);
	}
}
