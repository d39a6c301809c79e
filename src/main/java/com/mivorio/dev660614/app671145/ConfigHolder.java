package com.mivorio.dev660614.app671145;

/**
 * The app's configuration, one instance for the process, created when the application starts.
 */
final class ConfigHolder {

    /**
     * Class initialisation builds INSTANCE once, lazily, on Holder's first access, without
     * locking.
     */
    static final class Holder {
        static final ConfigHolder INSTANCE = new ConfigHolder();
    }
}
