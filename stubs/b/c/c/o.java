// Stand-in for the shrunk JSON library's element type: wraps Gson's JsonElement.
package b.c.c;

import com.google.gson.JsonElement;

public final class o {
    private final JsonElement json;

    o(JsonElement json) {
        this.json = json;
    }

    /** This element as an object; IllegalStateException when it is not one. */
    public r c() {
        return new r(json.getAsJsonObject());
    }

    /** This element as a string, as Gson's getAsString gives it (it throws for objects, arrays and null). */
    public String e() {
        return json.getAsString();
    }
}
