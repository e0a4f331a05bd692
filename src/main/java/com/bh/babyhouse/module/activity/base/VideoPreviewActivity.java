/*
 * Plays a video from a URL list passed in the launching intent, in a VideoView with standard media
 * controls, and logs when the player is prepared, finishes or reports an error.
 */
package com.bh.babyhouse.module.activity.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.utils.GFLog;

import java.util.ArrayList;

public class VideoPreviewActivity extends CommonActivity {

    @BindView(R.id.vedio)
    VideoView videoView;

    /**
     * Filled from the intent's "data" string-list extra; a missing extra leaves it null.
     */
    private ArrayList<String> urls;

    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra("data");
        position = getIntent().getIntExtra("position", 0);

        // Only the first URL is played, so the list must hold at least one entry or get throws.
        videoView.setVideoPath(urls.get(0));
        videoView.requestFocus();
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                GFLog.getInstance().i("tag", "--------------视频准备完毕,可以进行播放.......");
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                GFLog.getInstance().i("tag", "------------------视频播放完毕..........");
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                GFLog.getInstance().i("tag", "---------------------视频播放失败...........");
                // Returning false marks the error as unhandled, so the player falls back to its
                // default handling and then calls the completion listener above.
                return false;
            }
        });
        // Calling start before preparation finishes is allowed; VideoView records the request and
        // begins playback once the source is prepared.
        videoView.start();
    }
}
