/*
 * Checks that the refresh button in MainActivity fetches videos from a local FeedServer and
 * rewrites the stored list. Before each test the server starts and its URL is published under the
 * feed.server system property, ahead of any launch. After each test the property is cleared and
 * the server stopped.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import com.brivofen.youtubecustompro.MainActivity;
import com.brivofen.youtubecustompro.R;
import com.brivofen.youtubecustompro.Ui;
import com.google.gson.JsonParser;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port, so test runs do not clash on a fixed one.
        server = FeedServer.start(0);
        System.setProperty("feed.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("feed.server");
        server.stop();
    }

    private static VideoItem video(String channel, String title, String datetime) {
        VideoItem video = new VideoItem();
        video.channelId = channel;
        video.title = title;
        video.publishedDatetime = datetime;
        return video;
    }

    @Test // Refresh replaces a known channel's videos (blocked title dropped); an unknown channel keeps its own
    public void refreshReplacesKnownChannelsVideos() throws Exception {
        String maple = "UCk7MapleKitchenRq3xZw9a";
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        db.addChannel(new VideoInfo(maple, "Maple Kitchen", "", "12K subscribers", "4 videos", true));
        db.addChannel(new VideoInfo("UCunknownChannel", "Quiet Channel", "", "", "", false));
        db.addVideos(new VideoItem[]{video(maple, "Old Bread", "2001-01-01 00:00:00"),
                video("UCunknownChannel", "Kept Video", "2000-01-01 00:00:00")});
        // Two new videos for the maple channel. Gory Soup contains the blocked word gory, so it
        // must not be stored.
        server.setVideos(maple, JsonParser.parseString("[{id:'n1',title:'Fresh Bread',length:'3:00',views:'5 views',"
                + "published:'1 hour ago'},{id:'n2',title:'Gory Soup',length:'1:00',views:'1 view',published:'1 day ago'}]")
                .getAsJsonArray());
        MainActivity main = Ui.launch().get();
        main.findViewById(R.id.FABRefreshVideo).performClick();
        // The refresh finishes later than the click, so the test polls until Fresh Bread is
        // stored, then sleeps and idles to let the remaining work settle.
        Ui.await(() -> db.searchVideos("fresh") != null);
        Thread.sleep(300);
        Ui.idle();
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0).performClick();
        Ui.idle();
        // Old Bread is replaced and Gory Soup dropped. Kept Video survives because its channel got
        // no server data, and it shows only title and channel because its other fields were never
        // set.
        assertEquals(List.of("Fresh Bread", "Maple Kitchen", "3:00", "5 views", "1 hour ago", "Kept Video", "Quiet Channel"),
                Ui.texts(main.findViewById(R.id.videoList)));
    }
}
