/*
 * Loads cached ring entities and splits them by type into two lists, each shown by its own
 * adapter, with delete and preview on every row. Both adapters share the activity's mediaPlayer
 * and audioManager fields, so each adapter's startPlay first stops the other adapter, keeping a
 * single preview across both lists. A preview change rebinds the whole row, and bindItem draws the
 * play icon from the entity's testListening flag. onStop stops both adapters.
 */
package com.melmerix.callassistant.ui.ring;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.util.ToastUtils;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.cache.serializable.SerialCacheListManager;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.ring.entity.RingEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyRingActivity extends BaseActivity {

    private RecyclerView myRingRecycler;
    private MyRingAdapter myRingAdapter;
    private RecyclerView contactRecycler;
    private ContactRingAdapter contactAdapter;

    private void initViews() {
        myRingRecycler = (RecyclerView) findViewById(R.id.recyclerview_myring);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myRingRecycler.setLayoutManager(linearLayoutManager);
        myRingAdapter = new MyRingAdapter(this);
        myRingRecycler.setAdapter(myRingAdapter);

        contactRecycler = (RecyclerView) findViewById(R.id.recyclerview_contact_ring);
        contactAdapter = new ContactRingAdapter(this);
        contactRecycler.setAdapter(contactAdapter);
        LinearLayoutManager contactLayoutManager = new LinearLayoutManager(this);
        contactRecycler.setLayoutManager(contactLayoutManager);
        // The cache is read once here; deletions below update both the cache and the adapter's
        // list directly.
        List<RingEntity> dlist = SerialCacheListManager.getInst(RingEntity.class).getList();
        List<RingEntity> myRings = new ArrayList<>();
        List<RingEntity> contactRings = new ArrayList<>();
        for (RingEntity entity : dlist) {
            int type = entity.type;
            // Types 33, 35, 36 and 37 go to the first list and 34 to the contact list; entities of
            // any other type are not shown.
            if (type == 33 || type == 36 || type == 37 || type == 35) {
                myRings.add(entity);
            } else if (type == 34) {
                contactRings.add(entity);
            }
        }
        myRingAdapter.setItems(myRings);
        contactAdapter.setItems(contactRings);
    }

    /**
     * Shows rings of the four non-contact types with a label and icon per type.
     */
    public class MyRingAdapter extends BaseRecyclerAdapter<RingEntity> {

        public MyRingAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_layout_my_ring;
        }

        @Override
        public void bindItem(BaseViewHolder holder, final int position) {
            final RingEntity entity = getItems().get(position);
            // 类型区分  默认来电铃声 短信提示音 闹钟铃声  通知铃声
            TextView typeView = (TextView) holder.findCachedView(R.id.tv_type);
            // initViews only passes types 33, 35, 36 and 37 to this adapter, so one branch always
            // matches and the label is always replaced on a recycled row.
            if (entity.type == 33) {
                typeView.setText("默认来电铃声");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_ringstone_default);
                // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
                // to its minimum size first or nothing would show.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                typeView.setCompoundDrawables(drawable,null,null,null);
            } else if (entity.type == 35) {
                typeView.setText("通知提示音");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_ringstone_notice);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                typeView.setCompoundDrawables(drawable,null,null,null);
            } else if (entity.type == 37) {
                typeView.setText("闹钟铃声");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_ringstone_clock);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                typeView.setCompoundDrawables(drawable,null,null,null);
            } else if (entity.type == 36) {
                typeView.setText("短信提示音");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_ringstone_message);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                typeView.setCompoundDrawables(drawable,null,null,null);
            }

            final ImageView testListenView = (ImageView) holder.findCachedView(R.id.iv_testlisten);
            View llTitle = holder.findCachedView(R.id.ll_title);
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
            // notifyItemChanged without payload rebinds the whole row, so this flag is where the
            // play state becomes visible.
            if (entity.testListening) {
                testListenView.setBackgroundResource(R.drawable.playing_anim);
                AnimationDrawable listeningAnimation = (AnimationDrawable) testListenView.getBackground();
                listeningAnimation.start();
            } else {
                testListenView.setBackgroundResource(R.drawable.icon_ringstone_play);
            }
            TextView tvTitle = (TextView) holder.findCachedView(R.id.tv_title);
            tvTitle.setText(entity.ringDO.title);
            TextView tvDesc = (TextView) holder.findCachedView(R.id.tv_desc);
            tvDesc.setText(entity.ringDO.aword);
            // Deletes from the persistent cache first, then from this list, then redraws every
            // row; the toast follows.
            holder.findCachedView(R.id.btn_del_ringtone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SerialCacheListManager.getInst(RingEntity.class).remove(entity);
                    getItems().remove(entity);
                    notifyDataSetChanged();
                    ToastUtils.showCentered("删除");
                }
            });
        }

        /**
         * playingEntity is null when this adapter has no preview; playingPosition is only
         * meaningful while it is set.
         */
        private RingEntity playingEntity;
        private int playingPosition;

        /**
         * Example: row 1 playing and row 1 tapped stops it and returns; row 1 playing and row 3
         * tapped stops row 1 and starts row 3.
         */
        void togglePlay(int position, RingEntity entity) {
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

        private void startPlay() {
            // Must run before the player below is created, because the other adapter's stopPlay
            // works on the same shared mediaPlayer field and would otherwise stop and release the
            // new one.
            contactAdapter.stopPlay();
            playingEntity.testListening = true;
            // A full row rebind so bindItem draws the playing animation.
            notifyItemChanged(playingPosition);
            try {
                // mediaPlayer and audioManager here are the activity's fields, shared with
                // ContactRingAdapter.
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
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
                // The player is released and the row reset, so a failed prepare leaves no preview
                // marked as playing.
                mediaPlayer.release();
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition);
                playingEntity = null;
            }
        }

        /**
         * When this adapter has no preview, the null playingEntity throws on the first line and
         * the catch prints it, so calling it from the other adapter or from onStop is harmless in
         * that case.
         */
        public void stopPlay() {
            try {
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition);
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

    /**
     * Shared by both inner adapters; whichever started last owns the current player.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    /**
     * Shows contact rings in the same row layout, with the contact's name in place of the type
     * label.
     */
    public class ContactRingAdapter extends BaseRecyclerAdapter<RingEntity> {

        public ContactRingAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_layout_my_ring;
        }

        @Override
        public void bindItem(BaseViewHolder holder, final int position) {
            final RingEntity entity = getItems().get(position);
            TextView typeView = (TextView) holder.findCachedView(R.id.tv_type);
            // Every type-34 entity must carry a contactModel, or this line throws
            // NullPointerException.
            typeView.setText(entity.contactModel.getContactName());

            final ImageView testListenView = (ImageView) holder.findCachedView(R.id.iv_testlisten);
            View llTitle = holder.findCachedView(R.id.ll_title);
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
            if (entity.testListening) {
                testListenView.setBackgroundResource(R.drawable.playing_anim);
                AnimationDrawable listeningAnimation = (AnimationDrawable) testListenView.getBackground();
                listeningAnimation.start();
            } else {
                testListenView.setBackgroundResource(R.drawable.icon_ringstone_play);
            }
            TextView tvTitle = (TextView) holder.findCachedView(R.id.tv_title);
            tvTitle.setText(entity.ringDO.title);
            TextView tvDesc = (TextView) holder.findCachedView(R.id.tv_desc);
            tvDesc.setText(entity.ringDO.aword);

            // Same delete flow as the first list: cache first, then this list, then a full redraw.
            holder.findCachedView(R.id.btn_del_ringtone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SerialCacheListManager.getInst(RingEntity.class).remove(entity);
                    getItems().remove(entity);
                    notifyDataSetChanged();
                    ToastUtils.showCentered("删除");
                }
            });
        }

        private RingEntity playingEntity;
        private int playingPosition;

        /**
         * Same toggle rules as MyRingAdapter: tapping the playing row stops it, tapping another
         * row switches to it.
         */
        void togglePlay(int position, RingEntity entity) {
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

        private void startPlay() {
            // Stops the other list's preview before the shared player field is replaced.
            myRingAdapter.stopPlay();
            playingEntity.testListening = true;
            notifyItemChanged(playingPosition);
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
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
                mediaPlayer.release();
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition);
                playingEntity = null;
            }
        }

        public void stopPlay() {
            try {
                playingEntity.testListening = false;
                notifyItemChanged(playingPosition);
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
        Intent intent = new Intent(ctx, MyRingActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        initToolbar("我的铃声");
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both are stopped because either list may own the current preview; the one without a
        // preview just hits its caught exception.
        myRingAdapter.stopPlay();
        contactAdapter.stopPlay();
    }

}
