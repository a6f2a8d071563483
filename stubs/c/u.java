// Stand-in for the shrunk HTTP client's URL type: an http or https URL and its path segments.
package c;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public final class u {
    /** The path's segments, still encoded; the last is "" when the path ends in "/" (an empty path counts as "/"). */
    public final List<String> f;
    private final String url;

    private u(String url, List<String> f) {
        this.url = url;
        this.f = f;
    }

    /** The parsed URL, or null when url is not an http or https URL with a host. */
    public static u d(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return null;
        }
        String path = uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return new u(url, Arrays.asList(path.substring(1).split("/", -1)));
    }

    @Override
    public String toString() {
        return url;
    }
}
