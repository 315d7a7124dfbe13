package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer (not served here): a media player, as the app's video view uses it.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
