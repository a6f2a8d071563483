// Stand-in for the shrunk JSON library's array type: wraps Gson's JsonArray.
package b.c.c;

import com.google.gson.JsonArray;

public final class l {
    private final JsonArray json;

    /** An empty array. */
    public l() {
        this(new JsonArray());
    }

    l(JsonArray json) {
        this.json = json;
    }

    public int size() {
        return json.size();
    }

    /** The element at i; IndexOutOfBoundsException when i is out of range. */
    public o get(int i) {
        return new o(json.get(i));
    }
}
