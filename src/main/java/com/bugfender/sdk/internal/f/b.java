package com.bugfender.sdk.internal.f;

/**
 * Class to install an "uncaught exception handler" to catch fatal exceptions
 */
public class b {

    // Private variables

    /**
     * Store to save the exception
     */
    private final com.bugfender.sdk.internal.a.h.b<String> a;


    // Constructors

    public b(com.bugfender.sdk.internal.a.h.b<String> store) {
        // Create exception handler wrapping the current default one
        a handler = a(this, Thread.getDefaultUncaughtExceptionHandler());

        this.a = store;

        // Install default exception handler
        a(handler);
    }


    // Public "callable" functions

    /**
     * Creates crash handler
     */
    public static b a(com.bugfender.sdk.internal.a.h.b<String> store) {
        // Each call installs another handler that wraps whatever default is current, so calling it
        // twice chains two handlers.
        return new b(store);
    }

    public void a(c error) {
        // Save the exception
        a.a(error.e());

        // This runs only after the error text from e() has been passed to the store.
        a.c();
    }


    // Internal "callable" functions

    private static a a(b crashHandler, Thread.UncaughtExceptionHandler previousHandler) {
        return new a(crashHandler, previousHandler);
    }

    private static void a(a handler) {
        // This replaces the process-wide default for every thread. The earlier handler is kept
        // only inside the wrapper built before this call.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

}
