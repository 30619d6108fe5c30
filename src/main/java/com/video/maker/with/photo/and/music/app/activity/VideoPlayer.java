/*
 * Plays one entry from a list of videos passed in the launching intent, using the platform
 * VideoView and MediaController. The list arrives as a serialized extra, the starting entry as an
 * index, and the controller's next and previous buttons get listener objects bound to this
 * activity. The playback position is kept in savedPosition: onStop captures it, the saved state
 * bundle carries it across recreation, and onCreate and onResume seek back to it.
 */
package com.video.maker.with.photo.and.music.app.activity;

import app.editor.VideoNavigationListener;

import model.VideoItem;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.video.maker.with.photo.and.music.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class VideoPlayer extends AppCompatActivity {

    public VideoView videoView;
    public MediaController mediaController;
    public int savedPosition = 0;
    public ArrayList videoList;
    public int videoCount;
    public int currentIndex = 0, initialIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video_play);
        videoView = (VideoView) findViewById(R.id.gallery_video_view);
        if (savedInstanceState != null) {
            this.savedPosition = savedInstanceState.getInt("pos");
        }

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. The list must hold VideoItem objects and VIDEO_POS must be
        // a valid index into it, or the lookups below fail.
        videoList = (ArrayList) extras.getSerializable("SER_VIDEO_DATA");
        currentIndex = getIntent().getExtras().getInt("VIDEO_POS");
        // initialIndex keeps the starting index.
        this.initialIndex = this.currentIndex;
        this.videoCount = this.videoList.size();

        mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        VideoNavigationListener nextListener = new VideoNavigationListener(this,0);

        VideoNavigationListener prevListener = new VideoNavigationListener(this,1);
        // The MediaController API takes the next handler first and the previous handler second.
        mediaController.setPrevNextListeners(nextListener, prevListener);

        videoView.setMediaController(mediaController);

        videoView.setVideoPath(((VideoItem) videoList.get(this.currentIndex)).path);
        videoView.requestFocus();
        // savedPosition is 0 on a fresh start, or the value restored from the bundle after
        // recreation.
        videoView.seekTo(this.savedPosition);
        videoView.start();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved under the key "pos", which onCreate reads back.
        bundle.putInt("pos", this.videoView.getCurrentPosition());
        super.onSaveInstanceState(bundle);
    }

    /**
     * savedPosition is set in onCreate and onStop, so a resume seeks to that position (0 on a fresh
     * start).
     */
    @Override
    public void onResume() {
        super.onResume();
        this.videoView.seekTo(this.savedPosition);
        this.videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The position is read before pausing, so onResume can seek back to where playback was.
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
    }

}
