/*
 * Opens VideoPlayerWebview for the video at one adapter position. It passes that video's uid, id
 * and title, plus the channel icon and name found by channel id in the fragment's maps.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.brivofen.youtubecustompro.VideoPlayerWebview;

public class VideoOpenListener implements View.OnClickListener {
    public final HomeFragment.VideoAdapter adapter;
    /**
     * Fixed at construction, so a listener always reads the same index of adapter.videos.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.g(), VideoPlayerWebview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoUID", adapter.videos[position].id);
        intent.putExtra("videoId", adapter.videos[position].videoId);
        intent.putExtra("videoTitle", adapter.videos[position].title);
        intent.putExtra("channelIcon", adapter.fragment.channelIcons.get(adapter.videos[position].channelId));
        intent.putExtra("channelName", adapter.fragment.channelNames.get(adapter.videos[position].channelId));
        adapter.fragment.a(intent);
    }

    public VideoOpenListener(HomeFragment.VideoAdapter aAdapter, int aPosition) {
        adapter = aAdapter;
        position = aPosition;
    }
}
