package com.mivorio.dev660614.app671145;

/**
 * The app's state, one instance for the process, created when the application starts.
 */
final class AppState {

    /**
     * INSTANCE is made on the first use of Holder, and the JVM makes that thread-safe.
     */
    static final class Holder {
        static final AppState INSTANCE = new AppState();
    }
}
