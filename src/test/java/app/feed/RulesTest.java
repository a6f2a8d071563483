/*
 * Unit checks of the storage and text rules the screens build on: DatabaseHelper's channel and
 * video queries, TimeHelper's turning of texts such as 3 days ago into a timestamp, and
 * WordFilter's blocked-word list and matching. Each test runs against a fresh database under
 * Robolectric. It asserts return values directly, including null for empty results.
 */
package app.feed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);

    @Test // DatabaseHelper: one row per channel through both addChannel forms, newest first, null when none
    public void channelsKeepOneRowEach() {
        // An empty table gives null, not an empty array.
        assertNull(db.getAllChannels());
        db.addChannel(new VideoInfo("c1", "Cats", "icon1", "10", "3", true));
        // Adding c1 again, with other values or by id alone, keeps the first row's values
        // unchanged.
        db.addChannel(new VideoInfo("c1", "Cats 2", "icon9", "99", "9", false));
        db.addChannel("c1");
        db.addChannel("c2");
        db.addChannel("c2");
        VideoInfo[] all = db.getAllChannels();
        assertEquals(2, all.length);
        // c2 was added last, so it comes first; it was added by id only, so it has no name.
        assertEquals("c2", all[0].channelId);
        assertNull(all[0].name);
        assertEquals(asList("c1", "Cats", "icon1", "10", "3", true), asList(all[1].channelId, all[1].name,
                all[1].iconUrl, all[1].subscribers, all[1].videoCount, all[1].verified));
    }

    @Test // DatabaseHelper: empty search returns all, random next videos exclude the row and cap, per-channel delete
    public void videoQueries() {
        assertNull(db.searchVideos(""));
        // With no videos stored, even the random query returns null.
        assertNull(db.getRandomVideos(0, 10));
        VideoItem[] stored = new VideoItem[12];
        for (int i = 0; i < 12; i++) {
            stored[i] = new VideoItem();
            stored[i].channelId = i < 11 ? "c1" : "c2";
            stored[i].title = "Clip " + i;
        }
        db.addVideos(stored);
        assertEquals(12, db.searchVideos("").length);
        // Ids run 1 to 12 in insertion order, and excluding row 3 leaves 11 candidates. A limit of
        // 10 therefore caps the result at 10, and a limit of 20 returns all 11.
        assertEquals(10, db.getRandomVideos(3, 10).length);
        VideoItem[] others = db.getRandomVideos(3, 20);
        assertEquals(11, others.length);
        for (VideoItem other : others) {
            assertNotEquals(3, other.id);
        }
        // True when rows were deleted. The second call finds no c1 rows and returns false, leaving
        // only Clip 11 of c2.
        assertTrue(db.deleteVideosByChannel("c1"));
        assertFalse(db.deleteVideosByChannel("c1"));
        VideoItem[] left = db.searchVideos("");
        assertEquals(1, left.length);
        assertEquals("Clip 11", left[0].title);
    }

    @Test // TimeHelper.formatRelativeTime: units from seconds to years, an unknown unit gives now, malformed text throws
    public void relativeTime() throws Exception {
        TimeHelper time = new TimeHelper();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String[] texts = {"30 seconds ago", "1 minute ago", "2 hours ago", "3 days ago", "1 week ago",
                "2 months ago", "1 year ago", "4 fortnights ago"};
        // Seconds expected back from now for each text. For example, 3 days is 3 × 86400 = 259200,
        // 2 months is 2 × 2628000, 1 year is 365 days, and the unknown fortnights unit is 0.
        long[] back = {30, 60, 7200, 259200, 604800, 5256000, 31536000, 0};
        for (int i = 0; i < texts.length; i++) {
            // now is taken per case, and the 1 second tolerance absorbs a clock tick between it
            // and the call.
            long now = System.currentTimeMillis() / 1000;
            long got = format.parse(time.formatRelativeTime(texts[i])).getTime() / 1000;
            assertEquals(texts[i], now - back[i], got, 1);
        }
        // A first word that is not a number throws NumberFormatException, and a lone number with
        // no unit throws ArrayIndexOutOfBoundsException.
        assertThrows(NumberFormatException.class, () -> time.formatRelativeTime("yesterday"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> time.formatRelativeTime("5"));
    }

    @Test // WordFilter: the shipped list, matched as a whole token and inside a word
    public void blockedWords() {
        WordFilter filter = new WordFilter();
        String[] words = filter.loadBlockedWords(context);
        assertArrayEquals(new String[]{"stupid", "idiot", "damn", "porn", "nsfw", "violent", "gory"}, words);
        // Matching ignores case and finds a word inside a token or a longer word, as Goddamnit
        // contains damn. A title with none of the words passes.
        assertTrue(filter.containsBlockedWord(words, "So STUPID"));
        assertTrue(filter.containsBlockedWord(words, "#nsfw-clip"));
        assertTrue(filter.containsBlockedWord(words, "Goddamnit"));
        assertFalse(filter.containsBlockedWord(words, "Cat naps, part 2"));
    }
}
