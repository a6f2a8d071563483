/*
 * Handles a tap on a next-video entry by switching the open player to it in place. It refreshes
 * the icon, title and channel name views, tells the embedded page to load the new video id,
 * records the entry's id and only then calls loadNextVideos.
 */
package app.feed;

import android.view.View;

import com.brivofen.youtubecustompro.VideoPlayerWebview;

import java.util.Locale;

public class VideoLoadListener implements View.OnClickListener {
    public final VideoPlayerWebview.NextVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        b.b.a.d_2 load = b.b.a.h
                .b(adapter.activity.getApplicationContext())
                .a(adapter.activity.channelIconById.get(adapter.items[position].channelId));
        load.d();
        load.a(adapter.activity.channelIconView);

        adapter.activity.videoTitleView.setText(adapter.items[position].title);
        adapter.activity.channelNameView.setText(adapter.activity.channelNameById.get(adapter.items[position].channelId));

        // The id goes in as an escaped string literal. alreadySets is reset before loadVideoById
        // is called on the object named by the id of the first child of #player.
        adapter.activity.webView.loadUrl("javascript:(function(){window.alreadySets=false;eval(document.querySelector('#player').children[0].id).loadVideoById(" + toJsStringLiteral(adapter.items[position].videoId) + ");}())");

        adapter.activity.videoUid = adapter.items[position].id;
        adapter.activity.loadNextVideos();
    }

    public VideoLoadListener(VideoPlayerWebview.NextVideoAdapter aAdapter, int aPosition) {
        adapter = aAdapter;
        position = aPosition;
    }

    private static String toJsStringLiteral(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.append('"').toString();
    }
}
