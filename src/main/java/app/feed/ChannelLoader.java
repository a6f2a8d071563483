/*
 * Refreshes cached videos for every saved channel by sending one channel-videos request per
 * channel. Each ChannelVideosCallback reads this loader's database, wordFilter, blockedWords and
 * converter when its response comes back.
 */
package app.feed;

import android.content.Context;

public class ChannelLoader {

	public ServiceFactory factory = new ServiceFactory();
	public YouTubeService service = factory.createService("https://m.youtube.com/");
	public TimeHelper converter = new TimeHelper();
	public WordFilter wordFilter = new WordFilter();
    public String[] blockedWords;
    public DatabaseHelper database;

	public void loadChannels(Context context) {
		blockedWords = wordFilter.loadBlockedWords(context);
     database = new DatabaseHelper(context);
		VideoInfo[] channels = database.getAllChannels();

		// Only a null channel list clears all stored videos; an empty array sends no requests and
		// deletes nothing.
		if (channels != null) {

			for (int i = 0; i < channels.length; i++) {
				final String channelUid = channels[i].channelId;
                database = new DatabaseHelper(context);
				// The callback reads database, wordFilter and blockedWords from this loader when the
				// response arrives.
				service.getChannelVideos(channelUid).a(new ChannelVideosCallback(ChannelLoader.this, channelUid, context));
			}
		} else {
			database.deleteAllVideos();
		}
	}

}
