/*
 * Pages through a list of caller-show videos and plays the video of whichever page is selected.
 * onCreate reads the launched item and the list from the intent. It wraps each list entry in a
 * CallShowHolder for the pager adapter, then after 200 ms moves the pager to the entry whose video
 * URL matches the launched item. Each page switch stops the previous player and builds a new
 * IjkVideoView inside the selected page's view holder, playing a downloaded file if one exists and
 * the URL otherwise. The fields currentItem, callShow and videoView describe the playing page and
 * are read by the lifecycle methods and the set-caller-show flow.
 */
package com.melmerix.callassistant.ui.call;

import app.permission.PermissionRequester;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;
import com.jaren.lib.view.LikeView;
import com.melmerix.callassistant.api.domain.CallShowDO;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.cache.FavCallObject;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.adapter.ShowDetailPagerAdapter;
import com.melmerix.callassistant.ui.call.listener.GestureListener;
import com.melmerix.callassistant.ui.call.model.CallShowHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于ViewPager实现的详情页
 */
public class ShowDetailActivity extends BaseActivity {

	// 常规属性
	private ViewPager viewPager;
	/**
	 * Holds one CallShowHolder per list entry in list order, so a page index is also an index into
	 * callShowList.
	 */
	private ShowDetailPagerAdapter pagerAdapter;
	/**
	 * Starts as the launched item, then is replaced by the selected page's item on every page
	 * switch, so the set button always acts on the visible video.
	 */
	private CallShowDO callShow;
	private List<CallShowDO> callShowList;
	/**
	 * Null until the first page switch, which is why switchToPage checks it before releasing
	 * anything.
	 */
	private CallShowHolder currentItem;
	private int currentPosition;
	/**
	 * Created with no looper argument, so it binds to the thread that builds the activity, and the
	 * posted retries and the delayed scroll run there.
	 */
	Handler handler = new Handler();

	// 视频播放组件
	private IjkVideoView videoView;

	// 初始化
	private void readIntentExtras(Intent intent) {
		// Both extras come back null when the intent does not carry them.
		callShow = intent.getParcelableExtra("extra_callshowdo");
		callShowList = intent.getParcelableArrayListExtra("extra_callshowdo_list");
		if (callShow == null) {
			return;
		}
	}

	private void initViewPager() {
		// 配置ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Builds the adapter before any page is selected; buildItemModels reads callShowList, so
		// readIntentExtras must already have run.
		pagerAdapter = new ShowDetailPagerAdapter(this, buildItemModels());
		viewPager.setAdapter(pagerAdapter);
		// Playback is driven from here: every page the pager settles on, by swipe or by
		// setCurrentItem, goes through switchToPage.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageSelected(int position) {
				Logger.log("setPrimaryItem onPageSelected：" + position);
				switchToPage(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 延迟滚动到目标页面
		handler.postDelayed(new Runnable() {
			public void run() {
				scrollToCurrentPage();
			}
		}, 200);
	}

	/**
	 * Finds the first list entry whose url_video equals the launched item's and selects it. For
	 * example, with three entries where the second matches, currentPosition becomes 1 and
	 * setCurrentItem(1) fires onPageSelected(1). If nothing matches, or the match is at index 0,
	 * the position stays 0 and the manual switch below starts playback.
	 */
	private void scrollToCurrentPage() {
		// 定位当前页面
		currentPosition = 0;
		for (int i = 0; i<callShowList.size(); i++) {
			CallShowDO cs = callShowList.get(i);
			if (callShow.url_video.equals(cs.url_video)) {
				currentPosition = i;
				break;
			}
		}
		viewPager.setCurrentItem(currentPosition);
		// 当前的页面是第一个,则不会触发OnPageChangedListener事件，需要手动切换
		if (currentPosition ==  0) {
			switchToPage(currentPosition);
		}
	}

	/**
	 * Stops the old page's player, then looks up the model for the new position and makes it the
	 * current item before playing.
	 */
	private void switchToPage(int position) {
		if (currentItem != null) {
			releaseCurrentVideo();
		}
		currentItem  = pagerAdapter.getItem(position);
		callShow = currentItem.getCallShow();
		showVideo();		// 播放新视频
	}

	// 释放当前播放的视频（滚动到相邻页面时）
	void releaseCurrentVideo() {
		// The reference and the holder it yields are both null-checked; get() may return null once
		// the holder has been collected.
		WeakReference<ShowDetailPagerAdapter.ViewHolder> weakReference = currentItem.getCallbackRef();
		if (weakReference != null) {
			ShowDetailPagerAdapter.ViewHolder historyViewHolder = weakReference.get();
			if (historyViewHolder != null) {
				// Detaches the player view from the previous page's container so that page no
				// longer shows it.
				historyViewHolder.videoWrapper.removeAllViews();
			}
		}
		if (videoView != null) {
			// Stops the old player; the field keeps pointing at it until showVideo replaces it
			// with a new one.
			videoView.stop();
		}
	}

	// 播放视频
	private void showVideo() {
		Logger.log("showVideo");

		// 获取当前记录的显示的ViewHolder
		WeakReference<ShowDetailPagerAdapter.ViewHolder> viewHolderWeakReference = currentItem.getCallbackRef();
		// The holder is missing while the page's view has not yet been bound to the model; the
		// else branch then retries every 500 ms until it appears.
		ShowDetailPagerAdapter.ViewHolder viewHolder = viewHolderWeakReference != null ? viewHolderWeakReference.get() : null;
		if (viewHolder != null) {
			ImageView closeButton = viewHolder.backView;
			CheckBox voiceCheckBox = viewHolder.voiceBox;

			// 关闭和声音控制
			if (closeButton != null) {
				// Closes the whole detail screen, not just the current page.
				closeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
			}
			if (voiceCheckBox != null) {
				voiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The checked value is ignored: each change flips the player's mute state.
						videoView.toggleMute();
					}
				});
			}

