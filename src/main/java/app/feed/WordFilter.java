/*
 * Checks text against a comma-separated word list read from an app asset. A word matches as a
 * whole word once punctuation is turned into spaces, or as any substring of the lowercased text.
 */
package app.feed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/*
 * Offensive word filters
 */
public class WordFilter {
    //Combine strings to detect if the desc contain bad words
    public boolean containsBlockedWord(String[] badWords, String dataSample) {
        dataSample = dataSample.toLowerCase();
        String desc = dataSample.replace("-", " ").replace(",", " ").replace("/", " ").replace(";", " ").replace(":", " ").replace("+", " ").replace("#", " ").replace("  ", " ").replace("  ", " ");
        String[] samples = desc.split(" ");

        boolean res = false;
        for (int i = 0; i < badWords.length; i++) {
            // Any listed word found as a substring returns true, even inside a longer word.
            // badWords is compared as given, and loadBlockedWords lowercases its own output.
            if (Arrays.asList(samples).contains(badWords[i]) ||
                    dataSample.contains(badWords[i]) ||
                    dataSample.equals(badWords[i])) {
                res = true;
            }
        }
        return res;
    }

    public String[] loadBlockedWords(Context context) {
        byte[] buffer = null;
        InputStream is;
        String[] word = {};
        try {
            is = context.getAssets().open("offensivewordslist.txt");
            int size = is.available();

            buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Decodes the whole asset as UTF-8, lowercases it and splits on commas. On an
            // IOException the empty starting array is returned.
            word = new String(buffer, "UTF-8").toLowerCase().split(",");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return word;
    }
}
