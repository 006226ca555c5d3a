/*
 * Defines the callbacks a video player wrapper raises, one for each playback event: prepared,
 * info, buffering, progress, start, pause, stop, completion, error and release. The info and error
 * hooks return a boolean result.
 */
package com.melmerix.callassistant.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerCallback {

    /**
     * 视频准备完成
     */
    void onPrepared(IMediaPlayer mp);

    /**
     * 视频播放信息
     */
    boolean onInfo(IMediaPlayer mp, int what, int extra);

    /**
     * 视频播放完成
     */
    void onCompletion();

    /**
     * 播放加载
     */
    void onBuffering();

    /**
     * 播放进度
     */
    void onProgress(int progress);

    /**
     * 启动播放
     */
    void onStart();

    /**
     * 暂停播放
     */
    void onPause();

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 视频播放异常
     */
    boolean onError(int what, int extra);

    /**
     * 释放播放
     */
    void onRelease();
}
