/*
 * Wraps a RecyclerView in a swipe-to-refresh layout and sends two events to one listener. A
 * pull-down refresh passes straight through from the swipe layout. A load-more request goes out
 * when a scroll leaves the list unable to move further down while it holds items. The adapter must
 * be set before the first scroll, because the scroll check reads its items. setup or
 * setGridLayoutManager must run before rows can show.
 */
package com.privevia.biz_feednews.svideo.ui.views;

import app.adapter.BaseRecyclerAdapter;
import lib.module.feed.FeedIds;
import lib.module.feed.FeedLayouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshRecyclerView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

  private Context context;
  private RecyclerView recyclerView;
  private AutoSwipeRefreshLayout swipeRefreshLayout;
  private OnRefreshListener refreshListener;
  private BaseRecyclerAdapter adapter;

  public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Only a true flag reaches the listener, and each scroll callback at the bottom calls onLoadMore
   * again, so one position can trigger repeated requests.
   */
  private void dispatchLoadMore(boolean auto) {
    if (auto && refreshListener != null) {
      refreshListener.onLoadMore();
    }
  }

  public void init(Context context) {
    this.context = context;

    inflate(context, FeedLayouts.refreshRecycler, this);

    swipeRefreshLayout = findViewById(FeedIds.swipeRefresh);
    swipeRefreshLayout.setOnRefreshListener(this);

    recyclerView = findViewById(FeedIds.recyclerView);
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Direction 1 asks whether content remains below; false means the last row is fully in
            // view.
            boolean canScrollVertically = recyclerView.canScrollVertically(1);
            boolean isBottom = !canScrollVertically;
            // An empty list is still waiting for its first page, so it asks for no next one.
            dispatchLoadMore(isBottom && !adapter.getItems().isEmpty());
          }
        });
  }

  @Override
  public void onRefresh() {
    if (this.refreshListener != null) {
      this.refreshListener.onRefresh();
    }
  }

  public void setAdapter(BaseRecyclerAdapter adapter) {
    this.adapter = adapter;
    recyclerView.setAdapter(this.adapter);
  }

  public void setFooterRefreshEnable(boolean enable) {
    if (this.adapter != null) {
      adapter.setRefreshEnabled(enable);
    }
  }

  /**
   * Gives a plain vertical list; setGridLayoutManager replaces it with a grid, and whichever runs
   * last wins.
   */
  public void setup() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
  }

  public void setGridLayoutManager(int spancount) {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spancount);
    recyclerView.setLayoutManager(gridLayoutManager);
  }

  public void setRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  /**
   * The spinner and the adapter's load-more flag take the same value, so they switch on and off
   * together.
   */
  public void setRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
    adapter.setLoadMoreEnabled(refreshing);
  }

  public interface OnRefreshListener {

    void onRefresh();

    void onLoadMore();
  }
}
