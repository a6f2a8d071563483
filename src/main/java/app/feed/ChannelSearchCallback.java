/*
 * Turns a channel-search response into rows for the add-channel screen. The success method walks
 * the JSON down to the entries of the last section and builds one VideoInfo per
 * compactChannelRenderer. It drops names that contain the activity's blocked words and installs a
 * new SearchResultAdapter on the RecyclerView. A parse error calls activity.resetResults instead,
 * and the success path ends by hiding the progress indicator.
 */
package app.feed;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.brivofen.youtubecustompro.AddChannelActivity;

import e.b_2;
import e.d_2;
import e.n;

import java.util.ArrayList;

public class ChannelSearchCallback implements d_2<JsonObject> {

    public final AddChannelActivity activity;
    public final RecyclerView recyclerView;

    public ChannelSearchCallback(AddChannelActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(b_2<JsonObject> call, Throwable t) {
        activity.resetResults();
        Toast.makeText(activity, "ERROR UHUYYY SEARCH", Toast.LENGTH_SHORT).show();
        Log.e("Network Failure", t.toString());
    }

    @Override
    public void a(b_2<JsonObject> call, n<JsonObject> res) {
        JsonObject response = res.a;
        try {
            // Only the last element of the section list is read; with three sections, for example,
            // index 2 supplies the channel entries.
            JsonArray resultJson = response.getAsJsonObject("response").getAsJsonObject("contents").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
            JsonArray channelList = resultJson.get(resultJson.size() - 1).getAsJsonObject().getAsJsonObject("itemSectionRenderer").getAsJsonArray("contents");

            ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();

            try {
                boolean failed = false;
                if (channelList.size() > 0) {
                    for (int i = 0; i
                            < channelList.size(); i++) {
                        try {
                            // name, channelId and the first thumbnail url are required, and a
                            // missing one throws into the per-entry catch below; subscribers,
                            // badges and video count fall back to defaults.
                            VideoInfo item = new VideoInfo();
                            String name = channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonObject("displayName").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();

                            item.channelId = channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").get("channelId").getAsString();
                            item.iconUrl = "https:" + channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails").get(0).getAsJsonObject().get("url").getAsString();
                            item.name = name;
                            try {
                                item.subscribers = channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonObject(
                                        "subscriberCountText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            } catch (Exception e) {
                                item.subscribers = "";
                            }

                            try {
                                // verified is true when the channel has at least one owner badge.
                                item.verified = channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonArray(
                                        "ownerBadges").size() > 0;
                            } catch (Exception e) {
                                item.verified = false;
                            }

                            try {
                                // The count text is the first two runs joined by a space, so runs
                                // "12" and "videos" give "12 videos"; with a single run, get(1)
                                // throws and the default is used.
                                item.videoCount = channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonObject(
                                        "videoCountText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString() + " " +
                                        channelList.get(i).getAsJsonObject().getAsJsonObject("compactChannelRenderer").getAsJsonObject("videoCountText").getAsJsonArray("runs").get(1).getAsJsonObject().get("text").getAsString();
                            } catch (Exception e) {
                                item.videoCount = "No video";
                            }

                            // Blocked names are skipped quietly and do not set failed.
                            if (!activity.wordFilter.containsBlockedWord(activity.blockedWords, name)) {
                                Log.d("===channelNameIni", name);
                                result.add(item);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // One malformed entry marks the whole page as failed, so the check
                            // below shows no results even if other entries parsed.
                            failed = true;
                        }
                    }
                }
                VideoInfo[] channels = result.toArray(new VideoInfo[result.size()]);

                // A list is shown only when it has entries and no entry failed: 5 entries with 2
                // blocked show 3 rows, while 5 entries with 1 throwing show none.
                if (channels.length > 0 && !failed) {

                    // SearchResultAdapter is an inner class, so it is created through this
                    // activity instance.
                    AddChannelActivity.SearchResultAdapter adapter = activity.new SearchResultAdapter(channels);
                        recyclerView.setAdapter(adapter);

                } else {
                    activity.resetResults();
                }
            } catch (Exception ex) {
                activity.resetResults();
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // Reached when the response body or any step of the path to the section list is
            // missing.
            activity.resetResults();
        }
        activity.setProgressVisible(false);
    }
}
