/*
 * Assembles a b.c.c.j from Gson policy objects and a client y from y.b_2. It then combines both
 * with the base URL into an e.p and returns a dynamic proxy that implements YouTubeService over
 * that e.p.
 */
package app.feed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import c.u;
import c.y;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {

	public YouTubeService createService (String baseUrl) {

        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        // Both factory lists start empty, so allFactories ends up empty too; capacity is then 0 +
        // 0 + 3 = 3.
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        List<TypeAdapterFactory> allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        allFactories.addAll(reversedHierarchy);
        b.c.c.j gson = new b.c.c.j(excluder, namingPolicy, instanceCreators, false, false, false, true, true, true,
                false, longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

		y.b_2 clientBuilder = new y.b_2();
		// Each of the three client builder fields gets a value computed from 45 seconds.
		clientBuilder.x = c.l0.c_2.a("timeout", 45L, TimeUnit.SECONDS);
		clientBuilder.y_2 = c.l0.c_2.a("timeout", 45L, TimeUnit.SECONDS);
		clientBuilder.z = c.l0.c_2.a("timeout", 45L, TimeUnit.SECONDS);
		clientBuilder.w = false;
		y client = new y(clientBuilder);

		e.l platform = e.l.a;
		List converterFactories = new ArrayList<>();
		ArrayList callAdapterFactories = new ArrayList<>();
		converterFactories.add(new e.a_2());
		e.r.a(baseUrl, "baseUrl == null");
		// If u.d returns null for the base URL, construction stops with IllegalArgumentException.
		u url = u.d(baseUrl);
		if (url == null) {
			throw new IllegalArgumentException("Illegal URL: " + baseUrl);
		}
		e.r.a(url, "baseUrl == null");
		List<String> segments = url.f;
		// Rejects a base URL whose last url.f entry is not empty, with a message that requires a
		// trailing slash.
		if (!"".equals(segments.get(segments.size() - 1))) {
			throw new IllegalArgumentException("baseUrl must end in /: " + url);
		}
		// The e.s.a.a_2 built from gson is appended after e.a_2, so converterFactories holds e.a_2
		// first.
		e.s.a.a_2 converterFactory = new e.s.a.a_2(gson);
		e.r.a(converterFactory, "factory == null");
		converterFactories.add(converterFactory);
		e.r.a(client, "client == null");
		e.r.a(client, "factory == null");
		if (url == null) {
			throw new IllegalStateException("Base URL required.");
		}
		Executor executor = platform.a();
		List adapterFactories = new ArrayList<>(callAdapterFactories);
		// The adapter list gets one entry from platform.a(executor), added after the empty
		// callAdapterFactories.
		adapterFactories.add(platform.a(executor));
		ArrayList converters = new ArrayList<>(converterFactories);
		e.p retrofit = new e.p(client, url, converters, adapterFactories, executor, false);

		e.r.a(YouTubeService.class);
		// Eagerly prepares the service methods when enabled.
		if (retrofit.f) {
			e.l currentPlatform = e.l.a;
			for (Method method : YouTubeService.class.getDeclaredMethods()) {
				if (!currentPlatform.a(method)) {
					retrofit.a(method);
				}
			}
		}
		// Proxy.newProxyInstance returns a YouTubeService whose method calls all go to the e.o
		// handler, which holds the retrofit object and the interface.
		return (YouTubeService) Proxy.newProxyInstance(YouTubeService.class.getClassLoader(),
				new Class[]{YouTubeService.class}, new e.o(retrofit, YouTubeService.class));
		
	}
	
}
