/*
 * Stand-in for the push service's base Application, which cannot be had here. It registers for no
 * push messages.
 */
package com.mivorio.dev660614.app671145;

import android.app.Application;

public class AirBopApplication extends Application {
}
