// Stand-in for the JSON summary helpers of the ad SDK's bundled layout engine (kept under this
// shortened name by util.AdUtils, which puts the summary into its parse errors); that SDK is not served
// by the registry this project builds from. A summary is the JSON text, cut to at most 100 characters.
package androidx.preference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class p {
    private static final int MAX_LENGTH = 100;

    private p() {
    }

    /** Summary of a JSON array, or null when there is none. */
    public static String D(JSONArray array) {
        return array == null ? null : shorten(array.toString());
    }

    /** Summary of a JSON object. */
    public static String E(JSONObject json) {
        return shorten(json.toString());
    }

    private static String shorten(String text) {
        return text.length() <= MAX_LENGTH ? text : text.substring(0, MAX_LENGTH - 3) + "...";
    }
}
