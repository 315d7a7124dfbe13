package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's player (not served here; it decodes natively): goes through a player's
 * states (idle, initialized, preparing, prepared on the main thread, started, paused, stopped,
 * released) but plays nothing. It renders no frame, so it reports no info, and it never reaches
 * an end, so looping changes nothing.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private OnPreparedListener onPreparedListener;

    /** It renders no frame, so it draws nothing on the display it is given. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) {
        if (state == State.IDLE) {
            state = State.INITIALIZED;
        }
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            return;
        }
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == State.PREPARING) {
                    state = State.PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.STARTED) {
            state = State.STARTED;
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED) {
            state = State.STOPPED;
        }
    }

    @Override
    public void release() {
        state = State.END;
        onPreparedListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
