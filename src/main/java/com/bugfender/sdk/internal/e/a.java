/*
 * Builds the library's internal helper objects on request, each method constructing a new object
 * from its arguments except b(Context), which asks the context for a named preferences file. b(),
 * a() and c() create config objects that the one-argument a(...) overloads wrap into adapters. The
 * seven-argument a(...) gathers those configs and adapters with a context into one object, so they
 * must be built before it is called.
 */
package com.bugfender.sdk.internal.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.bugfender.sdk.internal.a.a.a.b;
import com.bugfender.sdk.internal.c.a_2;
import com.bugfender.sdk.internal.c.b_2;
import com.bugfender.sdk.internal.c.c_2;
import com.bugfender.sdk.internal.c.d;

/**
 * Factory to create instances of certain internal classes
 */
public class a {

    // Callable functions

    public a_2 d() {
        return new b_2();
    }

    public SharedPreferences b(Context context) {
        // Android returns the same SharedPreferences object for this name on every call in the
        // process, and MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences("bugfender.preferences", Context.MODE_PRIVATE);
    }

    public com.bugfender.sdk.internal.a.a.b.b b() {
        return new com.bugfender.sdk.internal.a.a.b.b();
    }

    public b c() {
        return new b();
    }

    public com.bugfender.sdk.internal.a.a.b.a a(com.bugfender.sdk.internal.a.a.b.b config) {
        return new com.bugfender.sdk.internal.a.a.b.a(config);
    }

    public com.bugfender.sdk.internal.a.a.c.a a(com.bugfender.sdk.internal.a.a.c.b config) {
        return new com.bugfender.sdk.internal.a.a.c.a(config);
    }

    public com.bugfender.sdk.internal.a.a.c.b a() {
        return new com.bugfender.sdk.internal.a.a.c.b();
    }

    public com.bugfender.sdk.internal.a.c.a.a a(Context context, com.bugfender.sdk.internal.c.b.a settingsStore, SharedPreferences prefs) {
        return new d(context, settingsStore, prefs);
    }

    public com.bugfender.sdk.internal.a.c.c.a a(Context context) {
        return new c_2(context);
    }

    public com.bugfender.sdk.internal.a.a.a.a a(b config) {
        return new com.bugfender.sdk.internal.a.a.a.a(config);
    }

    public com.bugfender.sdk.internal.c.b.a c(Context context) {
        return new com.bugfender.sdk.internal.c.b.a(context);
    }

    public com.bugfender.sdk.internal.a.e.a<String> d(Context context) {
        return new com.bugfender.sdk.internal.a.e.b(context);
    }

    public com.bugfender.sdk.internal.a.h.a a(Context context, com.bugfender.sdk.internal.a.a.b.b bConfig,
            com.bugfender.sdk.internal.a.a.b.a bAdapter, com.bugfender.sdk.internal.a.a.c.b cConfig,
            com.bugfender.sdk.internal.a.a.c.a cAdapter, b aConfig, com.bugfender.sdk.internal.a.a.a.a aAdapter) {
        // The arguments are passed on in a different order from the parameter list: the pair from
        // the c package first, then the b pair, then the a pair.
        return new com.bugfender.sdk.internal.d.a(context, cConfig, cAdapter, bConfig, bAdapter, aConfig, aAdapter);
    }

}
