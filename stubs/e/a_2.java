// Stand-in for the shrunk HTTP-service library's built-in converters, and the base type of converters.
package e;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public class a_2 {
    /**
     * The body converted to type, or null when this converter does not give one. The built-in
     * converters handle raw bodies, which the app never asks for, so here this gives null.
     */
    public Object a(Type type, Reader body) throws IOException {
        return null;
    }
}