			// 点赞属性初始化
			LikeView likeView = viewHolder.likeView;
			FavCallObject favObj = FavCallObject.getFavCallObject();

			// 创建播放器并添加到容器
			FrameLayout videoWrapper = viewHolder.videoWrapper;
			// A fresh player for every page; overwriting the field makes pause, resume and destroy
			// act on this newest one.
			videoView = new IjkVideoView(this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Clears anything still in this page's container, so the container holds only the new
			// player.
			videoWrapper.removeAllViews();
			videoWrapper.addView(videoView, lp);

			// 判断本地是否已下载视频，是则本地加载，否则网络加载。
			String videoName = FileUtil.getFileName(currentItem.callShow.url_video);
			// A downloaded copy is looked up under callerShowDir by the name FileUtil derives from
			// the URL; only when no such file exists is the remote URL streamed.
			if (FileUtil.exists(StoragePaths.callerShowDir, videoName)) {
				File file = new File(StoragePaths.callerShowDir, videoName);
				Logger.log("已存在视频");
				videoView.play(file.getAbsolutePath());
			} else {
				videoView.play(currentItem.callShow.url_video);
			}
			videoView.setLooping(true);
			// Clickable, so the wrapper keeps the touch after ACTION_DOWN and the listener gets the lift.
			videoWrapper.setClickable(true);
			// Single and double taps do nothing; only an upward swipe closes the screen and shows
			// a hint.
			videoWrapper.setOnTouchListener(new GestureListener(new GestureListener.GestureCallback() {
				public void onSingleClick() {
				}

				public void onDoubleClick() {
				}

				public void onSwipeUp() {
					finish();
					ToastUtils.showCentered("上下滑动返回");
				}
			}));

			// 设置来电秀
			Button setButton = viewHolder.setButton;
			if (setButton != null) {
				setButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Setting the video as caller show first needs storage permission; the
						// sheet opens only in onGranted.
						requestStoragePermission();
					}
				});
			}
		} else {
			Logger.log("showVideo viewHolderWeakReference is null after 500ms showVideo");
			// 当前页面的ViewHolder为空，则500ms后继续。
			handler.postDelayed(new Runnable() {
				public void run() {
					showVideo();
				}
			}, 500);
		}
	}

	/**
	 * One holder per entry, in the same order as callShowList.
	 */
	private List<CallShowHolder> buildItemModels() {
		List<CallShowHolder> list = new ArrayList<>();
		for (CallShowDO csdo : callShowList) {
			CallShowHolder holder = new CallShowHolder();
			holder.setCallShow(csdo);
			list.add(holder);
		}
		return list;
	}

	private void requestStoragePermission() {
		permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
			@Override
			public void onGranted() {
				// Opens the set-caller-show sheet for this video.
				VideoRingDo videoRing = new VideoRingDo();
				// Reads callShow when permission is granted, which is the item of the page visible
				// at that moment.
				videoRing.url = callShow.url_video;
				videoRing.nm = callShow.title;
				startActivity(new Intent(ShowDetailActivity.this, SetCallerShowDialogActivity.class).putExtra("extra_callshowdo", videoRing)
						.putExtra("extra_category_id", callShow.category_id));
				// Slides the sheet in from the bottom.
				overridePendingTransition(R.anim.from_bottom_to_top, R.anim.bottom_silent);
			}

			@Override
			public void onDenied() {
				ToastUtils.showShort("设置视频来电铃声需要存储权限，请手动赋予");
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面基本属性初始化
		setContentView(R.layout.activity_show_detail);
		// Must come before initViewPager, which builds its page models from the list read here.
		readIntentExtras(getIntent());

		// UI初始化
		initViewPager();

		// 手势监听
		GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
			public boolean onDown(MotionEvent e) {
				return false;
			}

			public void onShowPress(MotionEvent e) {
			}

			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				Logger.log("distanceX:" + distanceX + ",distanceY:" + distanceY);
				return false;
			}

			public void onLongPress(MotionEvent e) {
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		Logger.log("onDestroy");
		super.onDestroy();
		// Only the most recent player is stopped; earlier ones were stopped when their page was
		// left.
		if (videoView != null) {
			videoView.stop();
			Logger.log("mIjkVideoView.stop()");
		}
	}

	@Override
	protected void onPause() {
		Logger.log("onPause");
		super.onPause();
		if (videoView != null) {
			// Pause and resume reach only the player of the current page, held in videoView.
			videoView.pause();
			Logger.log("mIjkVideoView.pause()");
		}
	}

	@Override
	protected void onResume() {
		Logger.log("onResume");
		super.onResume();
		if (videoView != null) {
			videoView.resume();
			Logger.log("mIjkVideoView.resume()");
		}
	}

	@Override
	protected void onStop() {
		Logger.log("onStop");
		super.onStop();
	}
}
