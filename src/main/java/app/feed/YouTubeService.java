/*
 * Declares two calls that each carry a full URL in @d_2 and the same five header strings in @h.
 * searchChannels tags its query with @p("search_query"), and getChannelVideos tags its id with
 * @o("channelid"), matching the {channelid} segment in its URL. Both return b_2<JsonObject>, which
 * the callbacks in this package receive.
 */
package app.feed;

import com.google.gson.JsonObject;

import e.b_2;
import e.t.d_2;
import e.t.h;
import e.t.o;
import e.t.p;

public interface YouTubeService {

	@h({
		"cookie: PREF=fms1=1&app=m",
		"x-youtube-client-name: 2",
		"x-youtube-client-version: 2.20191231.00.00",
		"User-Agent: Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36",
		"accept-language: en"
	})
	@d_2("https://m.youtube.com/results?sp=EgIQAg%253D%253D&pbj=1")
	b_2<JsonObject> searchChannels (@p("search_query") String search);
	
	
	@h({
		"cookie: PREF=fms1=1&app=m",
		"x-youtube-client-name: 2",
		"x-youtube-client-version: 2.20191231.00.00",
		"User-Agent: Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36",
		"accept-language: en"
	})
	@d_2("https://m.youtube.com/channel/{channelid}/videos?pbj=1")
	b_2<JsonObject> getChannelVideos (@o("channelid") String channelid);

}
