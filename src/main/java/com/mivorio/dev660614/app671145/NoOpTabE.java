/*
 * A TabHandler that does nothing: it is not sticky, it consumes no touch or key event because each
 * handler returns false, and its priority is 0.
 */
package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTabE extends TabHandler {
    @Override
    protected final boolean isSticky() {
        return false;
    }

    @Override
    protected final boolean handleTouch(Activity parent, View view) {
        return false;
    }

    @Override
    public final boolean handleKeyEvent(final Activity parent, ViewGroup appView, int keyCode) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
