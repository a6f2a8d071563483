/*
 * Shows the saved channels in a RecyclerView and lets the user add, remove and lock them.
 * refreshChannelList reads every channel row through DatabaseHelper and installs a fresh
 * ChannelAdapter, or shows the empty-state layout. A lock flag and PIN kept in PreferenceStore
 * gate editing: when locked, each remove button is disabled and b is called on the add button, and
 * unlocking needs a long press that opens InputPINActivity. dbHelper and channelList are assigned
 * in a(View, Bundle), so refreshChannelList needs that call first.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.d_2;
import b.b.a.h;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivofen.youtubecustompro.AddChannelActivity;
import com.brivofen.youtubecustompro.InputPINActivity;
import com.brivofen.youtubecustompro.R;

public class ChannelFragment extends Fragment {

    /**
     * Created when the view is inflated; read by the lock handlers, updateLockIcon and every row
     * bind.
     */
    public PreferenceStore prefs;

    public RecyclerView channelList;
    /**
     * Also reached by ChannelDeleteListener through ChannelAdapter.getFragment, which uses it to
     * delete rows.
     */
    public DatabaseHelper dbHelper;
    public FloatingActionButton lockButton, addButton;
    public LinearLayout noChannelLayout;

    /**
     * A new adapter is built on each call rather than the old one being changed, so every row is
     * bound again against the new array.
     */
    public void refreshChannelList() {
        VideoInfo[] infos = dbHelper.getAllChannels();
        // getAllChannels returns null, not an empty array, when the channel table has no rows, so
        // the null branch is the empty case.
        if (infos != null) {
            ChannelAdapter adapter = new ChannelAdapter(infos);
            noChannelLayout.setVisibility(View.GONE);
            channelList.setAdapter(adapter);
        } else {
            noChannelLayout.setVisibility(View.VISIBLE);
            channelList.setAdapter(null);
        }
    }

    @Override
    public void z() {
        super.z();
        refreshChannelList();
        updateLockIcon(prefs.isLocked());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inflation because the click handlers below and the closing updateLockIcon
        // call both read it.
        prefs = new PreferenceStore(k());
        View channelView = null;
        // Any exception during inflation or view lookup is printed and swallowed, and channelView
        // then stays null.
        try {
            channelView = inflater.inflate(R.layout.fragment_channel, container, false);
            noChannelLayout = channelView.findViewById(R.id.layoutNoChannel);

            addButton = channelView.findViewById(R.id.FABAddChannel);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent m = new Intent(g(), AddChannelActivity.class);
                    a(m);
                }
            });

            lockButton = channelView.findViewById(R.id.FABLock);
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!prefs.isLocked()) {
                        // When getLockPin returns an empty string, the first press opens
                        // InputPINActivity with SET_NEW_PASSWORD instead of locking. Otherwise it
                        // locks at once and refreshes, so every remove button is rebound as
                        // disabled.
                        if (prefs.getLockPin().equals("")) {
                            Intent m = new Intent(k(), InputPINActivity.class);
                            m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            m.putExtra("PIN_COMMAND", "SET_NEW_PASSWORD");
                            a(m);
                        } else {
                            prefs.setLocked(true);
                            refreshChannelList();

                            updateLockIcon(true);
                        }
                    } else {
                        // A short press while locked only shows a hint; unlocking goes through the
                        // long press.
                        Toast.makeText(v.getContext(), R.string.presslong, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            lockButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true in every case marks the long press as consumed, so the
                    // short-press handler does not also fire for it.
                    if (prefs.isLocked()) {
                        Intent m = new Intent(k(), InputPINActivity.class);
                        m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        m.putExtra("PIN_COMMAND", "UNLOCK");
                        a(m);
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the icon and add-button state from the stored flag as soon as the view exists.
        updateLockIcon(prefs.isLocked());

        return channelView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Both dbHelper and channelList are assigned here, so refreshChannelList cannot run before
        // this method.
        dbHelper = new DatabaseHelper(k());

        LinearLayoutManager manager = new LinearLayoutManager(k(), LinearLayoutManager.VERTICAL, false);

        channelList = view.findViewById(R.id.addedChannelList);
        channelList.setHasFixedSize(false);
        channelList.setLayoutManager(manager);
    }

    /**
     * Expects addButton and lockButton to be assigned already. Locked calls b on the add button
     * and shows the closed-lock icon; unlocked calls e and shows the open one.
     */
    public final void updateLockIcon(boolean isLocked) {
        if (isLocked) {
            addButton.b();
            lockButton.setImageResource(R.drawable.ic_lock_black_24dp);
        } else {
            addButton.e();
            lockButton.setImageResource(R.drawable.ic_lock_open_black_24dp);
        }
    }

    /**
     * An inner class, so each bind can read the fragment's prefs and call k(). getItemCount reads
     * the array's length, and refreshChannelList only ever passes a non-null array.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {
        public VideoInfo[] channels;

        private ChannelAdapter(VideoInfo[] channels) {
            this.channels = channels;
        }

        // Gives the delete listener access to the fragment that owns this adapter
        ChannelFragment getFragment() {
            return ChannelFragment.this;
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            public ImageView channelIcon;
            public TextView channelNameView;
            public ImageView verifiedIcon;
            public TextView subsView;
            public Button removeButton;

            private ChannelViewHolder(View itemView) {
                super(itemView);

                channelIcon = itemView.findViewById(R.id.iconChannel);
                channelNameView = itemView.findViewById(R.id.textChannelName);
                verifiedIcon = itemView.findViewById(R.id.iconVerified);
                subsView = itemView.findViewById(R.id.textChannelSubs);
                removeButton = itemView.findViewById(R.id.btnRemoveChannel);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_channel_item, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new ChannelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            d_2 iconChannel = h.b(ChannelFragment.this.k()).a(channels[position].iconUrl);
            iconChannel.d();
            iconChannel.a(((ChannelViewHolder) holder).channelIcon);

            ((ChannelViewHolder) holder).channelNameView.setText(channels[position].name);
            ((ChannelViewHolder) holder).subsView.setText(channels[position].subscribers);
            // GONE, rather than INVISIBLE, keeps a hidden verified icon from taking up room in the
            // row.
            if (channels[position].verified) {
                ((ChannelViewHolder) holder).verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                ((ChannelViewHolder) holder).verifiedIcon.setVisibility(View.GONE);
            }

            ((ChannelViewHolder) holder).removeButton.setOnClickListener(new ChannelDeleteListener(this, position));

            // Both states are set on every bind because holders are recycled and may still carry
            // another row's enabled state.
            if (prefs.isLocked()) {
                ((ChannelViewHolder) holder).removeButton.setEnabled(false);
            } else {
                ((ChannelViewHolder) holder).removeButton.setEnabled(true);
            }
        }

        @Override
        public int getItemCount() {
            return channels.length;
        }
    }
}
