package app.feed;

import android.content.Context;

public class ChannelLoader {

	public ServiceFactory factory = new ServiceFactory();
	public YouTubeService service = factory.createService("https://m.youtube.com/");
	public TimeHelper converter = new TimeHelper();
	public WordFilter prefs = new WordFilter();
    public String[] channelIds;
    public DatabaseHelper database;

	/**
	 * channelIds here receives the blocked words; the local array declared below shadows it with
	 * the stored channels.
	 */
	public void loadChannels(Context context) {
		channelIds = prefs.loadBlockedWords(context);
     database = new DatabaseHelper(context);
		VideoInfo[] channelIds = database.getAllChannels();

		if (channelIds != null) {

			for (int i = 0; i < channelIds.length; i++) {
				final String channelUid = channelIds[i].channelId;
                database = new DatabaseHelper(context);
				// The callback reads database, prefs and channelIds from this loader when the
				// response arrives.
				service.getChannelVideos(channelUid).a(new ChannelVideosCallback(ChannelLoader.this, channelUid, context));
			}
		} else {
			// With no stored channels, every stored video is removed.
			database.deleteAllVideos();
		}
	}

}
