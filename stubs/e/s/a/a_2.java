// Stand-in for the shrunk HTTP-service library's JSON converter factory: reads a body into a JsonObject through j's Gson.
package e.s.a;

import b.c.c.j;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;

public final class a_2 extends e.a_2 {
    private final Gson gson;

    public a_2(j json) {
        gson = json.a;
    }

    /** The body as a JsonObject when one is asked for, else null; Gson's exceptions when the body is not a JSON object. */
    @Override
    public Object a(Type type, Reader body) {
        if (type != JsonObject.class) return null;
        return gson.fromJson(body, JsonObject.class);
    }
}
