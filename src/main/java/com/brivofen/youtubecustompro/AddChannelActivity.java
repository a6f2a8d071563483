/*
 * Searches for channels through a service built on the mobile site, and adds a chosen channel by
 * fetching its videos into the local database. onCreate loads the saved channel ids and the
 * blocked-word list, sets up the result list, and starts a search when the search key is pressed.
 * SearchResultAdapter fills the list, marks channels that are already saved and gives the others a
 * click listener. addChannel parses the returned JSON into VideoItem rows and saves the channel
 * and its videos together. The blocked words gate both the search keyword and each video title,
 * and onCreate must run before an adapter is built, since the adapter reads the views and ids that
 * onCreate sets.
 */
package com.brivofen.youtubecustompro;

import a.b.k.l;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ChannelClickListener;
import app.feed.ChannelSearchCallback;
import app.feed.DatabaseHelper;
import app.feed.ServiceFactory;
import app.feed.TimeHelper;
import app.feed.VideoInfo;
import app.feed.VideoItem;
import app.feed.WordFilter;
import app.feed.YouTubeService;

import b.b.a.h;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import e.n;

import java.util.ArrayList;

public class AddChannelActivity extends l {
    /**
     * Built once per activity in the constructor; both the channel search and the video fetch in
     * addChannel go through it.
     */
    public YouTubeService api;
    public ServiceFactory apiFactory;
    public ProgressBar progressBar;
    public RecyclerView resultList = null;
    public LinearLayout errorLayout;

    public WordFilter wordFilter = new WordFilter();
    /**
     * Empty until onCreate fills it; checked against the search keyword and against each fetched
     * video title.
     */
    public String[] blockedWords = new String[]{};
    /**
     * Ids of channels already saved, newest first; onCreate sets it to null when the channel table
     * has no rows, so readers must check for null.
     */
    public ArrayList<String> channelIds = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public TimeHelper timeFormatter = new TimeHelper();

