/*
 * Lists downloaded ringtones from the serial cache and lets the user share each file or preview
 * it. The inner adapter owns one MediaPlayer and tracks the previewing row in playingEntity and
 * playingPosition; togglePlay stops any current preview before starting another, and icon changes
 * reach rows through the PAYLOAD_UPDTA payload instead of a full rebind. onStop stops any preview
 * when the screen is hidden.
 */
package com.melmerix.callassistant.ui.ring;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.cache.serializable.SerialCacheListManager;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.ring.entity.RingDownloadEntity;
import com.melmerix.callassistant.util.FileProviderUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DownloadAdapter adapter;

    /**
     * The cached list is read once from onCreate; later changes to the cache are not picked up
     * while the screen is open.
     */
    private void loadDownloads() {
        recyclerView = findViewById(R.id.recyvlerview_download);
        adapter = new DownloadAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<RingDownloadEntity> dlist = SerialCacheListManager.getInst(RingDownloadEntity.class).getList();
        adapter.setItems(dlist);
    }

    /**
     * Binds title, description and download path per row; the play icon is only changed through
     * payload updates in bindItemWithPayloads.
     */
    public class DownloadAdapter extends BaseRecyclerAdapter<RingDownloadEntity> {

        public DownloadAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_layout_download;
        }

        @Override
        public void bindItem(BaseViewHolder holder, final int position) {
            final RingDownloadEntity entity = getItems().get(position);
            final ImageView testListenView = (ImageView) holder.findCachedView(R.id.iv_testlisten);
            TextView tv = (TextView) holder.findCachedView(R.id.tv_download_path);
            tv.setText(entity.downloadPath);
            TextView tvTitle = (TextView) holder.findCachedView(R.id.tv_title);
            tvTitle.setText(entity.ringDO.title);
            TextView tvDesc = (TextView) holder.findCachedView(R.id.tv_desc);
            tvDesc.setText(entity.ringDO.aword);
            final View llTitle = holder.findCachedView(R.id.ll_title);

            View btnRingtone = holder.findCachedView(R.id.btn_set_ringtone);
            // Shares the file at downloadPath through a chooser with an audio type.
            btnRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(entity.downloadPath);
                    Uri uri;
                    //兼容7.0以上
                    if (Build.VERSION.SDK_INT >= 24) {
                        String authority = FileProviderUtil.getAuthority(DownloadActivity.this);
                        // The authority built here must match a FileProvider declared by the app,
                        // otherwise getUriForFile throws IllegalArgumentException.
                        uri = FileProvider.getUriForFile(DownloadActivity.this, authority + ".fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("audio/*");
                    Intent chooser = Intent.createChooser(intent, "文件分享");
                    startActivity(chooser);
                }
            });

            // Title and play icon both toggle the preview for this row.
            llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlay(position, entity);
                }
            });
            testListenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlay(position, entity);
                }
            });
        }

        @Override
        public void bindItemWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                final RingDownloadEntity entity = getItems().get(position);
                for (Object object : payloads
                        ) {
                    if ("PAYLOAD_UPDTA".equals(String.valueOf(object))) {
                        final ImageView testListenView = (ImageView) holder.findCachedView(R.id.iv_testlisten);
                        // The AnimationDrawable has to be started explicitly; setting it as
                        // background alone shows only its first frame.
                        if (entity.testListening) {
                            testListenView.setBackgroundResource(R.drawable.playing_anim);
                            AnimationDrawable listeningAnimation = (AnimationDrawable) testListenView.getBackground();
                            listeningAnimation.start();
                        } else {
                            testListenView.setBackgroundResource(R.drawable.icon_ringstone_play);
                        }
                    }
                }
            }
        }

        /**
         * playingEntity is null when nothing is previewing; playingPosition is only meaningful
         * while it is set.
         */
        private RingDownloadEntity playingEntity;
        private int playingPosition;

        /**
         * Example: row 2 playing and row 2 tapped stops it and returns; row 2 playing and row 5
         * tapped stops row 2, then starts row 5; nothing playing starts the tapped row.
         */
        void togglePlay(int position, RingDownloadEntity entity) {
            if (playingEntity != null) {
                stopPlay();
                // 是playing
                if (position == playingPosition) {
                    return;
                }
            }
            playingPosition = position;
            playingEntity = entity;
            startPlay();
        }

        /**
         * One player per adapter, replaced on each start; audioManager is kept so stopPlay can
         * abandon focus.
         */
        private MediaPlayer mediaPlayer;
        private AudioManager audioManager;

        /**
         * The row is marked playing before prepare; on IOException the player is released and the
         * row goes back to the stopped state.
         */
        private void startPlay() {
            // The row shows the playing animation before prepare, which runs synchronously on this
            // thread.
            playingEntity.testListening = true;
            notifyItemChanged(playingPosition, "PAYLOAD_UPDTA");
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // Preview plays entity.path, while sharing uses downloadPath.
                String path = playingEntity.path;
                //初始化MediaPlayer
                mediaPlayer = new MediaPlayer();
                //设置音频文件位置
                mediaPlayer.setDataSource(path);
                //要播放音乐必须要MediaPlayer特定的状态才可以
                mediaPlayer.prepare();
                //获取音频焦点
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                //开始播放音乐
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the new player is released and the row reset, leaving playingEntity
                // null so the next tap starts fresh.
                mediaPlayer.release();
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition, "PAYLOAD_UPDTA");
                playingEntity = null;
            }
        }

        /**
         * The flag is cleared and the row refreshed before the player is stopped, so the icon
         * reverts even if a later step throws. With nothing playing, the null playingEntity throws
         * on the first line and the catch prints it, so the call has no other effect.
         */
        public void stopPlay() {
            try {
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition, "PAYLOAD_UPDTA");
                //停止音频播放
                mediaPlayer.stop();
                mediaPlayer.release();
                audioManager.abandonAudioFocus(null);
                playingEntity = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, DownloadActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initToolbar("我的下载");
        loadDownloads();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the preview so audio does not keep playing once the screen is hidden.
        adapter.stopPlay();
    }

}
