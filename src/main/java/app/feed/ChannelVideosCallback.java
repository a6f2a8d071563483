package app.feed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import b.c.c.l;
import b.c.c.r;

import e.b_2;
import e.d_2;
import e.n;

import java.util.ArrayList;

/**
 * Handles one channel's videos response and replaces that channel's stored videos only when the
 * whole list parses.
 */
public class ChannelVideosCallback implements d_2<r> {
	
	public final ChannelLoader loader;
	public final String channelId;
    public final Context context;
	
	public ChannelVideosCallback (ChannelLoader loader, String channelUid, Context context) {
		this.loader = loader;
		this.channelId = channelUid;
        this.context = context;
	}

    @Override
    public void a(b_2<r> call, Throwable t) {
        // A failed request only shows a toast and logs; stored videos stay as they were.
        Toast.makeText(context, "ERROR:Something went wrong, please report", Toast.LENGTH_SHORT).show();
        Log.e("Network Failure", t.toString());
    }

    @Override
	public void a(b_2<r> call, n<r> res) {
		r response = res.a;
        String channelNameRes;
        l resultJson = null,listItems = new l();
        l tabs = null;
        try {
            // channelNameRes holds the header's channelId, and every parsed item gets it.
            channelNameRes = response.c("response").c("header").c("c4TabbedHeaderRenderer").a("channelId").e();
            tabs = response.c("response").c("contents").c("singleColumnBrowseResultsRenderer").b("tabs");
            try {
                // Tab index 1 is read; the item section path is tried first, and if it throws the
                // shelf path is used.
                resultJson = tabs.get(1).c().c("tabRenderer").c("content")
                        .c("sectionListRenderer").b("contents").get(0).c()
                        .c("itemSectionRenderer").b("contents");
            }catch(Exception e){
                // Fall back to the shelf layout of the videos tab.
                resultJson = tabs.get(1).c().c("tabRenderer").c("content")
                        .c("sectionListRenderer").b("contents").get(0).c()
                        .c("shelfRenderer").c("content").c("verticalListRenderer").b("items");
            }

        } catch (Exception e) {
            // Any missing key on both paths ends here, so the database is left untouched.
            e.printStackTrace();
            return;
        }

		ArrayList<VideoItem> result;
		boolean containsBlockedWord = false;
		try {
            result = new ArrayList<VideoItem>();
            if (resultJson.size() > 0) {
                for (int i = 0; i
                        < resultJson.size(); i++) {
                    try {
                        VideoItem item = new VideoItem();
                        String title = resultJson.get(i).c().c("compactVideoRenderer").c(
                                "title").b("runs").get(0).c().a("text").e();
                        item.channelId = channelNameRes;
                        item.videoId = resultJson.get(i).c().c("compactVideoRenderer").a("videoId").e();
                        item.title = title;
                        // Takes the second thumbnail when more than one exists, else the first;
                        // with 3 thumbnails index 1 is used.
                        item.thumbnail = resultJson.get(i).c().c("compactVideoRenderer").c("thumbnail").b("thumbnails").get(resultJson.get(i).c().c("compactVideoRenderer").c("thumbnail").b("thumbnails").size() > 1 ? 1 : 0).c().a("url").e();
                        try{
                            item.published = resultJson.get(i).c().c("compactVideoRenderer").c(
                                    "publishedTimeText").b("runs").get(0).c().a("text").e();
                            item.publishedDatetime = loader.converter.formatRelativeTime(resultJson.get(i).c().c("compactVideoRenderer").c(
                                    "publishedTimeText").b("runs").get(0).c().a("text").e());
                        }catch (Exception e){
                            // A missing published time leaves both time fields as empty strings.
                            item.published = "";
                            item.publishedDatetime = "";
                        }
                        try{
                            item.views = resultJson.get(i).c().c("compactVideoRenderer").c(
                                    "viewCountText").b("runs").get(0).c().a("text").e();
                        }catch (Exception e){
                            item.views = "0 views";
                        }

                        try{
                            item.length = resultJson.get(i).c().c("compactVideoRenderer").c("lengthText").b("runs").get(0).c().a("text").e();

                        }catch (Exception e){
                            item.length = "";

                        }

                        // Items whose title the word filter matches are dropped without counting
                        // as a failure.
                        if (!loader.prefs.containsBlockedWord(loader.channelIds, title)) {
                            result.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any item that fails to parse sets this flag, which then stops the
                        // database update for the whole channel.
                        containsBlockedWord = true;
                    }
                }
            }
            VideoItem[] videos = result.toArray(new VideoItem[result.size()]);

            // Rows are replaced only when at least one item was kept and none failed; delete runs
            // before add so the channel's old list is cleared.
            if (videos.length > 0 && !containsBlockedWord) {
                loader.database.deleteVideosByChannel(channelId);
                loader.database.addVideos(videos);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

}
