/*
 * Handles the response to one channel's videos request started by ChannelLoader. It finds the
 * video list in the second tab under one of two layouts and builds a VideoItem per
 * compactVideoRenderer, with defaults for optional fields. Titles are filtered by the loader's
 * blocked words. If the page parsed cleanly, that channel's stored videos are replaced through
 * loader.database. If the header or the list can't be found, the method returns without changing
 * stored data.
 */
package app.feed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import e.b_2;
import e.d_2;
import e.n;

import java.util.ArrayList;

public class ChannelVideosCallback implements d_2<JsonObject> {
	
	public final ChannelLoader loader;
	public final String channelId;
    public final Context context;
	
	public ChannelVideosCallback (ChannelLoader loader, String channelUid, Context context) {
		this.loader = loader;
		this.channelId = channelUid;
        this.context = context;
	}

    @Override
    public void a(b_2<JsonObject> call, Throwable t) {
        // A network failure only shows a toast and logs; the stored videos for the channel stay as
        // they were.
        Toast.makeText(context, "ERROR:Something went wrong, please report", Toast.LENGTH_SHORT).show();
        Log.e("Network Failure", t.toString());
    }

    @Override
	public void a(b_2<JsonObject> call, n<JsonObject> res) {
		// If the body is null, the first lookup below throws and the catch returns.
		JsonObject response = res.a;
        String headerChannelId;
        JsonArray resultJson = null;
        JsonArray tabs = null;
        try {
            // headerChannelId holds the header's channelId, and every parsed item gets it.
            headerChannelId = response.getAsJsonObject("response").getAsJsonObject("header").getAsJsonObject("c4TabbedHeaderRenderer").get("channelId").getAsString();
            // Videos are read from tabs index 1, the second tab; a response with fewer tabs throws
            // and ends the method below.
            tabs = response.getAsJsonObject("response").getAsJsonObject("contents").getAsJsonObject("singleColumnBrowseResultsRenderer").getAsJsonArray("tabs");
            try {
                resultJson = tabs.get(1).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content")
                        .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").get(0).getAsJsonObject()
                        .getAsJsonObject("itemSectionRenderer").getAsJsonArray("contents");
            }catch(Exception e){
                // Fall back to the shelf layout of the videos tab.
                resultJson = tabs.get(1).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content")
                        .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").get(0).getAsJsonObject()
                        .getAsJsonObject("shelfRenderer").getAsJsonObject("content").getAsJsonObject("verticalListRenderer").getAsJsonArray("items");
            }

        } catch (Exception e) {
            // A missing header, or a list missing in both layouts, ends here and leaves the
            // database untouched.
            e.printStackTrace();
            return;
        }

		ArrayList<VideoItem> result;
		boolean failed = false;
		try {
            result = new ArrayList<VideoItem>();
            if (resultJson.size() > 0) {
                for (int i = 0; i
                        < resultJson.size(); i++) {
                    try {
                        VideoItem item = new VideoItem();
                        String title = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject(
                                "title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        item.channelId = headerChannelId;
                        item.videoId = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").get("videoId").getAsString();
                        item.title = title;
                        // Takes the second thumbnail when there is more than one, else the first:
                        // 3 thumbnails give index 1, and a single one gives index 0.
                        item.thumbnail = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails").get(resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails").size() > 1 ? 1 : 0).getAsJsonObject().get("url").getAsString();
                        try{
                            // Both published fields come from the same text, with the second
                            // converted by loader.converter.formatRelativeTime; if either step
                            // throws, both are set to empty.
                            item.published = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject(
                                    "publishedTimeText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            item.publishedDatetime = loader.converter.formatRelativeTime(resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject(
                                    "publishedTimeText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
                        }catch (Exception e){
                            item.published = "";
                            item.publishedDatetime = "";
                        }
                        try{
                            item.views = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject(
                                    "viewCountText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        }catch (Exception e){
                            item.views = "0 views";
                        }

                        try{
                            item.length = resultJson.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer").getAsJsonObject("lengthText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();

                        }catch (Exception e){
                            item.length = "";

                        }

                        // Titles with blocked words are dropped without counting as a failure.
                        if (!loader.wordFilter.containsBlockedWord(loader.blockedWords, title)) {
                            result.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A single malformed entry stops the stored list from being replaced
                        // below.
                        failed = true;
                    }
                }
            }
            VideoItem[] videos = result.toArray(new VideoItem[result.size()]);

            // Old videos are replaced only for a clean, non-empty page. For example, 10 entries
            // with 2 blocked store 8, while 10 entries with 1 throwing, or with all blocked, keep
            // the old set.
            if (videos.length > 0 && !failed) {
                // Deletion is keyed by the requested channelId, while the new items carry the
                // header's id.
                loader.database.deleteVideosByChannel(channelId);
                loader.database.addVideos(videos);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

}
