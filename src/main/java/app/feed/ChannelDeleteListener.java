/*
 * Handles a click on a channel row's remove button. It deletes the channel row whose channel_id
 * sits at the bound position in the adapter's array. Only if that delete removed a row does it
 * also delete the channel's videos and rebuild the fragment's list.
 */
package app.feed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

public class ChannelDeleteListener implements View.OnClickListener {
    public final ChannelFragment.ChannelAdapter adapter;
    /**
     * Fixed when the row is bound, so it indexes the channels array the adapter held at that
     * moment.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        Log.d("===DELETE===", String.valueOf(position));
        ChannelFragment fragment = adapter.getFragment();
        DatabaseHelper dbHelper = fragment.dbHelper;
        String id = adapter.channels[position].channelId;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The comparison turns the deleted-row count into a flag, so a channel_id with no matching
        // row stops here and leaves the videos and the list as they are.
        boolean result = db.delete("channel", "channel_id=?", new String[]{id}) > 0;
        db.close();
        if (result) {
            dbHelper.deleteVideosByChannel(adapter.channels[position].channelId);
            fragment.refreshChannelList();
        }
    }

    public ChannelDeleteListener(ChannelFragment.ChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
