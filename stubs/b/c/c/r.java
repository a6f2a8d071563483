// Stand-in for the shrunk JSON library's object type: wraps Gson's JsonObject.
package b.c.c;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class r {
    private final JsonObject json;

    public r(JsonObject json) {
        this.json = json;
    }

    /** The child object; null when the key is missing, ClassCastException when it is not an object. */
    public r c(String name) {
        JsonObject child = json.getAsJsonObject(name);
        return child == null ? null : new r(child);
    }

    /** The child array; null when the key is missing, ClassCastException when it is not an array. */
    public l b(String name) {
        JsonArray child = json.getAsJsonArray(name);
        return child == null ? null : new l(child);
    }

    /** The child element; null when the key is missing. */
    public o a(String name) {
        JsonElement child = json.get(name);
        return child == null ? null : new o(child);
    }
}
