/*
 * Lists stored videos from every saved channel, filtered by the search bar's text.
 * refreshVideoList first loads all channels into two maps keyed by channel_id, one for names and
 * one for icon URLs, which the adapter uses to label each video row. It then asks DatabaseHelper
 * for the videos that match the search text. The list reloads when the view is set up, after every
 * edit of the search text, and after the refresh button calls ChannelLoader. With no channels
 * stored, it deletes every video row, so videos are cleared once the channel table is empty.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.k.a.q;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.a.d_2;
import b.b.a.h;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivofen.youtubecustompro.AddChannelActivity;
import com.brivofen.youtubecustompro.R;

import java.util.HashMap;

public class HomeFragment extends Fragment {

    public RecyclerView videoList;
    public LinearLayout noVideoLayout;
    public DatabaseHelper dbHelper;
    public EditText searchbar;
    public Button addchannelButton;
    /**
     * Used only by the refresh button.
     */
    public ChannelLoader videoFetcher = new ChannelLoader();
    /**
     * Rebuilt on every refresh and read at bind time. A video whose channel_id has no channel row
     * gets null from both maps.
     */
    public HashMap<String, String> channelNames, channelIcons;

    public ImageButton searchShowButton;
    public PreferenceStore prefs;

    public void refreshVideoList() {
        VideoInfo[] infos = dbHelper.getAllChannels();
        channelNames = new HashMap<>();
        channelIcons = new HashMap<>();
        if (infos != null) {
            for (VideoInfo info : infos) {
                channelNames.put(info.channelId, info.name);
                channelIcons.put(info.channelId, info.iconUrl);
            }
            // The search text is re-read on each call; an empty bar returns every stored video.
            VideoItem[] videoItems = dbHelper.searchVideos(searchbar.getText().toString());
            if (videoItems != null) {
                VideoAdapter adapter = new VideoAdapter(videoItems);
                noVideoLayout.setVisibility(View.GONE);
                videoList.setAdapter(adapter);
            } else {
                noVideoLayout.setVisibility(View.VISIBLE);
                videoList.setAdapter(null);
            }
        } else {
            // Runs when getAllChannels returns null, clearing leftover videos so none are shown
            // without a channel.
            dbHelper.deleteAllVideos();
            noVideoLayout.setVisibility(View.VISIBLE);
            videoList.setAdapter(null);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View homeView = inflater.inflate(R.layout.fragment_home, container, false);
        searchbar = homeView.findViewById(R.id.searchbar);
        noVideoLayout = homeView.findViewById(R.id.layoutNoVideo);
        addchannelButton = homeView.findViewById(R.id.btnaddchannelhome);
        searchShowButton = homeView.findViewById(R.id.searchShowButton);
        // Read only once below, to set the add button's enabled state.
        prefs = new PreferenceStore(k());

        SwipeRefreshLayout pullToRefresh = homeView.findViewById(R.id.videoListPullToRefresh);

        // Only changes the keyboard's action key. No editor-action listener is set here, so
        // filtering is driven by the TextWatcher.
        searchbar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchbar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, typed or set in code, re-queries both tables and replaces the
                // adapter.
                refreshVideoList();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.h() {
            @Override
            public void a() {
                // pulling to refresh does nothing
            }
        });

        FloatingActionButton doRefreshFab = homeView.findViewById(R.id.FABRefreshVideo);
        doRefreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the database right after asking ChannelLoader to load, so the list
                // shows whatever the tables hold at that moment.
                videoFetcher.loadChannels(k());
                refreshVideoList();
            }
        });

        addchannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent m = new Intent(g(), AddChannelActivity.class);
                a(m);

                // Besides opening AddChannelActivity, marks the channel item in the bottom
                // navigation and passes a new ChannelFragment for R.id.main_fragment into the
                // transaction.
                BottomNavigationView mainScreenNav = g().findViewById(R.id.navigation);
                mainScreenNav.getMenu().getItem(1).setChecked(true);
                mainScreenNav.setSelectedItemId(R.id.action_channel);
                q fragmentTransaction = g().g().a();
                fragmentTransaction.a(R.id.main_fragment, new ChannelFragment());
                fragmentTransaction.a();
            }
        });

        searchShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the bar does not clear its text, so the last filter stays applied while
                // the bar is hidden.
                if (searchbar.getVisibility() == View.GONE) {
                    searchbar.setVisibility(View.VISIBLE);
                    searchbar.setFocusable(true);
                } else {
                    searchbar.setVisibility(View.GONE);
                }
            }
        });

        // The lock flag is read only when the view is created. z here does nothing beyond the
        // superclass call, so a later lock change shows only when the view is made again.
        addchannelButton.setEnabled(!prefs.isLocked());

        return homeView;
    }

    @Override
    public void z() {
        super.z();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Must run before refreshVideoList, which needs dbHelper and videoList.
        dbHelper = new DatabaseHelper(k());

        LinearLayoutManager manager = new LinearLayoutManager(k(), LinearLayoutManager.VERTICAL, false);

        videoList = view.findViewById(R.id.videoList);
        videoList.setHasFixedSize(false);
        videoList.setLayoutManager(manager);

        // Initial load, once both dbHelper and videoList exist.
        refreshVideoList();
    }

    /**
     * An inner class, so it reads the fragment's current channelNames and channelIcons at bind
     * time, and those are the maps from the latest refresh.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public VideoItem[] videos;
        public final HomeFragment fragment = HomeFragment.this;

        private VideoAdapter(VideoItem[] videoItems) {
            this.videos = videoItems;
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout blockLayout;
            public ImageView thumbnailView;
            public TextView titleView;
            public ImageView iconView;
            public TextView nameView;
            public TextView lengthView;
            public TextView viewsView;
            public TextView publishedView;

            private VideoViewHolder(View itemView) {
                super(itemView);

                blockLayout = itemView.findViewById(R.id.llBlockVideoList);
                thumbnailView = itemView.findViewById(R.id.imgVideoThumbnail);
                titleView = itemView.findViewById(R.id.txtVideoTitle);
                iconView = itemView.findViewById(R.id.imgChannelIcon);
                nameView = itemView.findViewById(R.id.txtChannelName);
                lengthView = itemView.findViewById(R.id.txtVideoLength);
                viewsView = itemView.findViewById(R.id.txtVideoViews);
                publishedView = itemView.findViewById(R.id.txtVideoPublished);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_item_big, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            d_2 thumbGlide = h.b(HomeFragment.this.k()).a(videos[position].thumbnail);
            thumbGlide.a(R.drawable.noimagevideo);
            thumbGlide.d();
            thumbGlide.a(((VideoViewHolder) holder).thumbnailView);

            // The icon URL is looked up by channel_id in channelIcons, since video rows do not
            // store it.
            d_2 iconGlide = h.b(HomeFragment.this.k()).a(channelIcons.get(videos[position].channelId));
            iconGlide.d();
            iconGlide.a(((VideoViewHolder) holder).iconView);

            ((VideoViewHolder) holder).titleView.setText(videos[position].title);
            ((VideoViewHolder) holder).nameView.setText(channelNames.get(videos[position].channelId));
            ((VideoViewHolder) holder).lengthView.setText(videos[position].length);
            ((VideoViewHolder) holder).viewsView.setText(videos[position].views);
            ((VideoViewHolder) holder).publishedView.setText(videos[position].published);

            ((VideoViewHolder) holder).blockLayout.setOnClickListener(new VideoOpenListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Never null here: refreshVideoList only builds this adapter from a non-null result.
            return videos.length;
        }
    }
}
