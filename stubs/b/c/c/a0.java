// Stand-in for the shrunk JSON library's type adapter factory: Gson's TypeAdapterFactory.
package b.c.c;

import com.google.gson.TypeAdapterFactory;

public interface a0 extends TypeAdapterFactory {
}
