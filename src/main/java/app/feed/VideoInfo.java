package app.feed;

/**
 * Plain holder for one channel. With the no-argument constructor, every field stays null.
 */
public class VideoInfo {
    public String channelId;
    public String name;
    public String iconUrl;
    public String subscribers;
    public String videoCount;
    public Boolean verified;

    public VideoInfo() {}

    public VideoInfo(String aChannelId, String aName, String aIconUrl, String aSubscribers, String aVideoCount, Boolean flagVerified) {
        channelId = aChannelId;
        name = aName;
        iconUrl = aIconUrl;
        subscribers = aSubscribers;
        videoCount = aVideoCount;
        verified = flagVerified;
    }
}
