/*
 * Plays one video in an embedded web player and enforces viewing limits taken from stored
 * preferences. onCreate reads the video's id, title and channel from the intent and loads the
 * embed page. Once the page has loaded, it injects script that picks the preferred quality and
 * removes some player controls. A runnable that reposts itself calls updateTimeStatus once a
 * second, which shows an allowed-hours overlay, or a break overlay that pauses the video and
 * resumes it when the break ends. onPostCreate opens the video store and fills a list of other
 * videos through NextVideoAdapter, which reads the channel maps built by loadNextVideos.
 */
package com.brivofen.youtubecustompro;

import a.b.k.l;
import a.b.k.o;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.d_2;
import b.b.a.h;
import app.feed.DatabaseHelper;
import app.feed.TimeHelper;
import app.feed.VideoInfo;
import app.feed.VideoItem;
import app.feed.PreferenceStore;
import app.feed.VideoLoadListener;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class VideoPlayerWebview extends l {
    /**
     * Reposts itself on handler after each run, so it ticks once a second until onDestroy removes
     * it.
     */
    public Runnable updateRunnable;
    public AdView adView;
    /**
     * The ad's own layout params object, kept so toggleFullscreen changes the bottom rule on the
     * same instance each time.
     */
    public RelativeLayout.LayoutParams adLayoutParams;
    /**
     * Bell played when a break ends, if setting_playsoundnotif is on.
     */
    public Ringtone alertRingtone;
    public LinearLayout allowedHourLayout;
    public TextView allowedStartText;
    public TextView allowedFinishText;
    public TextView breakCountdownText;
    public LinearLayout breakTimeLayout;
    public TimeHelper clock = new TimeHelper();
    public TextView channelNameView;
    public ImageView channelIconView;
    public DatabaseHelper videoStore;
    /**
     * Channel name and icon lookups keyed by channelId. loadNextVideos rebuilds them and
     * NextVideoAdapter reads them while binding rows.
     */
    public HashMap<String, String> channelNameById;
    public HashMap<String, String> channelIconById;
    public ImageView fullscreenButton;
    public final Handler handler = new Handler();
    /**
     * True from onCreate and between onResume and onPause; updateTimeStatus lifts the break
     * overlay only while it is true.
     */
    public boolean isActive;
    /**
     * Flipped only by toggleFullscreen and read by onKeyDown to decide what Back does.
     */
    public boolean isFullscreen = false;
    public PreferenceStore prefs;
    public ProgressBar progressBar;
    public RecyclerView nextVideoList;
    public TextView videoTitleView;
    public WebView webView;
    /**
     * Current video's uid from the videoUID extra, 0 when absent; passed to getRandomVideos.
     */
    public int videoUid = 0;

    @Override
    public void onBackPressed() {
        // Clears the flag the injected quality script checks, then calls stopVideo on the player
        // object whose id is the first child of #player, before the screen closes.
        webView.loadUrl("javascript:(function(){window.alreadySets=false;eval(document.querySelector('#player').children[0].id +'.stopVideo()');}())");
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player_webview);
        this.adView = findViewById(R.id.adView);
        b.c.b.a.a.d_2.a_2 adRequestBuilder = new b.c.b.a.a.d_2.a_2();
        b.c.b.a.a.d_2 adRequest = new b.c.b.a.a.d_2(adRequestBuilder, null);
        this.adView.a(adRequest);
        this.adLayoutParams = (RelativeLayout.LayoutParams) this.adView.getLayoutParams();
        // The bell is located by package name and raw resource name, so belltick must stay in
        // res/raw.
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/belltick");
        this.alertRingtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
        this.isActive = true;
        this.prefs = new PreferenceStore(getApplicationContext());
        this.breakTimeLayout = findViewById(R.id.llBreakTime);
        this.allowedHourLayout = findViewById(R.id.llAllowedHour);
        this.breakCountdownText = findViewById(R.id.txtTimerWaitingTick);
        this.allowedStartText = findViewById(R.id.onlyallowed_start);
        this.allowedFinishText = findViewById(R.id.onlyallowed_finish);
        this.progressBar = findViewById(R.id.circularProgressbar);
        this.webView = findViewById(R.id.wvYoutubePlayer);
        Intent intent = getIntent();
        // A missing videoUID extra yields 0.
        int uid = intent.getIntExtra("videoUID", 0);
        String videoId = intent.getStringExtra("videoId");
        String videoTitle = intent.getStringExtra("videoTitle");
        String channelIcon = intent.getStringExtra("channelIcon");
        String channelName = intent.getStringExtra("channelName");
        this.videoUid = uid;
        this.channelIconView = findViewById(R.id.imgChannelIcon);
        this.videoTitleView = findViewById(R.id.txtVideoTitle);
        this.channelNameView = findViewById(R.id.txtChannelName);
        d_2 channelIconRequest = h.b(getApplicationContext()).a(channelIcon);
        channelIconRequest.d();
        channelIconRequest.a(this.channelIconView);
        this.videoTitleView.setText(videoTitle);
        this.channelNameView.setText(channelName);
        ProgressBar loadingProgressBar = findViewById(R.id.progressBarVideoPlayerWebview);
        this.fullscreenButton = findViewById(R.id.imgFullscreen);
        this.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFullscreen();
            }
        });
        // JavaScript must stay on, because quality selection, pause, play and stop are all sent as
        // javascript: URLs.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(false);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDisplayZoomControls(false);
        // A desktop browser user agent is sent with every page request.
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36");
        this.webView.setBackgroundColor(Color.parseColor("#000000"));
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The preference is lowercased, so the default "Auto" is matched as "auto" against
                // the quality menu entries.
                String videoQuality = VideoPlayerWebview.this.prefs.prefs.getString("setting_videoquality", "Auto").toLowerCase();
                // Once playback starts, pick the preferred quality and remove some of the player's controls
                VideoPlayerWebview.this.webView.loadUrl("javascript:(function(){var videoStateThis=0;window.alreadySets=false;setInterval(function(){eval( 'videoStateThis=' + document.querySelector('#player').children[0].id + '.getPlayerState()' );if ((videoStateThis==1 || videoStateThis==-1) && !window.alreadySets){document.querySelector('.ytp-button.ytp-settings-button').click();if (document.querySelectorAll('.ytp-menuitem').length>1){document.querySelectorAll('.ytp-menuitem')[document.querySelectorAll('.ytp-menuitem').length-1].click();var dontStealMyCode = document.querySelector('.ytp-panel.ytp-quality-menu').querySelectorAll('.ytp-menuitem');" + (videoQuality.equals("highest") ? "dontStealMyCode[0].click();" : videoQuality.equals("lowest") ? "if (dontStealMyCode.length>1) {dontStealMyCode[dontStealMyCode.length-2].click();} else {dontStealMyCode[0].click();}" : "var currentQualityItem = '';var vqIsSet = false;var settingsVideoQuality = '" + videoQuality + "';var cleanSettingsVideoQuality=parseInt(settingsVideoQuality,10);var closestValue = null;var indexCloses = null;var arrVideoQualityHave = null;for(var j=0; j<dontStealMyCode.length; j++){currentQualityItem=dontStealMyCode[j].innerText.toLocaleLowerCase();if (currentQualityItem.indexOf(settingsVideoQuality)>=0){dontStealMyCode[j].click();vqIsSet = true;}arrVideoQualityHave = parseInt(currentQualityItem,10);if (closestValue === null || Math.abs(cleanSettingsVideoQuality - closestValue) > Math.abs(arrVideoQualityHave - cleanSettingsVideoQuality)) {closestValue = arrVideoQualityHave;indexCloses=j;}};if (!vqIsSet){if (indexCloses!=null) dontStealMyCode[indexCloses].click();vqIsSet=true;}") + "}if (document.querySelector('.ytp-chrome-top-buttons')) document.querySelector('.ytp-chrome-top-buttons').remove();if (document.querySelector('.ytp-mute-button.ytp-button')) document.querySelector('.ytp-mute-button.ytp-button').remove();if (document.querySelector('.ytp-volume-panel')) document.querySelector('.ytp-volume-panel').remove();if (document.querySelector('.ytp-volume-slider')) document.querySelector('.ytp-volume-slider').remove();if (document.querySelector('.ytp-chrome-top.ytp-show-cards-title')) document.querySelector('.ytp-chrome-top.ytp-show-cards-title').remove();window.alreadySets=true;}},500);}())");
                // The loading spinner is hidden when the page finishes, while the quality script
                // keeps polling.
                loadingProgressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                try {
                    super.shouldOverrideUrlLoading(webView, webResourceRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true cancels every navigation the page starts, so links inside the
                // player never replace the embed page; the super call's result is ignored.
                return true;
            }
        });
        // autoplay=1 starts playback on load, and fs=0 hides the player's own fullscreen button,
        // which leaves fullscreenButton as the toggle.
        this.webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?rel=0&controls=1&fs=0&autohide=1&autoplay=1&disablekb=0&enablejsapi=1&iv_load_policy=3&modestbranding=1&showinfo=0&widgetid=1");
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimeStatus();
                VideoPlayerWebview.this.handler.postDelayed(this, 1000L);
            }
        };
        // The first tick is one second out, so the direct call below sets the overlays at once.
        this.handler.postDelayed(this.updateRunnable, 1000L);
        updateTimeStatus();
        // Records when playback started under lastvideoplay.
        this.prefs.editor.putLong("lastvideoplay", this.clock.nowSeconds());
        this.prefs.editor.commit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        ((o) k()).g();
        Context applicationContext = getApplicationContext();
        // videoStore is created only here, after onCreate, so loadNextVideos must not run earlier.
        this.videoStore = new DatabaseHelper(applicationContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false);
        this.nextVideoList = findViewById(R.id.videoListPlayer);
        this.nextVideoList.setHasFixedSize(true);
        this.nextVideoList.setLayoutManager(linearLayoutManager);
        // Fills the list as the last step, after the store and layout manager are set.
        loadNextVideos();
    }

    public final void updateTimeStatus() {
        // Defaults: allowed hours are off (16:00 to 17:30), and breaks are on with 20 minutes of
        // play and 3 of break. A missing break origin counts from one minute ago.
        boolean watchingTimeEnabled = this.prefs.prefs.getBoolean("setting_setwatchingtime", false);
        boolean breakTimeEnabled = this.prefs.prefs.getBoolean("setting_setbreaktime", true);
        String allowedStart = this.prefs.prefs.getString("setting_setwatchingtime_start", "16:00");
        String allowedFinish = this.prefs.prefs.getString("setting_setwatchingtime_finish", "17:30");
        long breakZero = this.prefs.prefs.getLong("setting_setbreaktime_zero", (System.currentTimeMillis() / 1000) - 60);
        long playMinutes = this.prefs.prefs.getLong("setting_setbreaktime_playtime", 20);
        long breakMinutes = this.prefs.prefs.getLong("setting_setbreaktime_breaktime", 3);
        boolean isBreakTime = false;
        boolean outsideAllowedHours = false;
        // An empty start or finish turns the allowed-hours check off. Both times are placed on
        // today's date, so they are compared with today's start and finish.
        if (watchingTimeEnabled && !allowedStart.equals("") && !allowedFinish.equals("")) {
            Calendar instance = Calendar.getInstance(Locale.ENGLISH);
            instance.setTimeInMillis(System.currentTimeMillis());
            String today = DateFormat.format("yyyy-MM-dd", instance).toString();
            long nowSeconds = this.clock.nowSeconds();
            long startTime = this.clock.parseDate(today + " " + allowedStart + ":00.000");
            long finishTime = this.clock.parseDate(today + " " + allowedFinish + ":00.000");
            // Removing the colon gives comparable numbers, e.g. 22:00 becomes 2200 and 06:00
            // becomes 600.
            long startHourMinute = Long.parseLong(allowedStart.replace(":", ""));
            long finishHourMinute = Long.parseLong(allowedFinish.replace(":", ""));
            // An allowed range whose start is later than its finish runs over midnight
            if (startHourMinute > finishHourMinute) {
                // Overnight range, e.g. 22:00 to 06:00: blocked only when now is after today's
                // 06:00 and before today's 22:00.
                if (nowSeconds < startTime && nowSeconds > finishTime) {
                    outsideAllowedHours = true;
                }
            } else {
                // Same-day range, e.g. 16:00 to 17:30: blocked before 16:00 or after 17:30.
                if (nowSeconds < startTime || nowSeconds > finishTime) {
                    outsideAllowedHours = true;
                }
            }
        }
        // A zero origin, play length or break length turns breaks off.
        if (breakTimeEnabled && breakZero != 0 && playMinutes != 0 && breakMinutes != 0) {
            // Whole minutes since the origin. Each cycle is play minutes followed by break
            // minutes.
            long elapsedMinutes = (this.clock.nowSeconds() - breakZero) / 60;
            long cyclePosition = elapsedMinutes % (playMinutes + breakMinutes);
            // Position 0 is treated as the cycle's last minute rather than its first; with 20 plus
            // 3, it becomes 23.
            long cyclePositionOrFull = cyclePosition != 0 ? cyclePosition : breakMinutes + playMinutes;
            // Seconds left until the current break is over
            long secondsLeft = ((breakMinutes - (cyclePositionOrFull - playMinutes)) * 60) + (60 - (this.clock.nowSeconds() - breakZero - (elapsedMinutes * 60)));
            // Example with 20 minutes of play and 3 of break, 22 min 30 s after the origin:
            // elapsed 22, position 22, so secondsLeft = (3 − 2) × 60 + (60 − 30) = 90. During play
            // the value exceeds the break length; position 5 gives more than 1080.
            this.breakCountdownText.setText(String.valueOf(secondsLeft));
            // The bar's maximum is the break length in seconds, 180 for 3 minutes, so progress
            // shows how much of the break remains.
            this.progressBar.setMax(Integer.parseInt(String.valueOf(breakMinutes * 60)));
            this.progressBar.setProgress(Integer.parseInt(String.valueOf(secondsLeft)));
            // It is break time when the position is past the play minutes, or is 0 or negative,
            // which an origin in the future produces.
            if (cyclePosition <= 0 || cyclePosition > playMinutes) {
                isBreakTime = true;
            }
        }
        // The allowed-hours overlay wins and returns early, so the break overlay is neither shown
        // nor lifted, and nothing is paused or resumed here.
        if (outsideAllowedHours) {
            this.allowedStartText.setText(allowedStart);
            this.allowedFinishText.setText(allowedFinish);
            this.allowedHourLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.allowedHourLayout.setVisibility(View.GONE);
        if (isBreakTime) {
            this.breakTimeLayout.setVisibility(View.VISIBLE);
            // Pause is sent on every tick while the break lasts, so pressing play in the page does
            // not get past it.
            this.webView.loadUrl("javascript:(function(){eval(document.querySelector('#player').children[0].id +'.pauseVideo()');}())");
        } else if (this.breakTimeLayout.getVisibility() == View.VISIBLE) {
            // The overlay is hidden only while the activity is in front. In the background it
            // stays visible, so a tick after onResume still finds it, resumes playback and rings
            // the bell once.
            if (this.isActive) {
                this.webView.loadUrl("javascript:(function(){eval(document.querySelector('#player').children[0].id +'.playVideo()');}())");
                this.breakTimeLayout.setVisibility(View.GONE);
                if (this.prefs.prefs.getBoolean("setting_playsoundnotif", true)) {
                    this.alertRingtone.play();
                }
            }
        }
    }

    /**
     * Builds the channel lookups the adapter reads, keyed by each entry's channelId, then asks
     * getRandomVideos for 10 videos. A null channel list deletes the stored videos and leaves the
     * list without an adapter, and a null video list also leaves it empty.
     */
    public void loadNextVideos() {
        VideoInfo[] allChannels = this.videoStore.getAllChannels();
        this.channelNameById = new HashMap<>();
        this.channelIconById = new HashMap<>();
        if (allChannels != null) {
            for (VideoInfo videoInfo : allChannels) {
                // If channelIds repeat, the later entry overwrites the earlier one in both maps.
                this.channelNameById.put(videoInfo.channelId, videoInfo.name);
                this.channelIconById.put(videoInfo.channelId, videoInfo.iconUrl);
            }
            VideoItem[] randomVideos = this.videoStore.getRandomVideos(this.videoUid, 10);
            if (randomVideos != null) {
                this.nextVideoList.setAdapter(new NextVideoAdapter(randomVideos));
            }
            return;
        }
        this.videoStore.deleteAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the once-a-second ticks from running after the screen is
        // destroyed.
        this.handler.removeCallbacks(this.updateRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In fullscreen, Back only leaves fullscreen; otherwise the default handling runs. The
        // event is consumed either way.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isFullscreen) {
                toggleFullscreen();
                return true;
            }
            super.onKeyDown(keyCode, keyEvent);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isActive keeps a background tick from lifting the break overlay.
        this.isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isActive = true;
    }

    public final void toggleFullscreen() {
        // Looks up the same view as webView by its id.
        WebView playerView = findViewById(R.id.wvYoutubePlayer);
        // The portrait player height comes from youtube_player_height, rounded to whole pixels.
        int round = Math.round(getResources().getDimension(R.dimen.youtube_player_height));
        if (this.isFullscreen) {
            this.isFullscreen = false;
            // The ad is pinned to the bottom outside fullscreen and unpinned in it. adLayoutParams
            // is the ad's own params object from onCreate, so the rule persists between toggles.
            this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            this.adView.setLayoutParams(this.adLayoutParams);
            // The player returns to youtube_player_height rounded to whole pixels.
            playerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, round));
            this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_white_24dp);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        this.isFullscreen = true;
        // In fullscreen the bottom rule is cleared so the ad is no longer pinned to the bottom,
        // and orientation is forced to landscape.
        this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        this.adView.setLayoutParams(this.adLayoutParams);
        playerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Binds the videos returned by getRandomVideos into rows and reads channel names and icons
     * from the outer maps, so loadNextVideos must fill those maps before binding.
     */
    public class NextVideoAdapter extends RecyclerView.Adapter<NextVideoAdapter.NextVideoViewHolder> {
        public VideoItem[] items;
        public final VideoPlayerWebview activity = VideoPlayerWebview.this;

        /**
         * Finds each row's views once, when the holder is created, so binding only sets their
         * contents.
         */
        public class NextVideoViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemLayout;
            public ImageView thumbnailView;
            public TextView titleView;
            public ImageView channelIconView;
            public TextView channelNameView;
            public TextView lengthView;
            public TextView viewsView;
            public TextView publishedView;

            public NextVideoViewHolder(View view) {
                super(view);
                this.itemLayout = view.findViewById(R.id.llListBar);
                this.thumbnailView = view.findViewById(R.id.imgVideoThumbnail);
                this.titleView = view.findViewById(R.id.txtVideoTitle);
                this.channelIconView = view.findViewById(R.id.imgChannelIcon);
                this.channelNameView = view.findViewById(R.id.txtChannelName);
                this.lengthView = view.findViewById(R.id.txtVideoLength);
                this.viewsView = view.findViewById(R.id.txtVideoViews);
                this.publishedView = view.findViewById(R.id.txtVideoPublished);
            }
        }

        public NextVideoAdapter(VideoItem[] videoItemArr) {
            this.items = videoItemArr;
        }

        @Override
        public void onBindViewHolder(NextVideoViewHolder nextVideoViewHolder, int i) {
            d_2 thumbnailRequest = h.b(VideoPlayerWebview.this.getApplicationContext()).a(this.items[i].thumbnail);
            thumbnailRequest.a(R.drawable.noimagevideo);
            thumbnailRequest.d();
            thumbnailRequest.a(nextVideoViewHolder.thumbnailView);
            // The channel icon and name are looked up by the video's channelId; a channelId that
            // is missing from the maps yields null from get.
            d_2 channelIconRequest = h.b(VideoPlayerWebview.this.getApplicationContext()).a(channelIconById.get(this.items[i].channelId));
            channelIconRequest.d();
            channelIconRequest.a(nextVideoViewHolder.channelIconView);
            nextVideoViewHolder.titleView.setText(this.items[i].title);
            nextVideoViewHolder.channelNameView.setText(channelNameById.get(this.items[i].channelId));
            nextVideoViewHolder.lengthView.setText(this.items[i].length);
            nextVideoViewHolder.viewsView.setText(this.items[i].views);
            nextVideoViewHolder.publishedView.setText(this.items[i].published);
            // The row's click handler receives this adapter and the row position.
            nextVideoViewHolder.itemLayout.setOnClickListener(new VideoLoadListener(this, i));
        }

        @Override
        public NextVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = null;
            try {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_video_player_next_video_item, viewGroup, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new NextVideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count is the array length; loadNextVideos creates this adapter only with a
            // non-null array.
            return this.items.length;
        }
    }

}
