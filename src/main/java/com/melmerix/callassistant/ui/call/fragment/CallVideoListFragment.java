/*
 * A fragment that shows a two-column, refreshable grid of video rings, loaded either by category
 * with paging or by search keyword. Pull-to-refresh resets pageIndex to 0 and load-more advances
 * it before calling loadData. Each result goes through setVideoList, which replaces or extends
 * videoList and, when ad control is on, adds placeholder ad rows before handing the list to the
 * adapter. Tapping a real item opens the browse activity, and tapping a placeholder downloads and
 * installs an APK. categoryId or tagId must be set before the view is created, because
 * onViewCreated starts the first load.
 */
package com.melmerix.callassistant.ui.call.fragment;

import app.ads.config.AdConfigStore;
import app.ads.loader.AdLoaderFacade;
import app.ads.loader.AdRequest;
import app.ads.loader.AdVideoListener;
import app.download.DownloadCallback;
import app.download.OkDownloader;
import app.util.AppUtil;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privevia.assemble.base.BaseFragment;
import com.privevia.assemble.views.dialog.LoadingManager;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.privevia.biz_feednews.svideo.ui.views.RefreshRecyclerView;
import com.melmerix.callassistant.network.VideoRingApi;
import com.melmerix.callassistant.ui.call.CallerShowBrowseActivity;
import com.melmerix.callassistant.ui.call.adapter.CallShowAdapter;
import com.melmerix.callassistant.util.AdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallVideoListFragment extends BaseFragment {

	private View rootView;
	protected RefreshRecyclerView recyclerView;
	protected List<VideoRingDo> videoList = new ArrayList<>();
	protected CallShowAdapter adapter;
	private String categoryId;
	private String tagId;

	/**
	 * Zero-based page number. At 0 the next result replaces the list, and above 0 it is appended.
	 */
	private int pageIndex = 0;

	/**
	 * Writes the same field as setTagId.
	 */
	public void setKeyword(String keyWord){
		tagId = keyWord;
	}
	
	protected void loadData(){
		Logger.log("fetchData pageIndex:"+pageIndex);
		// If both ids are set, both requests run and each result goes separately through
		// setVideoList.
		if(!TextUtils.isEmpty(categoryId)){
			// The blocking spinner appears only for the first page. Load-more relies on the
			// recycler's own footer.
			if(pageIndex==0){
				LoadingManager.showLoading(getContext());;
			}
			new VideoRingApi().fetchVideoRingsByColumn(categoryId,pageIndex, new VideoRingApi.VideoRingListCallback<VideoRingDo>() {

				@Override
				public void onSuccess(List<VideoRingDo> retList) {
					LoadingManager.dismissLoading();;
					recyclerView.setRefreshing(false);
					setVideoList(retList);
				}

				@Override
				public void onFailure() {
					recyclerView.setRefreshing(false);
					LoadingManager.dismissLoading();;
				}
			});
		}
		if(!TextUtils.isEmpty(tagId)){
			new VideoRingApi().searchVideoRings(tagId, new VideoRingApi.VideoRingListCallback<VideoRingDo>() {

				@Override
				public void onSuccess(List<VideoRingDo> retList) {
					recyclerView.setRefreshing(false);
					// Search has no paging, so pageIndex goes back to 0. Even after a load-more
					// has advanced it, the result then replaces the list instead of appending the
					// same rows again.
					pageIndex = 0;
					setVideoList(retList);
				}

				@Override
				public void onFailure() {
					recyclerView.setRefreshing(false);
				}
			});
		}
	}
	
	protected void initView(){
		recyclerView=(RefreshRecyclerView) rootView.findViewById(R.id.layout_refresh_recyclerview);
		adapter = new CallShowAdapter(getContext());
		adapter.setItemClickListener(new CallShowAdapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int position,VideoRingDo videoRingModel) {
				// Placeholders built by addAdItems carry only the isAd flag and no video data, so
				// tapping one starts a download instead of opening the browser.
				if(videoRingModel.isAd){
					ToastUtils.showCentered("正在下载来电秀");
					OkDownloader.getInstance().download("https://downloads.example/AppData/Matrix/apk/callshow_from_ringtone.apk", 
							FileUtil.joinPath(FileUtil.getDownloadDir(), "com.example.phone_caller_show.apk"),
							new DownloadCallback() {
								
								@Override
								public void onSuccess(File localFile) {
									// The APK is installed once the download finishes. Progress
									// callbacks are ignored.
									AppUtil.installApk(getContext(), localFile.getAbsolutePath());								
								}
								
								@Override
								public void onProgress(long currentLength, long totalLength,
										boolean done) {
								}
								
								@Override
								public void onFailure(Exception e) {
									ToastUtils.showCentered("下载失败："+e.getMessage());
								}
							});
					return;
				}
				// The browse activity receives videoList, which holds the fetched items without ad
				// placeholders.
				CallerShowBrowseActivity.start(getActivity(), videoList, videoRingModel,new CallerShowBrowseActivity.OnFinishListener() {
					@Override
					public void onFinish() {
						long time = System.currentTimeMillis();
						int interval = AdUtils.getAdInterval();
						Logger.log("interval:"+interval+",time:"+time);
						// An ad loads only when the current millisecond time is an exact multiple
						// of the interval. With an interval of 5, a close at time 1000 continues
						// and one at 1003 returns. An interval of 0 would throw
						// ArithmeticException here.
						if(time%interval!=0){
							return;
						}
						
						AdLoaderFacade adLoaderFacade = new AdLoaderFacade(getActivity());
						adLoaderFacade.setTtPosition("YOUR_TT_AD_SLOT_ID");
						adLoaderFacade.setGdtPosition("YOUR_GDT_POSITION_ID");
						// All listener callbacks are empty, so the result of the reward video has
						// no effect here.
						adLoaderFacade.loadRewardVideo(new AdRequest("视频彩铃退出"), new AdVideoListener() {

							@Override
							public void onVideoComplete() {}

							@Override
							public void onFail(String msg) {}

							@Override
							public void onAdClose() {}
						});
					}
				});
				
				
			}
		});
		
		recyclerView.setGridLayoutManager(2);
		recyclerView.setAdapter(adapter);
		recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 0;
				loadData();
			}

			@Override
			public void onLoadMore() {
				pageIndex +=1;
				loadData();
			}     
		});
	}
	
	public void setVideoList(List<VideoRingDo> retList){
		// For the first page, the old list is cleared and the field then points at retList. Later
		// pages are appended to the current list in place.
		if(pageIndex==0){
			videoList.clear();
			videoList=retList;
		}else{
			videoList.addAll(retList);
		}
		if(AdConfigStore.isAdControlOpen()){
			addAdItems(videoList);
		}else{
			adapter.setItems(videoList);
		}
	}
	
	void addAdItems(List<VideoRingDo> oriVideoList){
        List<VideoRingDo> showVideList = new ArrayList<VideoRingDo>();
        for (int i = 0; i < oriVideoList.size(); i++) {
        	showVideList.add(oriVideoList.get(i));
			// An ad follows indices 0, 4, 8 and so on. Six items become item0, ad, item1, item2,
			// item3, item4, ad, item5, which is eight rows.
			if (i%4==0) {
				VideoRingDo ad = new VideoRingDo();
				ad.isAd=true;
				showVideList.add(ad);
			}
		}
        adapter.setItems(showVideList);
	}

	/**
	 * Passes the list straight to the adapter with no ad placeholders.
	 */
	public void updateList(List<VideoRingDo> videoList){
		adapter.setItems(videoList);
	}
	
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The root view is cached, so initView runs once per fragment instance. onViewCreated
		// still reloads every time the view is attached.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_call, container, false);
			initView();
		}
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadData();
	}
}
