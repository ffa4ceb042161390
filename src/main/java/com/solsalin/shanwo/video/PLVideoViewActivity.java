/*
 * onCreate sets the layout and then runs initViews before initData, so the views exist before
 * playback is set up. Clicks pass through BaseActivity.onClick first, and then this screen reacts
 * to tv_ok.
 */
package com.solsalin.shanwo.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;

/**
 * Plays the extra playUrl (an http address or a local path); 确定 answers RESULT_OK.
 */
public class PLVideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_video);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("视频");
        String playUrl = getIntent().getStringExtra("playUrl");
        // With no extra, or an empty one, nothing is loaded and the video view stays blank.
        if (!TextUtils.isEmpty(playUrl)) {
            VideoView videoView = findViewById(R.id.vv);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(playUrl);
            // start is called before preparation finishes; VideoView begins playing once the
            // source is ready.
            videoView.start();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
