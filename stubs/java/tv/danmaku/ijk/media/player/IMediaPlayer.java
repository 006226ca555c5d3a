package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served): the app
 * names it only as a parameter type of its PlayerCallback.
 */
public interface IMediaPlayer {
}
