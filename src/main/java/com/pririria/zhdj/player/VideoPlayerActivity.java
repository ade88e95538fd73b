/*
 * Plays the video at the URL from its intent in a VideoView and titles the screen from the same
 * intent; ActionStart builds that intent.
 */
package com.pririria.zhdj.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class VideoPlayerActivity extends HDBaseActivity {

    public static void ActionStart(Context context, String url, String title) {
        // onCreate reads both extras back under the keys "url" and "titlename".
        context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("url", url).putExtra("titlename", title));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.video_player_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titlename"));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Called right after the URI is set; VideoView begins playback once the media is prepared.
        videoView.start();
    }
}
