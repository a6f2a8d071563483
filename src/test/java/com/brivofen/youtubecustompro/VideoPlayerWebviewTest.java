/*
 * Robolectric tests of the video player screen, reached as a user reaches it: open() launches
 * MainActivity, clicks the first home row and builds VideoPlayerWebview from the intent that click
 * started. Before each test a local FeedServer is started and named in the feed.server property,
 * and two channels, twelve videos, the bell sound's media info and a ring volume are stored.
 * Player behaviour is read from the WebView's last loaded URL, which holds each script the player
 * runs. Time moves only through Robolectric's clock (SystemClock.sleep, idleFor), which drives the
 * allowed-hours check and the play and break cycle.
 */
package com.brivofen.youtubecustompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.DatabaseHelper;
import app.feed.PreferenceStore;
import app.feed.VideoInfo;
import app.feed.VideoItem;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.feed.TimeHelper", "com.brivofen.youtubecustompro.VideoPlayerWebview"})
public class VideoPlayerWebviewTest {
    // The endings of the URLs the player loads to pause and to play the video; tests compare with
    // endsWith because the start of each URL varies.
    private static final String PAUSE = ".pauseVideo()');}())", PLAY = ".playVideo()');}())";
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore(context);
    private FeedServer server;
    private ActivityController<VideoPlayerWebview> controller;

