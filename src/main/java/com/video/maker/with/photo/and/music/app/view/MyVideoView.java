/*
 * Wraps VideoView so that start and pause calls also notify an optional listener, after the
 * superclass has acted. Only these two methods report. Playback that completes or is stopped
 * through other methods fires no callback.
 */
package com.video.maker.with.photo.and.music.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import player.PlayPauseListener;

/**
 * A VideoView that tells its PlayPauseListener when playback starts and when it pauses.
 */
public class MyVideoView extends VideoView {
    /**
     * Null until setOnPlayPauseListener is called. While it is null, start and pause behave as in
     * VideoView.
     */
    private PlayPauseListener playPauseListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (this.playPauseListener != null) {
            this.playPauseListener.onVideoPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (this.playPauseListener != null) {
            this.playPauseListener.onVideoPause();
        }
    }
}
