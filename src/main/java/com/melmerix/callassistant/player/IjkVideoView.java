package com.melmerix.callassistant.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Video view over Android's MediaPlayer, drawn on a TextureView. play/setVideoPath load a file
 * path or URL and start it once prepared; looping and mute may be set before or after.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private MediaPlayer player;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean looping;
    private boolean mute;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void play(String path) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                applySettings();
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETED;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                return true;
            }
        });
        startWhenPrepared = true;
        try {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(path);
            player.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            state = STATE_ERROR;
        }
    }

    public void setVideoPath(String path) {
        play(path);
    }

    public void start() {
        startWhenPrepared = true;
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            player.start();
            state = STATE_PLAYING;
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            player.stop();
            state = STATE_IDLE;
        }
    }

    public void stopPlayback() {
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        applySettings();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applySettings();
    }

    public void toggleMute() {
        setMute(!mute);
    }

    private void applySettings() {
        if (player != null && state != STATE_PREPARING && state != STATE_ERROR) {
            player.setLooping(looping);
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
