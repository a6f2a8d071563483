// Stand-in for the shrunk JSON library's main type: builds a real Gson from the given options.
package b.c.c;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class j {
    /** The Gson these options make. */
    public final Gson a;

    /**
     * The excluder is always the default one, which is GsonBuilder's default too. allFactories
     * already holds factories and hierarchyFactories in lookup order (first wins), so only it is
     * registered.
     */
    public j(Excluder excluder, FieldNamingPolicy namingPolicy, Map<Type, ?> instanceCreators, boolean serializeNulls,
            boolean complexMapKeys, boolean nonExecutableJson, boolean htmlSafe, boolean prettyPrinting,
            boolean lenient, boolean specialFloats, LongSerializationPolicy longPolicy, String datePattern, int dateStyle,
            int timeStyle, List<TypeAdapterFactory> factories, List<TypeAdapterFactory> hierarchyFactories, List<TypeAdapterFactory> allFactories) {
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(namingPolicy)
                .setLongSerializationPolicy(longPolicy)
                .setDateFormat(dateStyle, timeStyle);
        if (datePattern != null) builder.setDateFormat(datePattern);
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeys) builder.enableComplexMapKeySerialization();
        if (nonExecutableJson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setStrictness(Strictness.LENIENT);
        if (specialFloats) builder.serializeSpecialFloatingPointValues();
        for (Map.Entry<Type, ?> creator : instanceCreators.entrySet()) {
            builder.registerTypeAdapter(creator.getKey(), creator.getValue());
        }
        // GsonBuilder gives later registrations precedence, so register in reverse.
        for (int i = allFactories.size() - 1; i >= 0; i--) {
            builder.registerTypeAdapterFactory(allFactories.get(i));
        }
        a = builder.create();
    }
}
