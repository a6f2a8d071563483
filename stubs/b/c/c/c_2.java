// Stand-in for the shrunk JSON library's field naming policy: maps onto Gson's FieldNamingPolicy by name.
package b.c.c;

public enum c_2 {
    IDENTITY
}