    /**
     * The service is built before any lifecycle call, so it is ready when onCreate wires the
     * search bar.
     */
    public AddChannelActivity() {
        apiFactory =  new ServiceFactory();
        api = apiFactory.createService("https://m.youtube.com/");
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar gives up its layout space.
     */
    public final void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for a search that lists nothing: the error layout is shown, old results are dropped and
     * the spinner stops; building a SearchResultAdapter hides the error layout again.
     */
    public final void resetResults() {
        errorLayout.setVisibility(View.VISIBLE);
        resultList.setAdapter(null);
        setProgressVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_channel);

        dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Sorting by _id descending puts the most recently saved channel first in channelIds.
        String query = "SELECT channel_id FROM channel ORDER BY _id DESC";
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<String> ids = null;
        // With zero rows ids stays null instead of becoming an empty list, which is why the
        // adapter checks channelIds for null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ids = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getString(cursor.getColumnIndex("channel_id")));
                cursor.moveToNext();
            }
        }
        // Cursor and database are closed once the ids are copied, so nothing below depends on
        // them.
        cursor.close();
        db.close();

        channelIds = ids;
        blockedWords = wordFilter.loadBlockedWords(getApplicationContext());

        progressBar = findViewById(R.id.progressBarSearchChannel);
        errorLayout = findViewById(R.id.layoutSearchError);
        resultList = findViewById(R.id.searchChannelResult);

        LinearLayoutManager resultLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Fixed size tells the list that adapter changes do not change its own size, so it can
        // skip measuring itself again.
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(resultLayout);

        final EditText searchBar = findViewById(R.id.searchbar);
        // Puts a search action on the keyboard, which reaches the listener below as
        // IME_ACTION_SEARCH.
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.requestFocus();
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs on a hardware Enter key event or on the keyboard search action; any other
                // action is ignored.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_SEARCH)) {

                    // Empty text starts no request and leaves the spinner as it is.
                    if (!searchBar.getText().toString().equals("")) {
                        String keyword = searchBar.getText().toString();
                        // The spinner goes on before either branch; resetResults turns it off for
                        // a blocked keyword, otherwise the search callback is given this activity
                        // and the result list.
                        setProgressVisible(true);
                        // a blocked keyword is not searched at all
                        if (wordFilter.containsBlockedWord(blockedWords, keyword)) {
                            resetResults();
                        } else {
                            api.searchChannels(keyword).a(new ChannelSearchCallback(AddChannelActivity.this, resultList));
                        }
                    }
                }
                // Returning false lets the default editor-action handling run after this listener.
                return false;
            }
        });

    }

    public void addChannel(final Context context, final String channelId) {
        // Replaces the helper built in onCreate with one on the given context; the success
        // callback below writes through it.
        dbHelper = new DatabaseHelper(context);

        api.getChannelVideos(channelId).a(new e.d_2<JsonObject>() {
            @Override
            public void a(e.b_2<JsonObject> call, n<JsonObject> response) {
                JsonObject body = response.a;
                String headerChannelId;
                JsonArray tabs;
                JsonArray contents;
                try {
                    // The header's channel id is stored on every video, while the channel row uses
                    // the channelId argument; if the header or tabs are missing, the callback
                    // returns without saving or closing the screen.
                    headerChannelId = body.getAsJsonObject("response").getAsJsonObject("header").getAsJsonObject("c4TabbedHeaderRenderer").get("channelId").getAsString();
                    tabs = body.getAsJsonObject("response").getAsJsonObject("contents").getAsJsonObject("singleColumnBrowseResultsRenderer").getAsJsonArray("tabs");
                    contents = new JsonArray();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // the videos tab lists its items either in an item section or in a vertical shelf
                try {
                    // Index 1 of the tabs is taken as the videos tab; the item-section path is
                    // tried first, and the shelf path only when it throws.
                    contents = tabs.get(1).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents")
                            .get(0).getAsJsonObject().getAsJsonObject("itemSectionRenderer").getAsJsonArray("contents");
                } catch (Exception e) {
                    try {
                        contents = tabs.get(1).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents")
                                .get(0).getAsJsonObject().getAsJsonObject("shelfRenderer").getAsJsonObject("content").getAsJsonObject("verticalListRenderer").getAsJsonArray("items");
                    } catch (Exception e1) {
                        // When neither layout is present, nothing is saved and the screen stays
                        // open.
                        e1.printStackTrace();
                        return;
                    }
                }
                try {
                    ArrayList<VideoItem> videos = new ArrayList<>();
                    // An empty list also returns early and leaves the activity open.
                    if (contents.size() <= 0) {
                        return;
                    }
                    // set when any item could not be read; the channel is then not saved
                    boolean failed = false;
                    for (int i = 0; i < contents.size(); i++) {
                        VideoItem video = new VideoItem();
                        JsonObject renderer;
                        String title;
                        try {
                            // Title, video id and thumbnail are required: a missing one skips the
                            // item and marks the whole run as failed.
                            renderer = contents.get(i).getAsJsonObject().getAsJsonObject("compactVideoRenderer");
                            title = renderer.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            video.channelId = headerChannelId;
                            video.videoId = renderer.get("videoId").getAsString();
                            video.title = title;
                            JsonArray thumbnails = renderer.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                            // Takes the second thumbnail when there are at least two, else the
                            // first; with three entries index 1 is used, with one entry index 0.
                            video.thumbnail = thumbnails.get(thumbnails.size() > 1 ? 1 : 0).getAsJsonObject().get("url").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                            continue;
                        }
                        // Publish time, view count and length are optional: a missing field gets a
                        // default (empty text, or "0 views" for the count) and does not mark the
                        // run as failed.
                        try {
                            String published = renderer.getAsJsonObject("publishedTimeText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            video.published = published;
                            video.publishedDatetime = timeFormatter.formatRelativeTime(published);
                        } catch (Exception e) {
                            video.published = "";
                            video.publishedDatetime = "";
                        }
                        try {
                            video.views = renderer.getAsJsonObject("viewCountText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        } catch (Exception e) {
                            video.views = "0 views";
                        }
                        try {
                            video.length = renderer.getAsJsonObject("lengthText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        } catch (Exception e) {
                            video.length = "";
                        }
                        try {
                            // Titles containing a blocked word are dropped quietly; only an
                            // exception from the check counts as a failure.
                            if (!wordFilter.containsBlockedWord(blockedWords, title)) {
                                videos.add(video);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                        }
                    }
                    VideoItem[] videoArray = videos.toArray(new VideoItem[videos.size()]);
                    // Channel and videos are saved only together, and only when at least one video
                    // was kept and no item failed, so a channel whose videos were all filtered out
                    // is not added.
                    if (videoArray.length > 0 && !failed) {
                        dbHelper.addChannel(channelId);
                        dbHelper.addVideos(videoArray);
                    }
                    // Finishes whether or not anything was saved, once the item loop has run.
                    AddChannelActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport failure: shows a toast and logs the error, and the screen stays open.
            @Override
            public void a(e.b_2<JsonObject> call, Throwable throwable) {
                Toast.makeText(context, "ERROR UHUYYY SEARCH", Toast.LENGTH_SHORT).show();
                Log.e("Network Failure", throwable.toString());
            }
        });
    }

    /**
     * Binds one row per search result; the array is held as given, and the row count is its
     * length.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter {
        public class ResultViewHolder extends RecyclerView.ViewHolder {
            public ImageView channelIcon;
            public TextView nameText;
            public TextView subsText;
            public ImageView verifiedIcon;
            public TextView videoCountText;
            public Button addButton;
            public ImageView checkedIcon;
            public ResultViewHolder(View itemView) {
                super(itemView);

                channelIcon = itemView.findViewById(R.id.iconChannel);
                nameText = itemView.findViewById(R.id.textChannelName);
                verifiedIcon = itemView.findViewById(R.id.iconVerified);
                subsText = itemView.findViewById(R.id.textChannelSubs);
                videoCountText = itemView.findViewById(R.id.txtChannelVideoTotal);
                addButton = itemView.findViewById(R.id.btnAddChannel);
                checkedIcon = itemView.findViewById(R.id.imgCheckedGray);
            }
        }
        public VideoInfo[] items;
        public final AddChannelActivity activity = AddChannelActivity.this;

        public DatabaseHelper dbHelper;

        /**
         * Building an adapter hides the error layout that resetResults shows, so a new result set
         * replaces the error state; it also opens its own DatabaseHelper on the application
         * context.
         */
        public SearchResultAdapter(VideoInfo[] items) {
            this.items = items;

            this.dbHelper = new DatabaseHelper(getApplicationContext());
            errorLayout.setVisibility(View.GONE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_add_channel_result_item, parent, false);

            return new ResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both branches set every visibility because RecyclerView reuses holders, and a row
            // must not keep state from a result bound earlier.
            ResultViewHolder vh = (ResultViewHolder) holder;
            b.b.a.d_2 request = h.b(getApplicationContext()).a(items[position].iconUrl);
            request.d();
            request.a(vh.channelIcon);
            vh.nameText.setText(items[position].name);
            vh.subsText.setText(items[position].subscribers);
            vh.videoCountText.setText(items[position].videoCount);
            if (items[position].verified) {
                vh.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                vh.verifiedIcon.setVisibility(View.GONE);
            }

            // A result whose id is in channelIds shows a check mark instead of the add button;
            // only rows that can still be added get a click listener, built from this adapter and
            // the row position.
            if (channelIds!=null && channelIds.contains(items[position].channelId)) {
                vh.addButton.setVisibility(View.GONE);
                vh.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                vh.addButton.setVisibility(View.VISIBLE);
                vh.checkedIcon.setVisibility(View.GONE);
                vh.addButton.setOnClickListener(new ChannelClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }
}
