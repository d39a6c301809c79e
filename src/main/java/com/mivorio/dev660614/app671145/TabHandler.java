/*
 * Declares the hooks a tab's subclass supplies: stickiness, priority, and whether it handled a
 * touch on a view or a key code.
 */
package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles the touches and keys of one tab.
 */
public abstract class TabHandler {

    protected abstract boolean isSticky();

    protected abstract boolean handleTouch(Activity parent, View view);

    public abstract boolean handleKeyEvent(Activity parent, ViewGroup appView, int keyCode);

    protected abstract int getPriority();
}
