/*
 * Reuses the wallpaper list screen for favorites, reading the list from FavWallObject instead of
 * the network. fetchData replaces items with that list, hands it to the adapter without ads and
 * stops the refresh indicator. It runs on view creation while items is empty and again whenever
 * the page becomes visible once the adapter exists.
 */
package com.melmerix.callassistant.ui.wallpaper.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.cache.FavWallObject;

import java.util.List;

public class FavoriteWallFragment extends WallPaperListFragment {

    @Override
    protected void fetchData() {
        FavWallObject favWallList = FavWallObject.getFavCallObject();

        List<WallPagerDO> list = favWallList.getList();
        items.clear();
        items = list;

        setAdapterItems(list);
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Footer refresh is off because this fetchData ignores pageIndex, so there are no further
        // pages to load.
        recyclerView.setFooterRefreshEnable(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null before onCreateView, so visibility changes before the view exists
        // trigger no fetch.
        if (isVisibleToUser && adapter != null) {
            fetchData();
        }
    }
}
