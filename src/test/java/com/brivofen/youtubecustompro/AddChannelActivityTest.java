/*
 * Tests channel search and adding in AddChannelActivity against a local FeedServer. Before each
 * test the server starts on a free port, its URL is set as the feed.server property, and
 * MainActivity launches. open clicks a button in MainActivity and builds the AddChannelActivity it
 * started. search types a keyword, fires the IME search action, uses the progress bar to tell
 * whether a request went out, waits for the bar to hide and returns the result rows.
 */
package com.brivofen.youtubecustompro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddChannelActivityTest {
    private FeedServer server;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        server = FeedServer.start(0);
        System.setProperty("feed.server", server.url());
        main = Ui.launch().get();
    }

    @After
    public void stopServer() {
        System.clearProperty("feed.server");
        server.stop();
    }

    private AddChannelActivity open(int button) {
        main.findViewById(button).performClick();
        // Builds the activity from the intent MainActivity started, so it gets the same extras as
        // a real launch.
        return Robolectric.buildActivity(AddChannelActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ViewGroup search(AddChannelActivity add, String keyword, boolean sent) {
        EditText bar = add.findViewById(R.id.searchbar);
        bar.setText(keyword);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The bar shows at once only when a request is sent; it stays hidden for keywords that are
        // refused.
        assertEquals(sent ? View.VISIBLE : View.GONE, add.progressBar.getVisibility());
        // Results arrive later, so the test polls until the bar hides again.
        Ui.await(() -> add.progressBar.getVisibility() == View.GONE);
        return add.resultList.items;
    }

    private void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(index).performClick();
        // Idling after the click lets the newly shown fragment load its data.
        Ui.idle();
    }

    @Test // A keyword lists matching channels, the blocked channel name dropped
    public void searchListsMatchingChannels() {
        ViewGroup rows = search(open(R.id.btnaddchannelhome), "a", true);
        // Only two rows remain once the blocked channel name is dropped, with Maple Kitchen first.
        assertEquals(2, rows.getChildCount());
        assertEquals(List.of("Maple Kitchen", "12K subscribers", "4 videos", "Add"), Ui.texts(rows.getChildAt(0)));
        assertEquals(List.of("Orbit Lab", "3.4K subscribers", "4 videos", "Add"), Ui.texts(rows.getChildAt(1)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iconVerified).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iconVerified).getVisibility());
        ImageView icon = rows.getChildAt(0).findViewById(R.id.iconChannel);
        // The icon loads separately, so the test waits for a drawable instead of checking at once.
        Ui.await(() -> icon.getDrawable() != null);
    }

    @Test // Empty and blocked keywords send nothing; no match and a failure show the error layout
    public void searchBranches() {
        AddChannelActivity add = open(R.id.btnaddchannelhome);
        // An empty keyword sends nothing and shows no error.
        search(add, "", false);
        assertEquals(View.GONE, add.errorLayout.getVisibility());
        // A blocked keyword also sends nothing but shows the error layout. Damn matches the
        // lowercase damn, so matching ignores case.
        search(add, "Damn", false);
        assertEquals(View.VISIBLE, add.errorLayout.getVisibility());
        // A successful search hides the error layout again, so each later check starts from a
        // hidden layout.
        search(add, "Orbit", true);
        assertEquals(View.GONE, add.errorLayout.getVisibility());
        assertEquals(0, search(add, "Nothing Here", true).getChildCount());
        assertEquals(View.VISIBLE, add.errorLayout.getVisibility());
        search(add, "Orbit", true);
        // With the server stopped the request fails, which leaves no rows and shows the error
        // layout.
        server.stop();
        assertEquals(0, search(add, "Orbit", true).getChildCount());
        assertEquals(View.VISIBLE, add.errorLayout.getVisibility());
    }

    @Test // Add saves the channel and its videos (blocked title dropped) and closes; search then marks it
    public void addSavesChannelAndVideos() {
        // FABAddChannel sits on the channel tab, so that tab is shown first.
        tab(1);
        AddChannelActivity add = open(R.id.FABAddChannel);
        search(add, "orbit", true).getChildAt(0).findViewById(R.id.btnAddChannel).performClick();
        // The activity closes only after adding, so the test waits for it to finish.
        Ui.await(add::isFinishing);
        tab(1);
        assertEquals(List.of("Orbit Lab", "3.4K subscribers", "Remove"), Ui.texts(main.findViewById(R.id.addedChannelList)));
        tab(0);
        // The three Orbit Lab videos are listed newest first, each with its channel name, length,
        // views and age.
        assertEquals(List.of("Building a Model Rocket", "Orbit Lab", "14:20", "1,234 views", "5 hours ago",
                "Why the Moon Has Phases", "Orbit Lab", "4:05", "987 views", "4 days ago",
                "Night Sky Tour", "Orbit Lab", "11:08", "5,611 views", "1 year ago"),
                Ui.texts(main.findViewById(R.id.videoList)));
        tab(1);
        // Searching again marks the saved channel with the gray check in place of the Add button.
        View row = search(open(R.id.FABAddChannel), "orbit", true).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.btnAddChannel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgCheckedGray).getVisibility());
    }
}
