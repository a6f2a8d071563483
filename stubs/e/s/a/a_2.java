// Stand-in for the shrunk HTTP-service library's JSON converter factory: reads a body into b.c.c.r through j's Gson.
package e.s.a;

import b.c.c.j;
import b.c.c.r;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;

public final class a_2 extends e.a_2 {
    private final Gson gson;

    public a_2(j json) {
        gson = json.a;
    }

    /** The body as r when r is asked for, else null; Gson's exceptions when the body is not a JSON object. */
    @Override
    public Object a(Type type, Reader body) {
        if (type != r.class) return null;
        JsonObject json = gson.fromJson(body, JsonObject.class);
        return json == null ? null : new r(json);
    }
}
