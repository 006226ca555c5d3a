package com.melmerix.callassistant.ui.wallpaper.manager;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import app.util.SpUtils;

/**
 * The app's live wallpaper: loops, muted, the video that WallPaperSetter.setForResult stored.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = SpUtils.getString(WallPaperSetter.PREFS, WallPaperSetter.KEY_VIDEO, null);
            if (path == null) return;
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.e("VideoWallpaperService", "play " + path, e);
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) return;
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
