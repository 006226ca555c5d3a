/*
 * Searches rings for a keyword passed in the launching intent and shows the results with
 * RingItemAdapter. The keyword is read before the views are built and the search is started, and
 * the async result fills the adapter. Any preview the adapter started is stopped on pause, stop
 * and destroy.
 */
package com.melmerix.callassistant.ui.ring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.network.RingApi;
import com.melmerix.callassistant.ui.ring.fragment.RingListFragment.RingItemAdapter;

import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private String keyword;

    /**
     * On success the result list replaces the adapter's items; on failure nothing happens, so the
     * list stays empty.
     */
    private void search() {
        RingApi api = new RingApi();
        api.searchRings(keyword, new RingApi.RingListCallback<RingDO>() {
            @Override
            public void onSuccess(List<RingDO> data) {
                adapter.setItems(data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private RecyclerView recyclerView;
    private RingItemAdapter adapter;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_search_result);
        adapter = new RingItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The keyword travels under extra_keyword, which onCreate reads back.
     */
    public static void startWithKeyword(Context ctx, String keyword) {
        Intent intent = new Intent(ctx, SearchResultActivity.class);
        intent.putExtra("extra_keyword", keyword);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initToolbar("搜索结果");
        // Null when the activity was started without the extra; it is passed to the search
        // unchanged.
        keyword = getIntent().getStringExtra("extra_keyword");
        // Views and adapter must exist before search, because the success callback writes to
        // adapter.
        initViews();
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Stops any preview when the screen goes away, as in onPause and onStop, so audio
            // never outlives the visible screen.
            adapter.stopPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopPreview();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopPreview();
        }
    }
}
