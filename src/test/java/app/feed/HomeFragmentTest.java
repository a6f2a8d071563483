/*
 * Exercises the home tab of MainActivity: the stored video list and its empty layout, the title
 * search, the empty layout's add-channel button and opening a video in the player. Tests seed
 * channels and videos with DatabaseHelper and launch the activity. tapHome re-clicks the first
 * navigation item so the fragment reloads after the database or lock flag changes, and home reads
 * whichever fragment is then shown.
 */
package app.feed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.youtubecustompro.AddChannelActivity;
import com.brivofen.youtubecustompro.MainActivity;
import com.brivofen.youtubecustompro.R;
import com.brivofen.youtubecustompro.Ui;
import com.brivofen.youtubecustompro.VideoPlayerWebview;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);
    private MainActivity activity;

    /**
     * Builds a video whose fields all derive from n, so row texts can be matched to a video. For n
     * = 2 that is videoId v2, length 2:00, 2 views and 2 days ago.
     */
    private static VideoItem video(String channel, String n, String title, String datetime) {
        VideoItem v = new VideoItem();
        v.channelId = channel;
        v.videoId = "v" + n;
        v.title = title;
        v.publishedDatetime = datetime;
        v.length = n + ":00";
        v.views = n + " views";
        v.published = n + " days ago";
        return v;
    }

    /**
     * Ids c1 and c2 match the videos' channelId, and each video row shows the name of the channel
     * whose id it carries.
     */
    private void storeChannels() {
        db.addChannel(new VideoInfo("c1", "Cats", "icon1", "10 subscribers", "2", true));
        db.addChannel(new VideoInfo("c2", "Dogs", "icon2", "20 subscribers", "1", false));
    }

    /**
     * Insertion order is Cat naps, Dog walk, Big CAT jump, giving row ids 1 to 3. Their dates
     * order them Dog walk, Cat naps, Big CAT jump.
     */
    private void storeVideos() {
        db.addVideos(new VideoItem[]{video("c1", "1", "Cat naps", "2024-01-05 10:00:00"),
                video("c2", "2", "Dog walk", "2024-03-01 08:00:00"),
                video("c1", "3", "Big CAT jump", "2023-12-31 23:00:00")});
    }

    private HomeFragment launch() {
        activity = Ui.launch().get();
        return home();
    }

    private HomeFragment home() {
        return (HomeFragment) activity.g().shown.get(R.id.main_fragment);
    }

    private void tapHome() {
        ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(0).performClick();
    }

    /**
     * Takes only the first text of each row, the title, so search results can be compared without
     * the other fields.
     */
    private static List<String> titles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.videoList.items.getChildCount(); i++) {
            titles.add(Ui.texts(home.videoList.items.getChildAt(i)).get(0));
        }
        return titles;
    }

    @Test // Leftover videos without a channel are deleted, no video shows the empty layout, stored ones list newest first
    public void listsStoredVideosNewestFirst() {
        // Videos are stored before any channel exists, so launching treats them as leftovers: the
        // list shows empty and the table is emptied too.
        storeVideos();
        HomeFragment home = launch();
        assertEquals(View.VISIBLE, home.noVideoLayout.getVisibility());
        assertEquals(0, home.videoList.items.getChildCount());
        assertNull(db.searchVideos(""));
        storeChannels();
        tapHome();
        assertEquals(View.VISIBLE, home().noVideoLayout.getVisibility());
        // Stored again now that both channels exist, these videos stay and are listed by
        // publishedDatetime, newest first.
        storeVideos();
        tapHome();
        home = home();
        assertEquals(View.GONE, home.noVideoLayout.getVisibility());
        assertEquals(asList("Dog walk", "Dogs", "2:00", "2 views", "2 days ago",
                "Cat naps", "Cats", "1:00", "1 views", "1 days ago",
                "Big CAT jump", "Cats", "3:00", "3 views", "3 days ago"), Ui.texts(home.videoList));
    }

    @Test // The search button shows and hides the bar; text filters titles ignoring case, anywhere
    public void searchFiltersTitles() {
        storeChannels();
        storeVideos();
        HomeFragment home = launch();
        home.searchShowButton.performClick();
        assertEquals(View.VISIBLE, home.searchbar.getVisibility());
        // Mixed-case aT matches Cat and CAT anywhere in a title, but not Dog walk.
        home.searchbar.setText("aT");
        assertEquals(asList("Cat naps", "Big CAT jump"), titles(home));
        // Clearing the text brings back the whole list in date order.
        home.searchbar.setText("");
        assertEquals(asList("Dog walk", "Cat naps", "Big CAT jump"), titles(home));
        home.searchShowButton.performClick();
        assertEquals(View.GONE, home.searchbar.getVisibility());
    }

    @Test // The empty layout's add button opens AddChannelActivity on the Channel tab; disabled while locked
    public void emptyLayoutAddsChannel() {
        HomeFragment home = launch();
        assertTrue(home.addchannelButton.isEnabled());
        home.addchannelButton.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AddChannelActivity.class.getName(), started.getComponent().getClassName());
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Besides starting the activity, the click switches the bottom navigation to the Channel
        // tab.
        assertTrue(navigation.getMenu().findItem(R.id.action_channel).isChecked());
        assertTrue(activity.g().shown.get(R.id.main_fragment) instanceof ChannelFragment);
        // The lock is read when the home tab is shown again, and that disables the button.
        new PreferenceStore(context).setLocked(true);
        tapHome();
        assertFalse(home().addchannelButton.isEnabled());
    }

    @Test // Tapping a video opens the player with that video
    public void tapOpensPlayer() {
        storeChannels();
        storeVideos();
        HomeFragment home = launch();
        // Position 2 is Big CAT jump, the oldest video and the third one inserted, so its row id
        // is 3.
        home.videoList.items.getChildAt(2).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerWebview.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("videoUID", -1));
        // The extras carry the video's id and title plus its channel's name and icon.
        assertEquals(asList("v3", "Big CAT jump", "Cats", "icon1"), asList(started.getStringExtra("videoId"),
                started.getStringExtra("videoTitle"), started.getStringExtra("channelName"), started.getStringExtra("channelIcon")));
    }
}
