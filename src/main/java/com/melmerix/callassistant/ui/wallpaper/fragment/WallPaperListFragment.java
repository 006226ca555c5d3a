/*
 * Shows one tab's wallpapers in a three-column refreshable grid, loaded page by page from a URL
 * pattern. urlFormat comes from setUrlFormat and is saved across recreation; fetchData formats it
 * with pageIndex and calls WallPaperApi. On success updateItems replaces items for page 1 or
 * appends otherwise, then setAdapterItems gives the adapter a copy without ads. Pull-to-refresh
 * resets pageIndex to 1 and load-more increments it, so pageIndex links the listeners, the fetch
 * and the merge. The root view is inflated once and kept, so views and adapter survive the view
 * being recreated.
 */
package com.melmerix.callassistant.ui.wallpaper.fragment;

import app.ads.config.AdConfigStore;
import app.util.log.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.privevia.biz_feednews.svideo.ui.views.RefreshRecyclerView;
import com.melmerix.callassistant.network.WallPaperApi;
import com.melmerix.callassistant.ui.wallpaper.WallPaperBrowseActivity;
import com.melmerix.callassistant.ui.wallpaper.adapter.WallPaperAdapter;

import java.util.ArrayList;
import java.util.List;

public class WallPaperListFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the same hierarchy and adapter are returned each time.
     */
    private View rootView;
    protected RefreshRecyclerView recyclerView;
    protected WallPaperAdapter adapter;
    /**
     * Full loaded list including ad entries; the adapter holds only the non-ad ones.
     */
    protected List<WallPagerDO> items = new ArrayList<>();
    /**
     * One-based page number substituted into urlFormat.
     */
    private int pageIndex = 1;
    private String urlFormat;
    private static final String KEY_URL_FORMAT = "url_format";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pager, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; data is only fetched while nothing has been loaded yet.
        if (items.isEmpty()) {
            fetchData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value already given by setUrlFormat wins; the saved one is read only when the field is
        // still null after recreation.
        if (urlFormat == null && savedInstanceState != null) {
            urlFormat = savedInstanceState.getString(KEY_URL_FORMAT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL_FORMAT, urlFormat);
    }

    private void initViews() {
        this.recyclerView = rootView.findViewById(R.id.layout_refresh_recyclerview);
        this.adapter = new WallPaperAdapter(getContext());
        this.adapter.setListener(new WallPaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, WallPagerDO pagerDO) {
                // With ad control open the browse screen receives the full list including ad
                // entries, otherwise the adapter's list, which setAdapterItems fills with non-ad
                // entries only.
                if(AdConfigStore.isAdControlOpen()){
                    WallPaperBrowseActivity.start(getContext(), items, pagerDO);
                }else {
                    WallPaperBrowseActivity.start(getContext(), adapter.getItems(), pagerDO);
                }
            }
        });

        // Three columns; WallPaperAdapter's span lookup widens its footer to all three.
        this.recyclerView.setGridLayoutManager(3);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page, which updateItems appends because pageIndex is then
                // above 1.
                pageIndex++;
                fetchData();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                fetchData();
            }
        });
    }

    /**
     * urlFormat must be set and hold one integer placeholder, since the page number is its only
     * format argument.
     */
    protected void fetchData() {
        Logger.log("fetchData pageIndex:" + pageIndex);
        // pageIndex starts at 1, so the first fetch formats page 1, as a refresh does.
        String url = String.format(urlFormat, pageIndex);
        Logger.log("fetchData url:" + url);

        WallPaperApi api = new WallPaperApi();
        api.fetchWallPapers(url, new WallPaperApi.WallPaperListCallback<WallPagerDO>() {
            @Override
            public void onFailure() {
                // On failure only the indicator stops; items and pageIndex keep their values.
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<WallPagerDO> list) {
                recyclerView.setRefreshing(false);
                updateItems(list);
            }
        });
    }

    protected void updateItems(List<WallPagerDO> list) {
        // Example: 30 items from page 1 plus 30 from page 2 give 60; a refresh back to page 1
        // leaves only the new 30.
        if (pageIndex == 1) {
            items.clear();
            // items now refers to the list the API returned, so later pages are appended into that
            // list.
            items = list;
        } else {
            items.addAll(list);
        }

        setAdapterItems(items);
    }

    // the adapter only gets entries that are not ads
    protected void setAdapterItems(List<WallPagerDO> list) {
        // Builds a new list, so the adapter never shares the fragment's items list.
        List<WallPagerDO> items = new ArrayList<>();
        for (WallPagerDO wpdo : list) {
            if (!wpdo.is_ad) {
                items.add(wpdo);
            }
        }
        adapter.setItems(items);
    }

    public void setUrlFormat(String urlFormat) {
        this.urlFormat = urlFormat;
    }
}
