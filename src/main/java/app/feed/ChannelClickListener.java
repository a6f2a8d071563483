/*
 * Handles a tap on one row of channel search results: it builds a VideoInfo from the adapter's
 * item at the stored position, saves it through the adapter's database helper, and passes the
 * channel id on to the owning activity.
 */
package app.feed;

import android.view.View;

import com.brivofen.youtubecustompro.AddChannelActivity;

public class ChannelClickListener implements View.OnClickListener {

    public final AddChannelActivity.SearchResultAdapter adapter;
    /**
     * Index into adapter.items, fixed at construction; it must still be a valid index when the tap
     * arrives.
     */
    public final int position;

    public ChannelClickListener(AddChannelActivity.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Shows loading first, then stores the tapped channel and calls addChannel with its id.
        adapter.activity.setProgressVisible(true);

        adapter.dbHelper.addChannel(new VideoInfo(adapter.items[position].channelId, adapter.items[position].name, adapter.items[position].iconUrl, adapter.items[position].subscribers,adapter.items[position].videoCount, adapter.items[position].verified));
        adapter.activity.addChannel(adapter.activity.getApplicationContext(),adapter.items[position].channelId);
    }
}
