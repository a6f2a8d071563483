// Stand-in for the shrunk JSON library's long serialization policy: maps onto Gson's LongSerializationPolicy by name.
package b.c.c;

public enum x {
    DEFAULT
}
