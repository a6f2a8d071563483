package app.feed;

/**
 * One stored video row. id is the row's _id; the other fields hold the video table's columns.
 */
public class VideoItem {
    public int id;
    public String channelId;
    public String videoId;
    public String title;
    public String thumbnail;
    public String views;
    public String published;
    public String publishedDatetime;
    public String length;
}
