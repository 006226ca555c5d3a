package app.ads.pangle;

/**
 * Callbacks for a full-screen video loaded by PangleAdLoader.loadFullScreenVideo; each one
 * forwards the matching SDK event.
 */
public interface FullScreenAdListener {
    /**
     * 视频播放关闭回调
     */
    void onAdClose();

    /**
     * 视频播放完成回调
     */
    void onVideoComplete();

    /**
     * 视频跳过回调
     */
    void onSkippedVideo();

    /**
     * 错误回调
     * @param msg
     */
    void onError(String msg);
}
