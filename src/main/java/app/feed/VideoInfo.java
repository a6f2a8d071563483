package app.feed;

/**
 * Plain holder for one feed entry. With the no-argument constructor, every field stays null.
 */
public class VideoInfo {
    public String videoUid;
    public String channelId;
    public String videoId;
    public String title;
    public String description;
    public Boolean live;

    public VideoInfo() {}

    public VideoInfo(String aVideoUid, String aChannelId, String aVideoId, String aTitle, String aDesc, Boolean flagLive) {
        videoUid = aVideoUid;
        channelId = aChannelId;
        videoId = aVideoId;
        title = aTitle;
        description = aDesc;
        live = flagLive;
    }
}
