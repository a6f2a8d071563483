/*
 * Stores channels and their videos in two SQLite tables, channel and video, linked only by the
 * text channel_id column. There is no foreign key, so callers remove a channel's videos themselves
 * with deleteVideosByChannel. Each query and update method opens its own connection with
 * getWritableDatabase and closes it when done. Reads are built into arrays from a cursor and give
 * null instead of an empty array when nothing matches. onUpgrade discards all stored data by
 * dropping and recreating both tables.
 */
package app.feed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The version passed here is 1; raising it makes onUpgrade run, which wipes every channel
        // and video.
        super(context, "ExampleVendorYucubDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table

        db.execSQL("CREATE TABLE channel" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channel_id TEXT," +
                "channel_name TEXT," +
                "channel_icon_url TEXT," +
                "channel_subs TEXT," +
                "channel_video_total TEXT," +
                "channel_verified TEXT)");

        // Videos point to their channel by channel_id text. video_published_datetime is TEXT as
        // well, so searchVideos orders it by string comparison, not by parsed time.
        db.execSQL("CREATE TABLE video" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channel_id TEXT," +

                "video_id TEXT," +
                "video_title TEXT," +
                "video_thumbnail TEXT," +
                "video_views TEXT," +
                "video_published TEXT," +
                "video_published_datetime TEXT," +

                "video_length TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, so every saved channel and video is lost on any version change.
        db.execSQL("DROP TABLE IF EXISTS channel");
        db.execSQL("DROP TABLE IF EXISTS video");
        onCreate(db);
    }

    /**
     * Inserts a full row only when no row with this channel_id exists. The lookup reads the newest
     * match (highest _id) into tempInfo just to test for presence, so an existing row is left
     * unchanged, not updated.
     */
    public void addChannel(VideoInfo videoInfo) {
        String channel = "SELECT _id,channel_id,channel_name,channel_icon_url,channel_subs,channel_video_total,channel_verified" +
                " FROM channel WHERE channel_id=? " +
                "ORDER BY _id DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        VideoInfo tempInfo = null;

        // String.valueOf turns a null channelId into the text "null", which is then used as the
        // query argument.
        Cursor cursor = db.rawQuery(channel, new String[]{String.valueOf(videoInfo.channelId)});
        if (cursor != null && cursor.moveToFirst()) {
            tempInfo = new VideoInfo(cursor.getString(cursor.getColumnIndex("channel_id")),
                    cursor.getString(cursor.getColumnIndex("channel_name")),
                    cursor.getString(cursor.getColumnIndex("channel_icon_url")),
                    cursor.getString(cursor.getColumnIndex("channel_subs")),
                    cursor.getString(cursor.getColumnIndex("channel_video_total")),
                    Boolean.valueOf(cursor.getString(cursor.getColumnIndex("channel_verified")))
            );

            cursor.close();
            db.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        if (tempInfo == null) {
            // The lookup's connection was closed above, so the insert opens a second one.
            SQLiteDatabase db2 = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("channel_id", videoInfo.channelId);
            values.put("channel_name", videoInfo.name);
            values.put("channel_icon_url", videoInfo.iconUrl);
            values.put("channel_subs", videoInfo.subscribers);
            values.put("channel_video_total", videoInfo.videoCount);
            // Stored as the text "true" or "false". It is read back with Boolean.valueOf, where
            // any other text, including null, gives false.
            values.put("channel_verified", videoInfo.verified.toString());

            db2.insert("channel", null, values);
            db2.close();
        }
    }

    /**
     * Keeps one row per channel like addChannel(VideoInfo): a row holding just this channel_id is
     * inserted only when none exists, so a full row saved earlier stays as it is.
     */
    public void addChannel(String channelId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only channel_id is set. The other columns stay null, so getAllChannels returns such a
        // row with null name, icon, subscribers and count, and with verified false.
        if (DatabaseUtils.queryNumEntries(db, "channel", "channel_id=?", new String[]{channelId}) == 0) {
            ContentValues values = new ContentValues();
            values.put("channel_id", channelId);
            db.insert("channel", null, values);
        }
        db.close();
    }

    /**
     * Inserts every item inside one transaction so the batch is written together. There is no
     * duplicate check: passing the same items twice stores two copies.
     */
    public void addVideos(VideoItem[] videoItems) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused for every item. All eight keys are put on each pass, so
            // no value from the previous item carries over.
            ContentValues values = new ContentValues();
            for (VideoItem videoItem : videoItems) {
                values.put("channel_id", videoItem.channelId);
                values.put("video_id", videoItem.videoId);
                values.put("video_title", videoItem.title);
                values.put("video_thumbnail", videoItem.thumbnail);
                values.put("video_views", videoItem.views);
                values.put("video_published", videoItem.published);
                values.put("video_published_datetime", videoItem.publishedDatetime);
                values.put("video_length", videoItem.length);

                db.insert("video", null, values);
            }
            // If the loop throws before this line, endTransaction rolls back and none of the batch
            // is kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns channels newest first (highest _id first). The array is sized from getCount, so the
     * loop index stops at count - 1.
     */
    public VideoInfo[] getAllChannels() {
        String select = "SELECT _id,channel_id,channel_name,channel_icon_url,channel_subs,channel_video_total,channel_verified FROM channel ORDER BY _id DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(select, null);

        // An empty table gives null, not a zero-length array, and callers test for null.
        if (cursor.getCount() > 0) {
            VideoInfo[] list = new VideoInfo[cursor.getCount()];
            cursor.moveToFirst();
            for (int i = 0; !cursor.isAfterLast(); i++) {
                VideoInfo temp = new VideoInfo();

                temp.channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                temp.name = cursor.getString(cursor.getColumnIndex("channel_name"));
                temp.iconUrl = cursor.getString(cursor.getColumnIndex("channel_icon_url"));
                temp.subscribers = cursor.getString(cursor.getColumnIndex("channel_subs"));
                temp.videoCount = cursor.getString(cursor.getColumnIndex("channel_video_total"));
                temp.verified = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("channel_verified")));

                list[i] = temp;
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
            return list;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    /**
     * Excludes the row whose _id equals excludedId. Returns at most limit rows in random order,
     * e.g. limit 5 gives up to 5 rows. Returns null when nothing matches.
     */
    public VideoItem[] getRandomVideos(int excludedId, int limit) {
        // Both ints are joined straight into the SQL: excludedId 7 and limit 5 give "... WHERE
        // _id<>7 ORDER BY RANDOM() LIMIT 5". In SQLite a negative LIMIT means no upper bound.
        String select = "SELECT _id,channel_id,video_id,video_title,video_thumbnail," +
                "video_views,video_published,video_published_datetime,video_length" +
                " FROM video WHERE _id<>" +
                excludedId +
                " ORDER BY RANDOM() LIMIT " +
                limit;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(select, null);

        if (cursor.getCount() > 0) {
            VideoItem[] videos = new VideoItem[cursor.getCount()];

            cursor.moveToFirst();
            for (int i = 0; !cursor.isAfterLast(); i++) {
                VideoItem temp = new VideoItem();
                // Video reads fill id from _id; getAllChannels does not carry _id over.
                temp.id = cursor.getInt(cursor.getColumnIndex("_id"));
                temp.channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                temp.videoId = cursor.getString(cursor.getColumnIndex("video_id"));
                temp.title = cursor.getString(cursor.getColumnIndex("video_title"));
                temp.thumbnail = cursor.getString(cursor.getColumnIndex("video_thumbnail"));
                temp.views = cursor.getString(cursor.getColumnIndex("video_views"));
                temp.published = cursor.getString(cursor.getColumnIndex("video_published"));
                temp.publishedDatetime = cursor.getString(cursor.getColumnIndex("video_published_datetime"));
                temp.length = cursor.getString(cursor.getColumnIndex("video_length"));
                videos[i] = temp;
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
            return videos;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    /**
     * Empty text leaves out the WHERE clause and returns every video. Otherwise titles containing
     * the text anywhere match: "Cat" becomes the argument "%cat%" against LOWER(video_title). A %
     * or _ in the text acts as a LIKE wildcard. Results come newest first by the datetime text, or
     * null when none match.
     */
    public VideoItem[] searchVideos(String text) {
        String select = "SELECT _id,channel_id,video_id,video_title,video_thumbnail," +
                "video_views,video_published,video_published_datetime,video_length" +
                " FROM video" +
                (text.equals("") ? "" : " WHERE  LOWER(video_title) LIKE ? ") +
                " ORDER BY video_published_datetime DESC";
        // Must stay in step with the SQL above: no arguments when there is no placeholder, and
        // exactly one when there is.
        String[] args = text.equals("") ? null : new String[]{"%" + text.toLowerCase() + "%"};
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(select, args);

        if (cursor.getCount() > 0) {
            VideoItem[] videos = new VideoItem[cursor.getCount()];

            cursor.moveToFirst();
            for (int i = 0; !cursor.isAfterLast(); i++) {
                VideoItem temp = new VideoItem();
                temp.id = cursor.getInt(cursor.getColumnIndex("_id"));
                temp.channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                temp.videoId = cursor.getString(cursor.getColumnIndex("video_id"));
                temp.title = cursor.getString(cursor.getColumnIndex("video_title"));
                temp.thumbnail = cursor.getString(cursor.getColumnIndex("video_thumbnail"));
                temp.views = cursor.getString(cursor.getColumnIndex("video_views"));
                temp.published = cursor.getString(cursor.getColumnIndex("video_published"));
                temp.publishedDatetime = cursor.getString(cursor.getColumnIndex("video_published_datetime"));
                temp.length = cursor.getString(cursor.getColumnIndex("video_length"));
                videos[i] = temp;
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
            return videos;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    public boolean deleteAllVideos() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where-clause deletes every row. The result is true only if at least one row was
        // removed.
        boolean result = db.delete("video", null, null) > 0;

        db.close();

        return result;
    }

    public boolean deleteVideosByChannel(String channelId) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Gives false when the channel had no videos; ChannelDeleteListener ignores this result.
        boolean result = db.delete("video", "channel_id=?", new String[]{channelId}) > 0;

        db.close();

        return result;
    }
}
