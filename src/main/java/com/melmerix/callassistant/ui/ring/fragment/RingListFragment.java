/*
 * Shows one ringtone category as a pull-to-refresh list with paged loading, and lets the user
 * preview one ringtone at a time. Refresh resets page to 1 and load-more advances it. loadRings
 * fetches that page, and setRings either replaces or appends before handing the list to the
 * adapter. The nested adapter owns one MediaPlayer per preview and tracks the playing row.
 * stopPreview runs on pause, on destroy and on tab or page-change events from the event bus, so
 * audio stops when the page is no longer in front. The root view is inflated once and reused when
 * the view is recreated.
 */
package com.melmerix.callassistant.ui.ring.fragment;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.event.EventBusHelper;
import app.event.EventMessage;
import app.util.log.Logger;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privevia.assemble.base.H5WebviewActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.config.AppConfig;
import com.privevia.biz_feednews.svideo.ui.views.RefreshRecyclerView;
import com.melmerix.callassistant.network.RingApi;
import com.melmerix.callassistant.ui.ring.SetRingDialogActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingListFragment extends Fragment {

    private View rootView;
    private RefreshRecyclerView recyclerView;
    private RingItemAdapter adapter;
    /**
     * 1-based page of the latest request; setRings reads it, where 1 means replace and anything
     * higher means append.
     */
    private int page = 1;
    /**
     * List given to the adapter; on page 1 it becomes the response list itself, so later pages
     * append into that object.
     */
    private List<RingDO> rings = new ArrayList<>();

    /**
     * Column id sent to RingApi; while it is null or empty loadRings does nothing, so setCategory
     * must be called before the view loads.
     */
    private String category;

    /**
     * Runs once per inflated root view and wires the banner link, the list and its refresh and
     * load-more callbacks.
     */
    private void initViews() {
        View callingstoneView = rootView.findViewById(R.id.iv_cailing);
        callingstoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5WebviewActivity.startWithColors(getContext(), "https://iring.diyring.cc/friend/YOUR_FRIEND_ID", "设彩铃", "#FFFFFF", "#000000");
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerview_ring);
        recyclerView.setup();
        adapter = new RingItemAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setRings replace the current list instead of
                // appending.
                page = 1;
                loadRings();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request, e.g. after two load-mores page is 3, and setRings
                // appends that page's items.
                page++;
                loadRings();
            }
        });
    }

    private void loadRings() {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        RingApi ringApi = new RingApi();
        // Both callbacks end the refresh indicator; only onSuccess touches the list, so a failure
        // leaves the shown items as they were.
        ringApi.fetchRingsByColumn(category, page, new RingApi.RingListCallback<RingDO>() {
            @Override
            public void onFailure() {
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<RingDO> resData) {
                recyclerView.setRefreshing(false);
                setRings(resData);

            }
        });
    }

    /**
     * Example: page 1 returns 20 items, and rings becomes that 20-item list; page 2 returns 20
     * more, and rings grows to 40. The adapter is given the whole list after each call.
     */
    protected void setRings(List<RingDO> newRings) {
        if (page == 1) {
            rings.clear();
            rings = newRings;
        } else {
            rings.addAll(newRings);
        }
        adapter.setItems(rings);
    }

    /**
     * Returns this so the pager adapter can build and configure each fragment in one expression
     * inside its array initializer.
     */
    public Fragment setCategory(String category) {
        this.category = category;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps the list, page and scroll content when the pager
        // destroys and recreates this fragment's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ring, container, false);
            initViews();
        }
        // Registered on each view creation and unregistered in onDestroyView, so events arrive
        // only while a view exists.
        EventBusHelper.registerFragment(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Releases the player if a preview is still running when the fragment goes away.
            adapter.stopPreview();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregisterFragment(this);
    }


    /**
     * Home showing another tab than the ring tab (index 0), or any page switch, stops the current
     * preview. The cast assumes the tab index is an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (AppConfig.EVENT_TAB_CHANGED.equals(message.getType())) {
            int status = (int) message.getData();
            if (status != 0) {
                if (adapter != null) {
                    adapter.stopPreview();
                }
            }
        } else if (AppConfig.EVENT_TYPE_PAGE_CHANGED.equals(message.getType())) {
            if (adapter != null) {
                adapter.stopPreview();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any preview, so audio does not keep playing in the background.
        if (adapter != null) {
            adapter.stopPreview();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view keeps its list and page, so only an empty list is loaded.
        if (rings.isEmpty()) {
            loadRings();
        }
    }

    /**
     * One row per RingDO. At most one row previews at a time, tracked by playingPosition and
     * playingRing, and each row's testListening flag picks its play icon.
     */
    public static class RingItemAdapter extends BaseRecyclerAdapter<RingDO> {
        /**
         * Adapter position of the previewing row; meaningful only while playingRing is non-null.
         */
        int playingPosition;
        /**
         * Non-null while a preview is active; togglePreview and stopPreview both test it to decide
         * what to do.
         */
        RingDO playingRing;
        private AudioManager audioManager;

        /**
         * Created fresh for each preview and released in stopPreview.
         */
        private MediaPlayer mediaPlayer;

        public RingItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_layout_ring;
        }


        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            final RingDO ring = getItems().get(position);
            ImageView anim = (ImageView) holder.findCachedView(R.id.iv_testlisten);
            // setBackgroundResource replaces the drawable, so the animation must be started after
            // it is set.
            if (ring.testListening) {
                anim.setBackgroundResource(R.drawable.playing_anim);
                ((AnimationDrawable) anim.getBackground()).start();
            } else {
                anim.setBackgroundResource(R.drawable.icon_ringstone_play);
            }
            ((TextView) holder.findCachedView(R.id.tv_title)).setText(ring.title);
            Log.d("RingFragmentTest", "onBindItemHolder: " + ring.audiourl);
            ((TextView) holder.findCachedView(R.id.tv_desc)).setText(ring.aword);
            Button setRingBtn = (Button) holder.findCachedView(R.id.btn_set_ringtone);
            setRingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the set-ringtone dialog for this row's ring.
                    SetRingDialogActivity.start(context, ring);
                }
            });
            Button colorRingBtn = (Button) holder.findCachedView(R.id.btn_set_color_ringtone);
            colorRingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ring's id fills the wno query parameter of the web page.
                    String url = String.format("https://iring.diyring.cc/friend/YOUR_FRIEND_ID?wno=%s#login", ring.id);
                    Logger.log("set ring url:" + url);
                    H5WebviewActivity.startWithColors(context, url, "设彩铃", "#FFFFFF", "#000000");
                }
            });
            ((TextView) holder.findCachedView(R.id.tv_singer)).setText(ring.singer);
            ((TextView) holder.findCachedView(R.id.tv_length)).setText(ring.duration + "s");
            ((TextView) holder.findCachedView(R.id.tv_listencount)).setText(ring.listencount);
            anim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which becomes playingPosition and
                    // is later passed to notifyItemChanged.
                    togglePreview(position, ring);
                }
            });
            holder.findCachedView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePreview(position, ring);
                }
            });
        }

        // Partial updates only refresh the play indicator
        @Override
        public void bindItemWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
            // Empty payloads mean a full bind through the base class; otherwise only the play icon
            // is redrawn.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                RingDO rdo = items.get(position);
                for (Object pl : payloads) {
                    // Only this exact payload string redraws the icon; any other payload is
                    // ignored.
                    if ("PAYLOAD_UPDTA".equals(String.valueOf(pl))) {
                        ImageView anim = (ImageView) holder.findCachedView(R.id.iv_testlisten);
                        if (rdo.testListening) {
                            anim.setBackgroundResource(R.drawable.playing_anim);
                            ((AnimationDrawable) anim.getBackground()).start();
                        } else {
                            anim.setBackgroundResource(R.drawable.icon_ringstone_play);
                        }
                    }
                }
            }
        }

        // 切换铃声播放状态
        void togglePreview(int position, RingDO ring) {
            // Tapping the playing row stops it, and tapping another row switches to it. Example:
            // row 3 is playing; tapping row 3 stops it and returns, while tapping row 5 stops row
            // 3 and starts row 5.
            if (playingRing != null) {
                // 先关闭之前正在试听的状态
                stopPreview();
                // stopPreview does not change playingPosition, so this still compares against the
                // row that was playing.
                if (position == playingPosition) {
                    // 如果之前播放、现在关闭正在播，那么直接返回
                    return;
                }
            }
            playingPosition = position;
            playingRing = ring;
            startPreview();
        }

        /**
         * The row is marked as playing and redrawn before preparing. The remote audio URL is
         * prepared asynchronously and playback starts once it is ready.
         */
        private void startPreview() {
            // The flag is set before the notify so the rebind draws the animated icon.
            playingRing.testListening = true;
            // No payload is passed, so RecyclerView rebinds the whole row through bindItem.
            notifyItemChanged(playingPosition);
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                String audiourl = playingRing.audiourl;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audiourl);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Ignores a late callback from a player that has since been replaced, or
                        // one that arrives after stopPreview cleared playingRing.
                        if (mp != mediaPlayer || playingRing == null) {
                            return;
                        }
                        // Transient focus with no listener; stopPreview abandons it.
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        mp.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mp == mediaPlayer) {
                            stopPreview();
                        }
                        // Returning true marks the error handled, so MediaPlayer does not go on to
                        // call an OnCompletionListener.
                        return true;
                    }
                });
                // Returns at once; playback begins in onPrepared once the remote audio is ready.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // setDataSource threw, so the row's flag is cleared and the new player released.
                stopPreview();
            }
        }

        /**
         * Does nothing when nothing is playing.
         */
        public void stopPreview() {
            if (playingRing == null) {
                return;
            }
            try {
                // The flag is cleared and the row redrawn first, so the icon switches back even if
                // the player calls below throw.
                playingRing.testListening = false;
                notifyItemChanged(playingPosition);
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // The player may still be preparing, or have failed; release below covers both.
                }
                // Released on every stop; a later preview builds a new MediaPlayer.
                mediaPlayer.release();
                audioManager.abandonAudioFocus(null);
                // Cleared last; if a step above throws, the outer catch only logs it and
                // playingRing stays set.
                playingRing = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
