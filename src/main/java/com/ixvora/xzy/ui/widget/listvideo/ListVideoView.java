/*
 * Plays one video source on this view's own surface through an IMediaPlayer that the view creates
 * and owns. setVideoPath releases any current player, then builds a new one and prepares it
 * asynchronously. start and pause set playWhenPrepared, which the prepared callback reads, so a
 * start made while the player is still preparing still takes effect. The surface callbacks hand
 * the holder to the player or take it away. release is the one place the player is stopped and
 * dropped.
 */
package com.ixvora.xzy.ui.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 列表中的视频控件：setVideoPath 新建播放器并异步准备，start 后准备好即播放；画面画在本控件的 Surface 上，
 * Surface 重建时重新交给播放器；stopPlayback 或离开窗口时释放播放器(getMediaPlayer 随之为 null)
 */
public class ListVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private IMediaPlayer mediaPlayer;
    private boolean looping;
    /**
     * Read by the prepared listener. start sets it, and pause and release clear it, so a pause
     * made before preparing ends keeps the video from starting.
     */
    private boolean playWhenPrepared;

    public ListVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        // Drops any previous player first. This also clears playWhenPrepared, so start must be
        // called again after each new path.
        release();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        // The looping flag may have been set before any player existed, so it is carried over to
        // the new player here.
        mediaPlayer.setLooping(looping);
        mediaPlayer.setDisplay(getHolder());
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void start() {
        // This flag covers a player that is still preparing: the prepared listener starts it once
        // preparing ends.
        playWhenPrepared = true;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface recreated after being destroyed is given back to the current player.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the later null checks skip the player, and getMediaPlayer
            // returns null until the next setVideoPath.
            mediaPlayer = null;
        }
    }
}