    @Before
    public void storeChannelsAndVideos() throws Exception {
        server = FeedServer.start(0);
        System.setProperty("feed.server", server.url());
        DatabaseHelper db = new DatabaseHelper(context);
        db.addChannel(new VideoInfo("UCa", "Alpha", "https://img.example/img/a.png", "1K", "6", true));
        db.addChannel(new VideoInfo("UCb", "Beta", "https://img.example/img/b.png", "2K", "6", false));
        VideoItem[] videos = new VideoItem[12];
        // Even i goes to Alpha/UCa and odd i to Beta/UCb, each on a later day, so vid11 "Beta 11"
        // is the newest and is what the first test expects the first home row to open.
        for (int i = 0; i < 12; i++) {
            videos[i] = new VideoItem();
            videos[i].channelId = i % 2 == 0 ? "UCa" : "UCb";
            videos[i].videoId = "vid" + i;
            videos[i].title = (i % 2 == 0 ? "Alpha " : "Beta ") + i;
            videos[i].publishedDatetime = String.format("2024-01-%02d 10:00:00", i + 1);
        }
        db.addVideos(videos);
        Uri bell = Uri.parse("android.resource://" + context.getPackageName() + "/raw/belltick");
        // Gives the bell's data source a 1000 ms duration and no preparation delay, so the
        // player's alert ringtone can prepare and report isPlaying in tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, bell), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @After
    public void stopServer() {
        // Clears the property so the next test points at its own server.
        System.clearProperty("feed.server");
        server.stop();
    }

    private VideoPlayerWebview open() {
        MainActivity main = Ui.launch().get();
        RecyclerView home = main.findViewById(R.id.videoList);
        // items is the stub list's row container; child 0 is the first home row.
        home.items.getChildAt(0).findViewById(R.id.llBlockVideoList).performClick();
        // Robolectric does not start the requested activity itself, so the intent MainActivity
        // started is taken and the player is built and set up from it.
        controller = Robolectric.buildActivity(VideoPlayerWebview.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static String last(VideoPlayerWebview player) {
        return Shadows.shadowOf(player.webView).getLastLoadedUrl();
    }

    private static void tick(int seconds) {
        // Moves the clock forward and runs every main-looper task due in that span, so
        // once-a-second checks fire once per second ticked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // The embed page, title, channel name and icon show, the bar is hidden, the quality script follows a label.
    @Test
    public void opensEmbedPageWithDetailsAndQualityScript() {
        prefs.editor.putString("setting_videoquality", "720p").commit();
        VideoPlayerWebview player = open();
        assertTrue(last(player).startsWith("https://www.youtube.com/embed/vid11?"));
        assertEquals("Beta 11", player.videoTitleView.getText().toString());
        assertEquals("Beta", player.channelNameView.getText().toString());
        assertFalse(player.getActionBar().isShowing());
        Ui.await(() -> player.channelIconView.getDrawable() != null);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
        // the player answers by loading its quality script.
        Shadows.shadowOf(player.webView).getWebViewClient().onPageFinished(player.webView, last(player));
        assertTrue(last(player).contains("var settingsVideoQuality = '720p';"));
        assertEquals(View.GONE, player.findViewById(R.id.progressBarVideoPlayerWebview).getVisibility());
    }

    // "highest" clicks the first quality entry, "lowest" the second-to-last.
    @Test
    public void qualityScriptPicksHighestOrLowest() {
        VideoPlayerWebview player = open();
        // Each case pairs a stored quality with the click the script must contain: the first entry
        // for Highest, the second-to-last for Lowest. Neither is passed on as a
        // settingsVideoQuality variable.
        String[][] cases = {{"Highest", "dontStealMyCode[0].click();}"}, {"Lowest", "dontStealMyCode[dontStealMyCode.length-2].click();}"}};
        for (String[] c : cases) {
            prefs.editor.putString("setting_videoquality", c[0]).commit();
            Shadows.shadowOf(player.webView).getWebViewClient().onPageFinished(player.webView, "");
            assertTrue(c[0], last(player).contains(c[1]));
            assertFalse(c[0], last(player).contains("settingsVideoQuality"));
        }
    }

    // Moves the clock to the next 12:00:00.000 local time: at 15:20, today's noon has passed, so
    // it goes to tomorrow's noon, 20 h 40 min ahead. At 09:00 it moves 3 h.
    private static void atNoon() {
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(ShadowSystem.currentTimeMillis());
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        if (noon.getTimeInMillis() <= ShadowSystem.currentTimeMillis()) {
            noon.add(Calendar.DATE, 1);
        }
        SystemClock.sleep(noon.getTimeInMillis() - ShadowSystem.currentTimeMillis());
    }

    // Switches the allowed-hours check on and stores its start and finish as HH:mm text.
    private void window(String start, String finish) {
        prefs.editor.putBoolean("setting_setwatchingtime", true).putString("setting_setwatchingtime_start", start)
                .putString("setting_setwatchingtime_finish", finish).commit();
    }

    // Outside the allowed hours the overlay shows the window; inside it, the overlay hides.
    @Test
    public void outsideAllowedHoursShowsTheWindow() {
        atNoon();
        window("13:00", "14:30");
        VideoPlayerWebview player = open();
        assertEquals(View.VISIBLE, player.allowedHourLayout.getVisibility());
        assertEquals("13:00", player.allowedStartText.getText().toString());
        assertEquals("14:30", player.allowedFinishText.getText().toString());
        // Noon is now inside 11:00–13:00, and one tick lets the periodic check reread the setting
        // and hide the overlay.
        window("11:00", "13:00");
        tick(1);
        assertEquals(View.GONE, player.allowedHourLayout.getVisibility());
    }

    // Windows over midnight, inside and outside; an empty start or finish switches the check off.
    @Test
    public void allowedHoursOverMidnightAndSwitchedOff() {
        atNoon();
        VideoPlayerWebview player = open();
        // At noon only 22:00–06:00 leaves noon outside: 23:00–13:00 crosses midnight and covers
        // noon, and the cases with an empty bound switch the check off, so the overlay is hidden.
        String[][] cases = {{"", "06:00"}, {"22:00", "06:00"}, {"23:00", "13:00"}, {"13:00", ""}};
        for (String[] c : cases) {
            window(c[0], c[1]);
            tick(1);
            assertEquals(c[0] + "-" + c[1], c[0].equals("22:00"), player.allowedHourLayout.getVisibility() == View.VISIBLE);
        }
    }

    // Stores the cycle's zero point in seconds, set so that the given number of seconds has passed
    // since it.
    private void breakAt(long secondsSinceZero) {
        prefs.editor.putLong("setting_setbreaktime_zero", ShadowSystem.currentTimeMillis() / 1000 - secondsSinceZero).commit();
    }

    // In a break the overlay counts down and pauses; when it ends the video plays and the bell rings.
    @Test
    public void breakPausesThenResumesWithBell() {
        // 21 min 50 s = 1310 s since zero; the asserts expect a 180 s break ending 1440 s after
        // zero, so 130 s remain.
        breakAt(21 * 60 + 50);
        VideoPlayerWebview player = open();
        assertEquals(View.VISIBLE, player.breakTimeLayout.getVisibility());
        assertEquals("130", player.breakCountdownText.getText().toString());
        assertEquals(180, player.progressBar.getMax());
        assertEquals(130, player.progressBar.getProgress());
        assertTrue(last(player).endsWith(PAUSE));
        // After 129 of the 130 s, one second is left: the overlay stays and the bell has not rung;
        // the next tick ends the break.
        tick(129);
        assertEquals("1", player.breakCountdownText.getText().toString());
        assertEquals(View.VISIBLE, player.breakTimeLayout.getVisibility());
        assertFalse(player.alertRingtone.isPlaying());
        tick(1);
        assertEquals(View.GONE, player.breakTimeLayout.getVisibility());
        assertTrue(last(player).endsWith(PLAY));
        assertTrue(player.alertRingtone.isPlaying());
    }

    // A stored 0 in play or break minutes switches the cycle off.
    @Test
    public void zeroMinutesSwitchTheCycleOff() {
        for (String key : new String[]{"setting_setbreaktime_playtime", "setting_setbreaktime_breaktime"}) {
            // clear() drops the zero point and other keys of the previous pass, so only the zeroed
            // minutes are stored.
            prefs.editor.clear().putLong(key, 0).commit();
            breakAt(20 * 60 + 10);
            VideoPlayerWebview player = open();
            assertEquals(key, View.GONE, player.breakTimeLayout.getVisibility());
            // With the cycle off, the last URL is still the embed page and no pause command has
            // been loaded.
            assertTrue(key, last(player).startsWith("https://"));
        }
    }

    // While paused the overlay stays after the break and the bell waits until the player resumes; then the
    // video plays and the bell rings once only with sound on.
    @Test
    public void breakEndWaitsForResumeAndRingsOnlyWithSound() {
        // Each pass opens a fresh player, first with the sound setting off and then on.
        for (boolean sound : new boolean[]{false, true}) {
            prefs.editor.putBoolean("setting_playsoundnotif", sound).commit();
            breakAt(21 * 60 + 50);
            VideoPlayerWebview player = open();
            controller.pause();
            // 131 s passes the 130 s left in the break, yet while the activity is paused the
            // overlay stays and no play command or bell follows.
            tick(131);
            assertEquals(View.VISIBLE, player.breakTimeLayout.getVisibility());
            assertTrue(last(player).endsWith(PAUSE));
            assertFalse(player.alertRingtone.isPlaying());
            controller.resume();
            tick(1);
            assertEquals(View.GONE, player.breakTimeLayout.getVisibility());
            assertTrue(last(player).endsWith(PLAY));
            assertEquals(sound, player.alertRingtone.isPlaying());
        }
    }

    // Sends both the down and the up event, so handlers that act on either one see a full Back
    // press.
    private static void back(VideoPlayerWebview player) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // Fullscreen means a WebView as tall as its parent, landscape and the exit icon; otherwise the
    // WebView takes the player-height dimension rounded to pixels, portrait and the enter icon.
    // The icon is checked by the resource id its drawable was made from.
    private static void assertFullscreen(VideoPlayerWebview player, boolean full) {
        int height = Math.round(player.getResources().getDimension(R.dimen.youtube_player_height));
        assertEquals(full ? LinearLayout.LayoutParams.MATCH_PARENT : height, player.webView.getLayoutParams().height);
        assertEquals(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(full ? R.drawable.ic_fullscreen_exit_white_24dp : R.drawable.ic_fullscreen_white_24dp,
                Shadows.shadowOf(player.fullscreenButton.getDrawable()).getCreatedFromResId());
    }

    // The button toggles fullscreen; Back in fullscreen only leaves it.
    @Test
    public void fullscreenButtonTogglesAndBackLeavesIt() {
        VideoPlayerWebview player = open();
        player.fullscreenButton.performClick();
        assertFullscreen(player, true);
        player.fullscreenButton.performClick();
        assertFullscreen(player, false);
        // Enters fullscreen again so that Back is tested from fullscreen: it must only leave
        // fullscreen, not close the player.
        player.fullscreenButton.performClick();
        back(player);
        assertFullscreen(player, false);
        assertFalse(player.isFinishing());
    }

    private static List<String> listed(VideoPlayerWebview player) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < player.nextVideoList.items.getChildCount(); i++) {
            List<String> texts = Ui.texts(player.nextVideoList.items.getChildAt(i));
            // A row's first text is the title and its second the channel name; titles here are the
            // channel name, a space and the index, as in "Beta 11".
            assertTrue(texts.toString(), texts.get(0).startsWith(texts.get(1) + " "));
            titles.add(texts.get(0));
        }
        return titles;
    }

    // Ten other stored videos are listed; tapping one plays it in place and lists the others.
    @Test
    public void nextVideoSwitchesThePlayer() {
        VideoPlayerWebview player = open();
        List<String> titles = listed(player);
        // Only the other stored videos are listed, ten of them, and the playing vid11 is not among
        // them.
        assertEquals(10, titles.size());
        assertFalse(titles.contains("Beta 11"));
        player.nextVideoList.items.getChildAt(0).findViewById(R.id.llListBar).performClick();
        // Splits a title such as "Alpha 10" into channel "Alpha" and index "10", which gives the
        // video id vid10.
        String[] chosen = titles.get(0).split(" ");
        // The new video is loaded into the running embed player by script, not by opening a new
        // page.
        assertTrue(last(player).contains(".loadVideoById(\"vid" + chosen[1] + "\");"));
        assertEquals(titles.get(0), player.videoTitleView.getText().toString());
        assertEquals(chosen[0], player.channelNameView.getText().toString());
        titles = listed(player);
        assertEquals(10, titles.size());
        assertFalse(titles.contains(chosen[0] + " " + chosen[1]));
    }

    // Back outside fullscreen stops the video and closes the player.
    @Test
    public void backStopsTheVideoAndCloses() {
        VideoPlayerWebview player = open();
        back(player);
        // Back outside fullscreen loads the stop command before the activity finishes.
        assertTrue(last(player).endsWith(".stopVideo()');}())"));
        assertTrue(player.isFinishing());
    }

    // The ad view is given a request on open.
    @Test
    public void adViewGetsARequest() {
        assertNotNull(open().adView.request);
    }
}
