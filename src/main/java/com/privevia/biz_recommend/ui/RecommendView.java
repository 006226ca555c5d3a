/*
 * Shows a titled grid of recommended apps; a tap downloads that app's APK to the external Download
 * folder and hands the file to the installer. Construction inflates the layout, attaches a
 * RecommendAdapter to a four-column grid and starts loading at once. The loader callback drops
 * this app's own entry, fills the adapter, sets the title from the returned layout string and
 * shows or hides the view by the config switch. Taps travel from an item's root view through the
 * adapter listener to downloadApk.
 */
package com.privevia.biz_recommend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privevia.network.http.HttpConfig;

import java.io.File;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.download.DownloadCallback;
import app.download.OkDownloader;
import app.lib.recommend.install.ApkInstaller;
import app.recommend.RecommendLoader;
import app.recommend.model.RecommendItem;
import app.res.ResIds;
import app.lib.recommend.ViewIds;
import app.util.AppUtil;
import app.util.FileUtil;
import com.privevia.biz_base.appconfig.AppConfig;

public class RecommendView extends RelativeLayout {

  private TextView titleView;
  private RecyclerView recyclerView;
  private int spanCount = 4;

  public RecommendView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void downloadApk(RecommendItem app) {
    // getName keeps only the last path segment, so separators in the name add no folders. The
    // millisecond timestamp keeps repeated downloads apart: "news" at 123 gives news_123.apk.
    String name = new File(String.valueOf(app.name)).getName() + "_" + System.currentTimeMillis() + ".apk";
    String path = FileUtil.getExternalStoragePath() + "/Download/";
    File targetFile = FileUtil.createFile(path, name);
    OkDownloader.getInstance()
        .download(
            app.url,
            targetFile,
            new DownloadCallback() {
              @Override
              public void onSuccess(File file) {
                // Only success leads to install; a failure just prints its stack trace and
                // progress is ignored.
                ApkInstaller.install(getContext(), file);
              }

              @Override
              public void onFailure(Exception e) {
                e.printStackTrace();
              }

              @Override
              public void onProgress(long currentLength, long totalLength, boolean done) {}
            });
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(ResIds.secondaryId, this);
    titleView = findViewById(ViewIds.titleView);
    recyclerView = findViewById(ViewIds.recyclerView);
    // The adapter field is declared further down but assigned here, before any callback can read
    // it.
    adapter = new RecommendAdapter(getContext());
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    adapter.setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public void onItemClick(RecommendItem recommendItem) {
            downloadApk(recommendItem);
          }
        });
    loadRecommendations();
  }

  public interface OnItemClickListener {
    void onItemClick(RecommendItem recommendItem);
  }

  public class RecommendAdapter extends BaseRecyclerAdapter<RecommendItem> {

    private OnItemClickListener listener;

    public RecommendAdapter(Context context) {
      super(context);
    }

    @Override
    public int getLayoutId() {
      return ResIds.primaryId;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
      View itemRoot = holder.findCachedView(ViewIds.itemRoot);
      TextView nameView = (TextView) holder.findCachedView(ViewIds.nameView);
      ImageView iconView = (ImageView) holder.findCachedView(ViewIds.iconView);
      RecommendItem item = getItems().get(position);
      nameView.setText(item.name);
      Glide.with(context).load(HttpConfig.route(item.icon)).into(iconView);
      // Each bind sets a fresh click listener, so a recycled row always reports the item it now
      // shows.
      itemRoot.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onItemClick(item);
              }
            }
          });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
      this.listener = listener;
    }
  }

  private RecommendAdapter adapter;

  private void loadRecommendations() {
    new RecommendLoader()
        .loadRecommend(
            new RecommendLoader.RecommendCallback() {

              @Override
              public void onLoaded(String layout, List<RecommendItem> recommendItems) {
                // Shown first, then set again by the config switch at the end, so with the switch
                // off the view ends hidden even after a load.
                RecommendView.this.setVisibility(VISIBLE);
                String pkg = AppUtil.getPackageName(getContext());
                // Only the first item whose name equals this package name is removed. Breaking
                // right after the remove stops the loop before it steps over a changed list, which
                // would throw ConcurrentModificationException.
                for (RecommendItem recommendItem : recommendItems) {
                  if (recommendItem.name.equals(pkg)) {
                    recommendItems.remove(recommendItem);
                    break;
                  }
                }
                adapter.setItems(recommendItems);
                titleView.setText(layout);
                RecommendView.this.setVisibility(AppConfig.isRecommendViewEnabled()?VISIBLE:GONE);
              }

              @Override
              public void onHidden() {
                RecommendView.this.setVisibility(GONE);
              }
            });
  }

  /**
   * Grid 列数
   */
  public void setSpanCount(int spancount) {
    // Applied to the current grid at once; the cast relies on the manager from initViews still
    // being a GridLayoutManager.
    this.spanCount = spancount;
    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spancount);
  }
}
