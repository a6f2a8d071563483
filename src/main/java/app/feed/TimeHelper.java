/*
 * Converts between wall-clock time and seconds since the epoch. It gives the current time, parses
 * a timestamp, and turns a relative phrase into an absolute local timestamp.
 */
package app.feed;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeHelper {
    public Long nowSeconds() {
        // Integer division drops the milliseconds, so 1,700,000,000,999 ms gives 1,700,000,000.
        return System.currentTimeMillis() / 1000L;
    }

    public Long parseDate(String date) {
        Long parsedTime = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            // Any parse failure is only printed, and 0 is returned.
            parsedTime = sdf.parse(date).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public String formatRelativeTime(String time) {
        Long now = nowSeconds();
        Long relativeCount, multiplier = 0L;
        // Strips the ago suffix and any plural s, then splits on whitespace. "3 hours ago" becomes
        // 3 and hour, so 10,800 seconds are taken from now. Fewer than two words or a non-numeric
        // first word throws, and an unknown unit leaves the multiplier at 0, which returns the
        // current time.
        String[] stringParts = time.replace("s ago", "").replace(" ago", "").split("\\s+");
        relativeCount = Long.parseLong(stringParts[0]);

        String relativeType = stringParts[1].toLowerCase();
        switch (relativeType) {
            case "second": multiplier = 1L; break;         // 1
            case "minute": multiplier = 60L; break;        // 60
            case "hour":  multiplier = 60 * 60L; break;    // 3600
            case "day":  multiplier = 60 * 60 * 24L; break; // 86400
            case "week":  multiplier = 60 * 60 * 24 * 7L; break; // 604800
            case "month":  multiplier = 2628000L; break; // 2628000
            case "year":  multiplier = 60 * 60 * 24 * 365L; break; // 31536000
        }
        Long result = now - (relativeCount * multiplier);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(result * 1000L);
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
    }


}
