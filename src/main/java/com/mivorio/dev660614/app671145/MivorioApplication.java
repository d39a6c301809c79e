/*
 * Application that installs MultiDex and keeps the app-wide Resources and Context in static fields
 * for code that has no Context. At startup it touches the configuration and state singletons
 * before and after AdManager initialisation.
 */
package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {

    private static Resources resources;
    private static Context appContext;
    private com.squareup.a.a eventBus;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed after the base context is attached, because it needs that context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.eventBus = com.squareup.a.a.a;

        resources = getResources();
        appContext = getApplicationContext();

        // Reading the singletons forces their classes to initialise at startup.
        ConfigHolder config1 = ConfigHolder.Holder.INSTANCE;
        ConfigHolder config2 = ConfigHolder.Holder.INSTANCE;
        ConfigHolder config3 = ConfigHolder.Holder.INSTANCE;
        ConfigHolder config4 = ConfigHolder.Holder.INSTANCE;

        AdManager.initialize();

        AppState state1 = AppState.Holder.INSTANCE;
        AppState state2 = AppState.Holder.INSTANCE;
    }

    /**
     * Null until onCreate runs; FileAssetProvider reads it to build error messages.
     */
    public static Resources getAppResources() {
        return resources;
    }

    static Context getAppContext() {
        return appContext;
    }

}
