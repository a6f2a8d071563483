package app.feed;

import android.view.View;

import com.brivofen.youtubecustompro.AddChannelActivity;

public class ChannelClickListener implements View.OnClickListener {

    public final AddChannelActivity.SearchResultAdapter adapter;
    public final int position;

    public ChannelClickListener(AddChannelActivity.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Shows loading first, then stores the tapped channel and calls searchChannel with its
        // videoUid.
        AddChannelActivity.setLoadingVisible(adapter.activity, true);

        // Fields go in the order ChannelSearchCallback filled them: channel id, name, thumbnail
        // URL, subscriber text, video count and badge flag.
        adapter.dbHelper.addChannel(new VideoInfo(adapter.items[position].videoUid, adapter.items[position].channelId, adapter.items[position].videoId, adapter.items[position].title,adapter.items[position].description, adapter.items[position].live));
        adapter.activity.searchChannel(adapter.activity.getApplicationContext(),adapter.items[position].videoUid);
    }
}
